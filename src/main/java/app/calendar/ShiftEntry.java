/*
 * Immutable description of one choosable shift in the day dialog, carrying its code, the key of
 * its custom name and the fallback name resource.
 */
package app.calendar;

/**
 * One shift the day dialog offers: its code (0 day .. 5 aft), the preference key of its custom
 * name and the built-in name used when none is set.
 */
public final class ShiftEntry {
    public final int index;
    public final String prefKey;
    public final int nameResId;

    public ShiftEntry(int index, String prefKey, int nameResId) {
        this.index = index;
        this.prefKey = prefKey;
        this.nameResId = nameResId;
    }
}
