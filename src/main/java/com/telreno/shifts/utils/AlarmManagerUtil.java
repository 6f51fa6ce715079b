/*
 * Builds the PendingIntents that start the alarm service and the resolver service, cancels them,
 * and schedules caller-supplied PendingIntents with AlarmManager. AlarmManager.cancel matches an
 * equivalent PendingIntent, so each cancel method rebuilds the same intent and request code that
 * its create method uses. On Android 12 and later each scheduling method returns without
 * scheduling when exact alarms are not permitted. setAlarm and setSnoozeAlarm register alarm-clock
 * alarms whose show intent opens AlarmsSetterActivity, while setMidnightAlarm sets an exact
 * wake-up alarm.
 */
package com.telreno.shifts.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.AlarmManagerCompat;

import com.telreno.shifts.AlarmsSetterActivity;
import com.telreno.shifts.services.AlarmResolverService;
import com.telreno.shifts.services.AlarmService;

public class AlarmManagerUtil {

    /**
     * Different request codes keep the two service PendingIntents apart, since an equal intent
     * with the same code is treated as the same PendingIntent.
     */
    private static final int ALARM_SERVICE_REQUEST_CODE = 9535;
    private static final int RESOLVER_SERVICE_REQUEST_CODE = 1338;

    /**
     * From Android 8 a service started from the background must be a foreground service, so the
     * PendingIntent is built with getForegroundService there; FLAG_UPDATE_CURRENT reuses an
     * existing match instead of making a second one.
     */
    public static PendingIntent createAlarmServiceIntent(Context context) {
        Intent alarmIntent = new Intent(context, AlarmService.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            return PendingIntent.getForegroundService(context, ALARM_SERVICE_REQUEST_CODE, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        else
            return PendingIntent.getService(context, ALARM_SERVICE_REQUEST_CODE, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    public static PendingIntent createResolverServiceIntent(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            return PendingIntent.getForegroundService(context, RESOLVER_SERVICE_REQUEST_CODE, new Intent(context, AlarmResolverService.class), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        else
            return PendingIntent.getService(context, RESOLVER_SERVICE_REQUEST_CODE, new Intent(context, AlarmResolverService.class), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * The rebuilt PendingIntent equals the scheduled one, which is what cancel needs to find it;
     * if no such alarm is set, cancel does nothing.
     */
    public static void cancelPendingResolverService(Context context) {
        PendingIntent alarmPendingIntent = createResolverServiceIntent(context);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            alarmManager.cancel(alarmPendingIntent);
        }
    }

    /**
     * Same approach as cancelPendingResolverService, but for the alarm service PendingIntent, so
     * it removes whatever alarm was scheduled with it.
     */
    public static void turnOffScheduledAlarm(Context context) {
        PendingIntent alarmPendingIntent = createAlarmServiceIntent(context);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            alarmManager.cancel(alarmPendingIntent);
        }
    }

    /**
     * timeToAlarm is wall-clock epoch milliseconds, passed straight to setAlarmClock; on Android
     * 12 and later the method returns without scheduling when canScheduleExactAlarms() is false.
     */
    public static void setAlarm(Context context, long timeToAlarm, PendingIntent pendingIntent) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager == null) return;
        //The show intent passed to AlarmManagerCompat -> setAlarmClock is created with FLAG_IMMUTABLE
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            //SDK 31
            if (!alarmManager.canScheduleExactAlarms()) return;
            PendingIntent setAlarmIntent = PendingIntent.getActivity(context, 0, new Intent(context, AlarmsSetterActivity.class), PendingIntent.FLAG_IMMUTABLE);
            AlarmManagerCompat.setAlarmClock(alarmManager, timeToAlarm, setAlarmIntent, pendingIntent);
        } else {
            PendingIntent setAlarmIntent = PendingIntent.getActivity(context, 0, new Intent(context, AlarmsSetterActivity.class), PendingIntent.FLAG_IMMUTABLE);
            AlarmManagerCompat.setAlarmClock(alarmManager, timeToAlarm, setAlarmIntent, pendingIntent);
        }
    }

    /**
     * The trigger time is now plus minutesToSnooze minutes; the 60000L literal makes the product a
     * long, so 10 minutes becomes 600000 ms after System.currentTimeMillis().
     */
    public static void setSnoozeAlarm(Context context, int minutesToSnooze, PendingIntent pendingIntent) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager == null) return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (!alarmManager.canScheduleExactAlarms()) return;
            PendingIntent setAlarmIntent = PendingIntent.getActivity(context, 0, new Intent(context, AlarmsSetterActivity.class), PendingIntent.FLAG_IMMUTABLE);
            AlarmManagerCompat.setAlarmClock(alarmManager, System.currentTimeMillis() + (minutesToSnooze * 60000L), setAlarmIntent, pendingIntent);
        } else {
            PendingIntent setAlarmIntent = PendingIntent.getActivity(context, 0, new Intent(context, AlarmsSetterActivity.class), PendingIntent.FLAG_IMMUTABLE);
            AlarmManagerCompat.setAlarmClock(alarmManager, System.currentTimeMillis() + (minutesToSnooze * 60000L), setAlarmIntent, pendingIntent);
        }
    }

    /**
     * With RTC_WAKEUP, time is wall-clock milliseconds and the alarm still fires while the
     * device is idle.
     */
    public static void setMidnightAlarm(Context context, long time, PendingIntent pendingIntent) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager == null) return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (!alarmManager.canScheduleExactAlarms()) return;
            AlarmManagerCompat.setExactAndAllowWhileIdle(alarmManager, AlarmManager.RTC_WAKEUP, time, pendingIntent);
        } else {
            AlarmManagerCompat.setExactAndAllowWhileIdle(alarmManager, AlarmManager.RTC_WAKEUP, time, pendingIntent);

        }
    }
}
