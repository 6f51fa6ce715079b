package com.telreno.Shift_Work_Calendar.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.telreno.Shift_Work_Calendar.CalendarActivity;
import com.telreno.Shift_Work_Calendar.CustomShiftPatternActivity;
import com.telreno.Shift_Work_Calendar.CustomShiftPatternActivity.DayView;
import com.telreno.Shift_Work_Calendar.R;

/**
 * Provides table-like grid of days for custom pattern
 */
public class DayGridAdaptor extends BaseAdapter {

    // SparseIntArray - This container is more memory-efficient
    private SparseIntArray dayNumbers;
    
    /**
     * The array is held by reference, so later changes to it show up on the next redraw.
     */
    public DayGridAdaptor(SparseIntArray dayNumbers) {
        this.dayNumbers = dayNumbers;
    }

    // list size
    @Override
    public int getCount() {
        return dayNumbers.size();
    }

    // return int value. Will be used to create different DayView for each visited day
    @Override
    public Object getItem(int position) {
        // Returns the value stored under the key equal to position, not the value at index
        // position. A missing key gives 0.
        return dayNumbers.get(position);
    }

    // return the value stored at position as an id
    @Override
    public long getItemId(int position) {
        // The stored value is used as the id, so ids are not unique across days with the same
        // value.
        return dayNumbers.get(position);
    }

    // Create view for each day in a loop. '{@code convertView} should be utilized if non-null.'
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // reuse the given view if there is one
        DayView dayView = (DayView) convertView;

        if (dayView == null) {
            dayView = new DayView(parent.getContext());
        }

        // The value indexes DayState.values(), so it has to fall within the enum's range or an
        // ArrayIndexOutOfBoundsException is thrown.
        dayView.setState(CustomShiftPatternActivity.DayState.values()[dayNumbers.get(position)]);
        dayView.setGravity(Gravity.CENTER);
        dayView.setTextSize(18);
        dayView.setBackgroundColor(dayView.getStateColor());

        // Set letters for pattern
        setLetters(dayView);

        return dayView;
    }

    /**
     * Labels the view from its day number: 0 to 3 use letters the user saved for the current shift
     * code, with string resources as defaults, and 4 shows "*". Any other number leaves the text
     * unchanged.
     */
    public void setLetters(DayView dayView) {

        int dayNumber = dayView.getDayNumber();
        Context context = dayView.getContext();

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Getting Shift code
        String mShiftCode = CalendarActivity.deNull(sharedPreferences.getString("shift_code_name", null));

        // Preferences are read again for every view bound, so letters edited elsewhere show on the
        // next getView.
        switch (dayNumber) {
            case 0: {
                String firstDay = sharedPreferences.getString(mShiftCode + "first_letter_day", context.getString(R.string.d));
                dayView.setText(firstDay);
                dayView.setTextColor(Color.WHITE);
                break;
            }
            case 1: {
                String firstEvening = sharedPreferences.getString(mShiftCode + "first_letter_evening", context.getString(R.string.e));
                dayView.setText(firstEvening);
                dayView.setTextColor(Color.WHITE);
                break;
            }
            case 2: {
                String firstNight = sharedPreferences.getString(mShiftCode + "first_letter_night", context.getString(R.string.n));
                dayView.setText(firstNight);
                dayView.setTextColor(Color.WHITE);
                break;
            }
            case 3: {
                String firstOff = sharedPreferences.getString(mShiftCode + "first_letter_off", context.getString(R.string.w));
                dayView.setText(firstOff);
                dayView.setTextColor(Color.WHITE);
                break;
            }
            case 4: {
                dayView.setText("*");
                dayView.setTextColor(Color.WHITE);
                break;
            }
        }
    }
}
