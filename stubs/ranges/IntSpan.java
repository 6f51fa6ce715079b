// Stand-in for Kotlin's IntProgression.
package ranges;

public class IntSpan {
    public final int first;
    public final int last;
    public final int step;

    /**
     * Unlike IntProgression, last isn't snapped to the final reachable element.
     */
    public IntSpan(int first, int last, int step) {
        this.first = first;
        this.last = last;
        this.step = step;
    }

    public IntSpanIterator iterator() {
        return new IntSpanIterator(first, last, step);
    }
}
