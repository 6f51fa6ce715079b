package com.telreno.Shift_Work_Calendar.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.telreno.Shift_Work_Calendar.CalendarActivity;

import java.util.Calendar;

/**
 * Class return a shift type for the day we ask.
 */
public class ShiftResolver {

    /**
     * Returns the shift value for today, or tomorrow when isNextDay is true. It returns 3 when no
     * start date or pattern is saved.
     */
    public int checkShiftForToday(Context context, boolean isNextDay) {

        // Get the app's shared preferences
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);

        // Getting Shift code
        String mShiftCode = CalendarActivity.deNull(settings.getString("shift_code_name", null));

        // Get value of the first date
        long dateFromPrefs = settings.getLong(mShiftCode + "dateToStart", 0);

        // Get param of custom Pattern
        boolean isCustomPattern = settings.getBoolean(mShiftCode + "custom pattern", false);

        DayDateResolver dateResolver = new DayDateResolver();
        CustomPatternResolver customPatternResolver = new CustomPatternResolver();

        // Start day
        Calendar startDay = Calendar.getInstance();
        // A stored 0 means no start date has been saved, and it is checked below.
        startDay.setTimeInMillis(dateFromPrefs);

        // Finish day - today at 2 AM
        Calendar finishDay = Calendar.getInstance();
        // Only the hour is set to 2, so minutes and seconds keep the current time. This keeps the
        // difference from the start date past the day boundary.
        finishDay.set(Calendar.HOUR_OF_DAY, 2);

        // Days from the start date
        int daysUntil;

        int shiftTime;

        if (isNextDay) {
            finishDay.add(Calendar.DAY_OF_MONTH, 1);
        }

        // If the start date is set
        if (dateFromPrefs != 0) {
            // And we don't need to set custom pattern - we resolve all days from the algorithm
            if (!isCustomPattern) {
                // Create algorithm number from preferences
                int algorithm = Integer.parseInt(settings.getString(mShiftCode + "algorithm", "2"));
                // Whole days by integer division, e.g. a 3.1-day difference gives 3. DST shifts of
                // one hour are absorbed by the 2 AM offset.
                daysUntil = (int) ((finishDay.getTimeInMillis() - dateFromPrefs) / (1000 * 60 * 60 * 24));
                // At this point we have the algorithm number and amount of days from start
                shiftTime = dateResolver.chooseMethod(algorithm, daysUntil);
            } else {
                // But if custom pattern is on
                // Get needed parameters from Preferences
                int arrayLength = settings.getInt(mShiftCode + "Array length", 0);
                // Only read the pattern if it has been saved
                if (arrayLength > 0) {
                    // Restoring an int[] array
                    int[] hours = new int[arrayLength];
                    for (int i = 0; i < arrayLength; i++) {
                        // Unsaved entries default to 4, as in ArrayMaker.
                        hours[i] = settings.getInt(mShiftCode + "Array Value" + i, 4);
                    }
                    // A start date in the future gives a negative count, which
                    // resolveCustomPattern treats as an off day.
                    daysUntil = (int) ((finishDay.getTimeInMillis() - dateFromPrefs) / (1000 * 60 * 60 * 24));
                    shiftTime = customPatternResolver.resolveCustomPattern(hours, daysUntil);
                } else {
                    // No pattern saved
                    shiftTime = 3;
                }
            }
        }
        // If the start date is not set
        else shiftTime = 3;
        
        return shiftTime;
    }
}
