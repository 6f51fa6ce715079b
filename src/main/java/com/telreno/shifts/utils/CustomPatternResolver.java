package com.telreno.shifts.utils;

public class CustomPatternResolver {

    /**
     * Returns the pattern value for the given day. An empty pattern or a negative day returns 3,
     * the day-off code.
     */
    public int resolveCustomPattern(int[] pattern, int daysSinceRefDay) {
        /*
         *The pattern repeats, so the day is wrapped around the pattern length with %
         */
        if (pattern.length == 0 || daysSinceRefDay < 0) return 3;
        int resolverIndex = daysSinceRefDay % (pattern.length);
        return pattern[resolverIndex];
    }
}
