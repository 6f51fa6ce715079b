package com.telreno.shifts.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.data.ShiftPreferences;
import app.media.metadata.MetadataDecoder;

import calendar.ShiftOverrides;

import java.util.Calendar;

/**
 * Class return a shift type for the day we ask.
 */
public class ShiftResolver {

    /**
     * Returns the shift value for today, or tomorrow when isNextDay is true. It returns 3 when no
     * start date or pattern is saved, unless the day was edited in the calendar.
     */
    public int checkShiftForToday(Context context, boolean isNextDay) {

        // Get the app's shared preferences
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);

        // Getting Shift code
        String mShiftCode = Shifts.deNull(settings.getString("shift_code_name", null));

        // Get the first day of the pattern as an epoch day, as the calendar reads it
        long dateFromPrefs = ShiftPreferences.readStartEpochDay(settings, mShiftCode);

        // Get param of custom Pattern
        boolean isCustomPattern = settings.getBoolean(mShiftCode + "custom pattern", false);

        DayDateResolver dateResolver = new DayDateResolver();
        CustomPatternResolver customPatternResolver = new CustomPatternResolver();

        // Finish day - today
        Calendar finishDay = Calendar.getInstance();

        // Days from the start date
        int daysUntil;

        int shiftTime;

        if (isNextDay) {
            finishDay.add(Calendar.DAY_OF_MONTH, 1);
        }

        // Local epoch day of the asked day; day edits are keyed by it
        long epochDay = MetadataDecoder.toEpochDay(finishDay.getTimeInMillis(), finishDay.getTimeZone());

        // If the start date is set (Long.MIN_VALUE means none is saved)
        if (dateFromPrefs != Long.MIN_VALUE) {
            // And we don't need to set custom pattern - we resolve all days from the algorithm
            if (!isCustomPattern) {
                // Create algorithm number from preferences
                int algorithm = Integer.parseInt(settings.getString(mShiftCode + "algorithm", "2"));
                // Whole local days from the start day, so DST shifts do not move the count.
                daysUntil = MetadataDecoder.dayDifference(dateFromPrefs, finishDay.getTimeInMillis(), finishDay.getTimeZone());
                // At this point we have the algorithm number and amount of days from start
                shiftTime = dateResolver.chooseMethod(algorithm, daysUntil);
            } else {
                // But if custom pattern is on
                // Get needed parameters from Preferences
                int arrayLength = settings.getInt(mShiftCode + "Array length", 0);
                // Only read the pattern if it has been saved
                if (arrayLength > 0) {
                    // Restoring an int[] array
                    int[] pattern = new int[arrayLength];
                    for (int i = 0; i < arrayLength; i++) {
                        // Unsaved entries default to 4, as in ArrayMaker.
                        pattern[i] = settings.getInt(mShiftCode + "Array Value" + i, 4);
                    }
                    // A start date in the future gives a negative count, which
                    // resolveCustomPattern treats as an off day.
                    daysUntil = MetadataDecoder.dayDifference(dateFromPrefs, finishDay.getTimeInMillis(), finishDay.getTimeZone());
                    shiftTime = customPatternResolver.resolveCustomPattern(pattern, daysUntil);
                } else {
                    // No pattern saved
                    shiftTime = 3;
                }
            }
        }
        // If the start date is not set
        else shiftTime = 3;

        // A day edited in the calendar replaces the pattern's shift for that day.
        return ShiftOverrides.load(context, mShiftCode).shiftFor(shiftTime, epochDay);
    }
}
