// Stand-in for an SDK int-array holder (R8-renamed: no served library has this name); called
// members only.
package storage;

public final class IntValues {
    public final int[] values;

    public IntValues(int[] values) {
        this.values = values;
    }
}
