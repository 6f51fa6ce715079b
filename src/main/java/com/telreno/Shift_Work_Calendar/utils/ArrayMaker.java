package com.telreno.Shift_Work_Calendar.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.telreno.Shift_Work_Calendar.CalendarActivity;

/**
 * This class creates array from SharedPreferences for Custom Pattern.
 */
public class ArrayMaker {

    public static final String ARRAY_LENGTH = "Array length";
    public static final String ARRAY_VALUE = "Array Value";

    Context context;
    int[] daysArray;

    /**
     * The context is kept only to read default shared preferences in getArray().
     */
    public ArrayMaker(Context context) {
        this.context = context;
    }

    // Creates array and returns its value
    public int[] getArray() {
        // Get the app's shared preferences
        SharedPreferences sharedArray = PreferenceManager.getDefaultSharedPreferences(context);
        // Getting Shift code
        String mShiftCode = CalendarActivity.deNull(sharedArray.getString("shift_code_name", null));

        // The stored length is read but the array always covers one year
        sharedArray.getInt(mShiftCode + ARRAY_LENGTH, 365);
        // Keys are the shift code plus ARRAY_VALUE plus the index, e.g. code + "Array Value" + 7
        // for day 7.
        daysArray = new int[365]; // 1 year
        for (int i = 0; i < 365; i++) {
            // A day with no stored value reads as 4, the same default ShiftResolver uses for
            // unsaved entries.
            daysArray[i] = sharedArray.getInt(mShiftCode + ARRAY_VALUE + i, 4);
        }
        return daysArray;
    }
}
