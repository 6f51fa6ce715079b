/*
 * Schedules a one-shot RTC_WAKEUP alarm for a PendingIntent using the most exact call each Android
 * version offers: exact even while idle from API 23, a bounded window on API 19–22, and plain set
 * below that.
 */
package com.telreno.Shift_Work_Calendar.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

public class AlarmManagerUtil {

    public static final int WINDOW_LENGTH_MILLIS = 15 * 1000;   // 15 seconds

    public static void setAlarm(Context context, long triggerTimeInMillis, PendingIntent pendingIntent) {

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerTimeInMillis, pendingIntent);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Delivery may fall anywhere from the trigger time to 15 seconds later, which lets the
            // system batch it.
            alarmManager.setWindow(AlarmManager.RTC_WAKEUP,
                    triggerTimeInMillis,
                    WINDOW_LENGTH_MILLIS,
                    pendingIntent
            );
        } else {
            alarmManager.set(AlarmManager.RTC_WAKEUP, triggerTimeInMillis, pendingIntent);
        }
    }
}
