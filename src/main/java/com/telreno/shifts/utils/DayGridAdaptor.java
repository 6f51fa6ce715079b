/*
 * Turns a SparseIntArray of shift codes into DayView cells for a grid, coloring each cell by its
 * state and labeling it with the letter stored for the current shift code. getView maps the stored
 * int to a DayState by ordinal and applies it to the view. It then calls setLetters, which reads
 * the label for that shift from preferences and falls back to a string resource when none is
 * stored.
 */
package com.telreno.shifts.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.preference.PreferenceManager;

import com.telreno.shifts.R;
import com.telreno.shifts.CustomShiftPatternActivity;

public class DayGridAdaptor extends BaseAdapter {

    private SparseIntArray dayNumbers;

    public DayGridAdaptor(SparseIntArray days) {
        dayNumbers = days;
    }

    @Override
    public int getCount() {
        return dayNumbers.size();
    }

    /**
     * SparseIntArray.get takes a key, so position is used as the key here; a key that is not
     * present yields 0.
     */
    @Override
    public Object getItem(int position) {
        return dayNumbers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return dayNumbers.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled convertView is reused as it is, so every property is set again below.
        CustomShiftPatternActivity.DayView dayView = (CustomShiftPatternActivity.DayView) convertView;
        if (dayView == null) {
            dayView = new CustomShiftPatternActivity.DayView(parent.getContext());
        }
        // The stored value is used as an ordinal, so it must lie within the range of
        // DayState.values().
        final CustomShiftPatternActivity.DayState shift = CustomShiftPatternActivity.DayState.values()[dayNumbers.get(position)];
        dayView.setState(shift);
        dayView.setGravity(Gravity.CENTER);
        dayView.setTextSize(18);
        dayView.setBackgroundColor(dayView.getStateColor());
        setLetters(dayView);

        return dayView;
    }

    /**
     * Codes 0 to 5 use the stored letter in opaque white text (-1 in ARGB), 6 shows '*' in
     * translucent white, and any other number leaves the view's text as it was.
     */
    public void setLetters(CustomShiftPatternActivity.DayView dayView) {
        final int shiftDayNumber = dayView.getDayNumber();
        Context daycontext = dayView.getContext();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(daycontext);
        String shiftCode = Shifts.deNull(prefs.getString("shift_code_name", null));

        switch (shiftDayNumber) {
            case 0:
                dayView.setText(prefs.getString(shiftCode + "first_letter_day", daycontext.getString(R.string.d)));
                dayView.setTextColor(-1);
                break;
            case 1:
                dayView.setText(prefs.getString(shiftCode + "first_letter_evening", daycontext.getString(R.string.e)));
                dayView.setTextColor(-1);
                break;
            case 2:
                dayView.setText(prefs.getString(shiftCode + "first_letter_night", daycontext.getString(R.string.n)));
                dayView.setTextColor(-1);
                break;
            case 3:
                dayView.setText(prefs.getString(shiftCode + "first_letter_off", daycontext.getString(R.string.w)));
                dayView.setTextColor(-1);
                break;
            case 4:
                dayView.setText(prefs.getString(shiftCode + "first_letter_fix", daycontext.getString(R.string.f)));
                dayView.setTextColor(-1);
                break;
            case 5:
                dayView.setText(prefs.getString(shiftCode + "first_letter_aft", daycontext.getString(R.string.a)));
                dayView.setTextColor(-1);
                break;
            case 6:
                dayView.setText("*");
                dayView.setTextColor(0xB3FFFFFF);
                break;
        }
    }
}
