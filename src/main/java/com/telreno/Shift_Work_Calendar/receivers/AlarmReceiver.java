/*
 * On any broadcast it schedules AlarmResolverService to run at 00:00:01 of the current day through
 * a waking RTC alarm.
 */
package com.telreno.Shift_Work_Calendar.receivers;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.telreno.Shift_Work_Calendar.services.AlarmResolverService;

import java.util.Calendar;

public class AlarmReceiver extends BroadcastReceiver {

    /**
     * AlarmResolverService.createAlarmAgain uses this code with the same service intent, so both
     * build an equal PendingIntent and each scheduling replaces the other's pending alarm.
     */
    public static final int REQUEST_CODE = 1338;

    @Override
    public void onReceive(Context context, Intent intent) {

        Intent service = new Intent(context, AlarmResolverService.class);
        PendingIntent pendingIntent = PendingIntent
                .getService(context, REQUEST_CODE, service, PendingIntent.FLAG_UPDATE_CURRENT);

        // The date stays today, so a broadcast after 00:00:01 gives a time already past, which
        // AlarmManager fires right away.
        Calendar cal = Calendar.getInstance();
        //Ensures what alarm fires on exactly "00:00:01"
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 1);

        AlarmManager alarm = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        // From API 19 plain set is inexact, so setWindow bounds delivery to 5000 ms after the
        // target.
        if (Build.VERSION.SDK_INT >= 19) {
            alarm.setWindow(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), 5000L, pendingIntent);
        } else {
            alarm.set(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), pendingIntent);
        }
    }

}
