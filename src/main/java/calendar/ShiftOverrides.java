/*
 * Loads the per-date shift overrides of one shift code name from the shift_overrides preferences
 * into two parallel arrays sorted by epoch day, then answers lookups by binary search.
 */
package calendar;

import android.content.Context;

import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;

public final class ShiftOverrides {
    public static final ShiftOverrides EMPTY = new ShiftOverrides(
            new long[]{}, new int[]{});
    public final long[] dates;
    public final int[] shifts;

    /**
     * Builds a key such as A:19000 for name A and day 19000; a null name gives :19000.
     */
    public static String overrideKey(long epochDay, String codeName) {
        return (codeName == null ? "" : codeName) + ':' + epochDay;
    }

    public static ShiftOverrides load(Context context, String codeName) {
        Map<String, ?> all = context
                .getSharedPreferences("shift_overrides", Context.MODE_PRIVATE)
                .getAll();
        // codeName must be non-null. The trailing colon keeps name A from matching the keys of
        // name AB.
        String prefix = codeName.concat(":");
        // The TreeMap sorts by day, which binarySearch needs, and keeps one shift per day.
        TreeMap<Long, Integer> sorted = new TreeMap<>();
        for (Map.Entry<String, ?> e : all.entrySet()) {
            String k = e.getKey();
            if (k == null || !k.startsWith(prefix)) continue;
            if (!(e.getValue() instanceof Integer)) continue;
            int shift = (Integer) e.getValue();
            // Entries with non-integer values, shifts outside 0 to 5 or a non-numeric day are
            // skipped.
            if (shift < 0 || shift >= 6) continue;
            try {
                long date = Long.parseLong(k.substring(prefix.length()));
                sorted.put(date, shift);
            } catch (NumberFormatException ignore) {
            }
        }
        // Every empty load shares one instance.
        if (sorted.isEmpty()) return EMPTY;
        long[] dates = new long[sorted.size()];
        int[] shifts = new int[sorted.size()];
        int i = 0;
        for (Map.Entry<Long, Integer> e : sorted.entrySet()) {
            dates[i] = e.getKey();
            shifts[i] = e.getValue();
            i++;
        }
        return new ShiftOverrides(dates, shifts);
    }

    public final boolean hasOverride(long epochDay) {
        return Arrays.binarySearch(dates, epochDay) >= 0;
    }

    public final int shiftFor(int base, long epochDay) {
        int i = Arrays.binarySearch(dates, epochDay);
        // Returns base when the day has no override.
        return i >= 0 ? shifts[i] : base;
    }

    public ShiftOverrides(long[] dates, int[] shifts) {
        this.dates = dates;
        this.shifts = shifts;
    }
}
