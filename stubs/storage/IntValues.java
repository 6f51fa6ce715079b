// Stand-in for an SDK int-array holder (not served); called members only.
package storage;

public final class IntValues {
    public final int[] values;

    public IntValues(int[] values) {
        this.values = values;
    }
}
