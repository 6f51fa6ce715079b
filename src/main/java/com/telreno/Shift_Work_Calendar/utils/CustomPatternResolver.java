package com.telreno.Shift_Work_Calendar.utils;

/**
 * We take custom pattern as array and return shift for the day.
 */
public class CustomPatternResolver {
    
    /**
     * Returns the value stored at firstDay modulo the pattern length, so the pattern repeats
     * endlessly from the start date.
     */
    public int resolveCustomPattern(int[] colorOfDay, int firstDay) {

        int color;

        // If pattern is not set - return the off-day value for all the days
        if ((colorOfDay.length == 0) || (firstDay < 0)) {
            // An empty pattern or a negative day count yields 3, the same off value ShiftResolver
            // returns when nothing is set.
            color = 3;
        } else {
            // Check for the color by simple mod operation
            // Count amount of days in the pattern
            int amountOfDaysInPattern = colorOfDay.length;
            // Mod count the needed filed of the array
            int arrayFiled = firstDay % amountOfDaysInPattern;
            // Getting colour
            color = colorOfDay[arrayFiled];
        }
        return color;
    }
}
