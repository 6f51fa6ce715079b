// Stand-in for Kotlin's IntProgressionIterator.
package ranges;

public class IntSpanIterator {
    private final int last;
    private final int step;
    private int next;
    private boolean hasMore;

    public IntSpanIterator(int first, int last, int step) {
        this.last = last;
        this.step = step;
        this.next = first;
        this.hasMore = step > 0 ? first <= last : first >= last;
    }

    public boolean getHasMore() {
        return hasMore;
    }

    /**
     * Once done, returns last again; Kotlin's iterator throws NoSuchElementException.
     */
    public Integer next() {
        int value = next;
        if (value == last) {
            hasMore = false;
        } else {
            next += step;
        }
        return value;
    }
}
