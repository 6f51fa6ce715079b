/*
 * Builds the one-line text for the alarm notification from the preferences of the current shift
 * code. makeText asks ShiftResolver for today's shift and then calls getStrings, which loads that
 * shift's display name and the key suffixes for its alarm switch, hour and minute into fields that
 * the following reads depend on. If today's alarm is on and its time is still ahead, the text is
 * the time plus the name. Otherwise the same lookup runs for tomorrow, which either adds the
 * tomorrow prefix or falls back to the no-alarms string.
 */
package com.telreno.Shift_Work_Calendar.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.telreno.Shift_Work_Calendar.CalendarActivity;
import com.telreno.Shift_Work_Calendar.R;

import java.util.Calendar;

/**
 * This class creates text for notification about alarm setting.
 */
public class NotificationTextCreator {

    /**
     * These are key suffixes set by getStrings and appended to mShiftCode. A code outside 0–3
     * leaves them as they were, which is null before any match.
     */
    private String ifShiftIsOn;
    private String hour;
    private String minute;
    private String shiftName;
    private String mShiftCode;

    Context context;

    public NotificationTextCreator(Context context) {
        this.context = context;
    }

    // Creates text
    public String makeText() {

        // Getting access to the app's shared preferences
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        // Getting Shift code
        mShiftCode = CalendarActivity.deNull(settings.getString("shift_code_name", null));

        int whatShift = new ShiftResolver().checkShiftForToday(context, false);
        getStrings(whatShift, settings);
        boolean shiftIsOn = settings.getBoolean(mShiftCode + ifShiftIsOn, false);
        int shiftTimeHour = settings.getInt(mShiftCode + hour, 12); // Calendar.HOUR_OF_DAY -> 0..23
        int shiftTimeMinute = settings.getInt(mShiftCode + minute, 0);
        Calendar timeRightNow = Calendar.getInstance();
        Calendar timeForAlarm = Calendar.getInstance();
        // Only hour and minute are replaced, so seconds and milliseconds keep now's values. At
        // 06:45 with a stored 7:30, the alarm time of 07:30 today is after now, so today's text is
        // used.
        timeForAlarm.set(Calendar.HOUR_OF_DAY, shiftTimeHour);
        timeForAlarm.set(Calendar.MINUTE, shiftTimeMinute);
        String text;
        if (shiftIsOn && timeForAlarm.after(timeRightNow)) { // If today's alarm is still ahead
            // %02d pads both parts, so hour 7 and minute 5 give "07:05 " before the shift name.
            text = String.format("%02d:%02d ", shiftTimeHour, shiftTimeMinute) + shiftName;
        } else {
            whatShift = new ShiftResolver().checkShiftForToday(context, true);
            getStrings(whatShift, settings);
            // The range check keeps a code outside 0–3 from reusing the keys left by today's
            // lookup. Hour and minute are read again below because tomorrow's shift has its own
            // keys.
            shiftIsOn = whatShift >= 0 && whatShift <= 3 && settings.getBoolean(mShiftCode + ifShiftIsOn, false);
            if (shiftIsOn) {
                shiftTimeHour = settings.getInt(mShiftCode + hour, 12); // Calendar.HOUR_OF_DAY -> 0..23
                shiftTimeMinute = settings.getInt(mShiftCode + minute, 0);
                text = context.getString(R.string.notification_textpart_tomorrow) + " "
                        + String.format("%02d:%02d ", shiftTimeHour, shiftTimeMinute) + shiftName;
            } else {
                text = context.getString(R.string.notification_textpart_no_alarms);
            }
        }
        return text;
    }

    private void getStrings(int whatShift, SharedPreferences settings) {
        switch (whatShift) {
            case 0: {
                shiftName = settings.getString(mShiftCode + "day_shift_name", context.getString(R.string.day_shift_name));
                hour = "day_shift_time_hour";
                minute = "day_shift_time_minute";
                ifShiftIsOn = "day_shift_for_alarm";
                break;
            }
            case 1: {
                shiftName = settings.getString(mShiftCode + "evening_shift_name", context.getString(R.string.evening_shift_name));
                hour = "evening_shift_time_hour";
                minute = "evening_shift_time_minute";
                ifShiftIsOn = "evening_shift_for_alarm";
                break;
            }
            case 2: {
                shiftName = settings.getString(mShiftCode + "night_shift_name", context.getString(R.string.night_shift_name));
                hour = "night_shift_time_hour";
                minute = "night_shift_time_minute";
                ifShiftIsOn = "night_shift_for_alarm";
                break;
            }
            case 3: {
                shiftName = settings.getString(mShiftCode + "off_shift_name", context.getString(R.string.off_shift_name));
                hour = "off_shift_time_hour";
                minute = "off_shift_time_minute";
                ifShiftIsOn = "off_shift_for_alarm";
                break;
            }
        }
    }
}
