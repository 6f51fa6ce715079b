/*
 * Works out the one alarm the app keeps pending and re-arms the daily chain. schedule reads the
 * active schedule's code and asks ShiftResolver for today's shift. When alarmTime finds no enabled
 * time still ahead today, it asks for tomorrow's shift instead. The chosen time is stored under
 * TRIGGER_MILLIS_KEY and handed to AlarmManagerUtil, or else the pending alarm is cancelled; then
 * the next resolver run is booked and the ongoing notification refreshed. setAlarm is the snooze
 * path and rewrites the same stored time, so the late-alarm check sees the latest trigger.
 */
package alarms;

import android.app.PendingIntent;
import android.content.Context;
import android.content.SharedPreferences;

import com.telreno.shifts.utils.AlarmManagerUtil;
import com.telreno.shifts.utils.NotificationTextCreator;
import com.telreno.shifts.utils.NotificationUpdater;
import com.telreno.shifts.utils.ShiftResolver;
import com.telreno.shifts.utils.Shifts;

import java.util.Calendar;

import prefs.PackageUtils;

/**
 * Sets the next shift alarm (today's, or tomorrow's when today's is off or already past), the
 * daily resolver run at 00:01:01 and the ongoing notification.
 */
public final class AlarmScheduler {

    /**
     * Trigger time of the alarm that is set, read by AlarmService to skip an alarm that fires
     * much too late.
     */
    public static final String TRIGGER_MILLIS_KEY = "scheduled_alarm_trigger_millis";

    private AlarmScheduler() {
    }

    public static void schedule(Context context) {
        SharedPreferences settings = PackageUtils.getPreferences(context);
        // Every other key is prefixed with this code, so each schedule keeps its own alarms.
        String shiftCode = Shifts.deNull(settings.getString("shift_code_name", null));
        ShiftResolver resolver = new ShiftResolver();

        // Read once so both days are judged against the same instant, and alarmTime keeps only
        // times strictly after it.
        long now = System.currentTimeMillis();
        // Today's alarm first; when it is off or its time has passed, tomorrow's shift decides.
        long triggerMillis = alarmTime(settings, shiftCode, resolver.checkShiftForToday(context, false), 0, now);
        if (triggerMillis == 0) {
            // Example: at 07:30 with a day alarm at 07:00, the first call gives 0. Tomorrow's
            // shift then decides with daysAhead 1, for instance an evening alarm at 14:30
            // tomorrow.
            triggerMillis = alarmTime(settings, shiftCode, resolver.checkShiftForToday(context, true), 1, now);
        }

        if (triggerMillis != 0) {
            // Stored before the alarm is handed over, so the value is already in the preferences
            // when the service later reads it.
            settings.edit().putLong(TRIGGER_MILLIS_KEY, triggerMillis).apply();
            AlarmManagerUtil.setAlarm(context, triggerMillis, AlarmManagerUtil.createAlarmServiceIntent(context));
        } else {
            // No enabled shift alarm is due: an alarm set earlier for a shift that was switched
            // off or edited away is taken back.
            AlarmManagerUtil.turnOffScheduledAlarm(context);
        }

        // The chain runs again at 00:01:01 tomorrow, whatever the shift is.
        Calendar cal = Calendar.getInstance();
        // Seconds and milliseconds are fixed as well, so the trigger lands on 00:01:01.000 instead
        // of carrying the current second.
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 1);
        cal.set(Calendar.SECOND, 1);
        cal.set(Calendar.MILLISECOND, 0);
        cal.add(Calendar.DATE, 1);
        AlarmManagerUtil.setMidnightAlarm(context, cal.getTimeInMillis(), AlarmManagerUtil.createResolverServiceIntent(context));

        // The hide flag is kept per schedule and defaults to false, so the notification is built
        // unless that schedule turns it off.
        if (!settings.getBoolean(shiftCode + "alarm_hide_notification_key", false)) {
            new NotificationUpdater(context).initNotification(new NotificationTextCreator(context).makeText());
        }
    }

    /**
     * Snooze: the alarm service rings again minutes from now. The new trigger time is stored so
     * the late-alarm check measures from the snooze, not from the first ring.
     */
    public static void setAlarm(Context context, int minutes, PendingIntent pendingIntent) {
        // The 60000L literal makes the product a long; 10 minutes gives now plus 600000 ms.
        PackageUtils.getPreferences(context).edit()
                .putLong(TRIGGER_MILLIS_KEY, System.currentTimeMillis() + minutes * 60000L).apply();
        AlarmManagerUtil.setSnoozeAlarm(context, minutes, pendingIntent);
    }

    /**
     * Epoch milliseconds of the shift's alarm on the day daysAhead from today, or 0 when that
     * shift's alarm is off or the time is not ahead of now. Unset times ring at 12:00, the time
     * the alarm screen shows for them.
     */
    private static long alarmTime(SharedPreferences settings, String shiftCode, int shift, int daysAhead, long now) {
        String name;
        // Shift codes 0 to 5 map to the name used inside each preference key; any other code,
        // including a negative one, means no alarm.
        switch (shift) {
            case 0:
                name = "day";
                break;
            case 1:
                name = "evening";
                break;
            case 2:
                name = "night";
                break;
            case 3:
                name = "off";
                break;
            case 4:
                name = "fixed";
                break;
            case 5:
                name = "aft";
                break;
            default:
                return 0;
        }
        // Keys read as schedule code, then shift name, then suffix: for schedule "3" and the
        // evening shift this is "3evening_shift_for_alarm".
        if (!settings.getBoolean(shiftCode + name + "_shift_for_alarm", false)) {
            return 0;
        }
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(now);
        // The day is moved before the clock fields are set; Calendar rolls over month and year
        // ends, so 31 December plus one becomes 1 January.
        cal.add(Calendar.DATE, daysAhead);
        cal.set(Calendar.HOUR_OF_DAY, settings.getInt(shiftCode + name + "_shift_time_hour", 12));
        cal.set(Calendar.MINUTE, settings.getInt(shiftCode + name + "_shift_time_minute", 0));
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        // The comparison is strictly greater, so a time equal to now counts as passed and gives 0.
        return cal.getTimeInMillis() > now ? cal.getTimeInMillis() : 0;
    }
}
