/*
 * Gives month-paging widgets two static helpers over preferences. resetIfNewDay returns the stored
 * month to today when the day has changed, and shiftMonth pages from the stored month. shiftMonth
 * calls resetIfNewDay first, so both use one last-render-day key. Each widget passes its own three
 * keys.
 */
package widget;

import android.appwidget.AppWidgetProvider;
import android.content.SharedPreferences;

import java.util.Calendar;

import app.media.metadata.MetadataDecoder;

/**
 * Base of the calendar widgets that page through months. The shown month and year, and the day of
 * the last render, are kept in preferences under keys each widget class names for itself.
 */
public abstract class MonthWidgetProvider extends AppWidgetProvider {

    /**
     * On the first render of a new day the stored month and year are dropped, so the widget comes
     * back to the current month. The day of this render is stored either way.
     */
    public static void resetIfNewDay(SharedPreferences prefs, String lastRenderDayKey,
                                     String monthKey, String yearKey) {
        Calendar now = Calendar.getInstance();
        // Calendar.getInstance uses the default time zone, so "today" is the device's local day.
        long today = MetadataDecoder.toEpochDay(now.getTimeInMillis(), now.getTimeZone());
        // Long.MIN_VALUE as the default makes the first render always count as a new day.
        if (prefs.getLong(lastRenderDayKey, Long.MIN_VALUE) != today) {
            prefs.edit()
                    .remove(monthKey)
                    .remove(yearKey)
                    .putLong(lastRenderDayKey, today)
                    .apply();
        }
    }

    /**
     * Moves the stored month by delta months. A page on a new day starts from the current month.
     */
    public static void shiftMonth(SharedPreferences prefs, String lastRenderDayKey,
                                  String monthKey, String yearKey, int delta) {
        resetIfNewDay(prefs, lastRenderDayKey, monthKey, yearKey);
        Calendar cal = Calendar.getInstance();
        // If the keys were just removed, these defaults give the current month and year.
        int thisMonth = prefs.getInt(monthKey, cal.get(Calendar.MONTH));
        int thisYear = prefs.getInt(yearKey, cal.get(Calendar.YEAR));
        // Set the day to 1 before changing the month, so a date like the 31st cannot overflow
        // into the following month.
        cal.set(Calendar.DAY_OF_MONTH, 1);
        // Calendar months run 0 to 11, the same values stored under monthKey.
        cal.set(Calendar.MONTH, thisMonth);
        cal.set(Calendar.YEAR, thisYear);
        // add() carries across years, so January minus one month becomes December of the
        // previous year.
        cal.add(Calendar.MONTH, delta);
        // Example: month 11 with delta 1 stores month 0 and the following year.
        prefs.edit().putInt(monthKey, cal.get(Calendar.MONTH))
                .putInt(yearKey, cal.get(Calendar.YEAR))
                .apply();
    }
}
