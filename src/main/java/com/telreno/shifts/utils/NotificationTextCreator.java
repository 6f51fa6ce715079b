/*
 * Builds the text for the notification. If today's alarm is enabled and its time is still ahead,
 * the text is that time and the shift name; otherwise it is tomorrow's alarm if that one is
 * enabled, and otherwise a no-alarms string. loadShiftKeys turns a shift code from ShiftResolver
 * into a display name and three preference key suffixes, storing them in fields that makeText then
 * prefixes with the current shift code.
 */
package com.telreno.shifts.utils;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.telreno.shifts.R;

import java.util.Calendar;

public class NotificationTextCreator {

    Context context;
    private String shiftName;
    private String hour;
    private String minute;
    private String ifShiftIsOn;
    private String mShiftCode;

    public NotificationTextCreator(Context context) {
        this.context = context;
    }

    /**
     * Codes 0 to 5 set all four fields; any other code leaves them as they were, so values from an
     * earlier call stay in place.
     */
    private void loadShiftKeys(int shift,  SharedPreferences prefs) {

        switch (shift) {
            case 0:
                shiftName = prefs.getString(mShiftCode + "day_shift_name", context.getString(R.string.day_shift_name));
                hour = "day_shift_time_hour";
                minute = "day_shift_time_minute";
                ifShiftIsOn = "day_shift_for_alarm";
                break;
            case 1:
                shiftName = prefs.getString(mShiftCode + "evening_shift_name", context.getString(R.string.evening_shift_name));
                hour = "evening_shift_time_hour";
                minute = "evening_shift_time_minute";
                ifShiftIsOn = "evening_shift_for_alarm";
                break;
            case 2:
                shiftName = prefs.getString(mShiftCode + "night_shift_name", context.getString(R.string.night_shift_name));
                hour = "night_shift_time_hour";
                minute = "night_shift_time_minute";
                ifShiftIsOn = "night_shift_for_alarm";
                break;
            case 3:
                shiftName = prefs.getString(mShiftCode + "off_shift_name", context.getString(R.string.off_shift_name));
                hour = "off_shift_time_hour";
                minute = "off_shift_time_minute";
                ifShiftIsOn = "off_shift_for_alarm";
                break;
            case 4:
                shiftName = prefs.getString(mShiftCode + "fix_shift_name", context.getString(R.string.fix_shift_name));
                hour = "fixed_shift_time_hour";
                minute = "fixed_shift_time_minute";
                ifShiftIsOn = "fixed_shift_for_alarm";
                break;
            case 5:
                shiftName = prefs.getString(mShiftCode + "aft_shift_name", context.getString(R.string.aft_shift_name));
                hour = "aft_shift_time_hour";
                minute = "aft_shift_time_minute";
                ifShiftIsOn = "aft_shift_for_alarm";
                break;
        }
    }

    public String makeText() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        mShiftCode = Shifts.deNull(prefs.getString("shift_code_name", null));
        // The order matters: loadShiftKeys must run before the keys are read, because it sets the
        // fields the keys are built from.
        int shiftType = new ShiftResolver().checkShiftForToday(context, false);
        loadShiftKeys(shiftType,prefs);

        boolean isAlarmForTodayActive = prefs.getBoolean(mShiftCode + ifShiftIsOn, false);
        // When the shift has no stored time, the hour defaults to 12 and the minute to 0.
        int mHour = prefs.getInt(mShiftCode+hour, 12);
        int mMinute = prefs.getInt(mShiftCode+minute, 0);
        Calendar today = Calendar.getInstance();
        Calendar mAlarm = Calendar.getInstance();
        // Only the hour and minute are replaced, so seconds carry over from when mAlarm was
        // created; with now at 06:30:20 and a 07:00 alarm, mAlarm is 07:00:20 today and after() is
        // true.
        mAlarm.set(Calendar.HOUR_OF_DAY, mHour);
        mAlarm.set(Calendar.MINUTE, mMinute);
        if (isAlarmForTodayActive&& mAlarm.after(today)){//Today's alarm time is still ahead.
            return String.format("%02d:%02d ", mHour, mMinute) + shiftName;//Return today's alarm.
        }
        else {
            int tomorrowShiftType = new ShiftResolver().checkShiftForToday(context, true);
            loadShiftKeys(tomorrowShiftType,prefs);
            // The range check is needed because loadShiftKeys keeps the previous keys for codes
            // outside 0 to 5, and today's keys would then be read as tomorrow's.
            boolean isAlarmForTomorrowActive = tomorrowShiftType >= 0 && tomorrowShiftType <= 5
                    && prefs.getBoolean(mShiftCode + ifShiftIsOn, false);
            if (isAlarmForTomorrowActive) {
                mHour = prefs.getInt(mShiftCode+hour, 12);
                mMinute = prefs.getInt(mShiftCode+minute, 0);
                // Example: a night alarm at 5:05 tomorrow gives the localized tomorrow text, a
                // space, '05:05 ' and the night shift name.
                return context.getString(R.string.notification_textpart_tomorrow) + " "
                        + String.format("%02d:%02d ", mHour, mMinute) + shiftName;// Return tomorrow's alarm.

            } else return context.getString(R.string.notification_textpart_no_alarms);
        }
    }
}
