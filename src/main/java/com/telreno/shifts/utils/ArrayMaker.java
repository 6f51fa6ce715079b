/*
 * Loads the stored pattern for the current shift code into a 365-entry array. Entry i is read from
 * the key made of the code, ARRAY_VALUE and i, with 6 used for any entry that is not stored. The
 * array is rebuilt from preferences on every getArray() call and is also kept in daysArray.
 */
package com.telreno.shifts.utils;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

public class ArrayMaker {

    public static final String ARRAY_LENGTH = "Array length";
    public static final String ARRAY_VALUE = "Array Value";

    Context context;
    int[] daysArray;
    public ArrayMaker(Context context) {
        this.context = context;
    }

    public int[] getArray() {

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String shiftCode = Shifts.deNull(prefs.getString("shift_code_name", null));
        prefs.getInt(shiftCode + ARRAY_LENGTH, 365);
        daysArray = new int[365];
        for (int i = 0; i < 365; i++) {
            daysArray[i] = prefs.getInt(shiftCode + ARRAY_VALUE + i, 6);
        }
        return daysArray;
    }
}
