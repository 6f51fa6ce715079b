/*
 * Runs once a day to arm today's shift alarm and to keep itself scheduled. It takes a CPU wake
 * lock and reads the shift code that prefixes every preference key. It then loads which shift
 * kinds have an alarm enabled and asks ShiftResolver which kind today is. If that kind is enabled
 * and its stored time is still ahead, AlarmService is scheduled for it. The service then
 * reschedules itself for 00:01:01 tomorrow, refreshes the notification unless hidden, and stops,
 * and onDestroy releases the wake lock.
 */
package com.telreno.Shift_Work_Calendar.services;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.preference.PreferenceManager;

import com.telreno.Shift_Work_Calendar.CalendarActivity;
import com.telreno.Shift_Work_Calendar.receivers.AlarmReceiver;
import com.telreno.Shift_Work_Calendar.utils.AlarmAlertWakeLock;
import com.telreno.Shift_Work_Calendar.utils.AlarmManagerUtil;
import com.telreno.Shift_Work_Calendar.utils.NotificationTextCreator;
import com.telreno.Shift_Work_Calendar.utils.NotificationUpdater;
import com.telreno.Shift_Work_Calendar.utils.ShiftResolver;

import java.util.Calendar;

public class AlarmResolverService extends Service {

    public static final int WINDOW_LENGTH_MILLIS = 5000;
    /**
     * Request code for the AlarmService PendingIntent; the code and intent never change, so a new
     * schedule replaces any earlier pending one.
     */
    public static final int REQUEST_CODE = 9535;

    private String mShiftCode;

    boolean dayShift;
    boolean eveningShift;
    boolean nightShift;
    boolean offShift;

    SharedPreferences settings;

    /**
     * As the switch reads it, 0 is day, 1 evening, 2 night and 3 off; any other value arms no
     * shift alarm.
     */
    int whatShift;



    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);

        AlarmAlertWakeLock.acquireCpuWakeLock(this);

        settings = PreferenceManager.getDefaultSharedPreferences(this);
        mShiftCode = CalendarActivity.deNull(settings.getString("shift_code_name", null));
        // Must follow the read of mShiftCode, because every flag key is built from it.
        getShifts(settings);
        whatShift = new ShiftResolver().checkShiftForToday(this, false);

        switch (whatShift) {
            case 0:
                if (dayShift) {
                    createAlarm("day_shift_time_hour", "day_shift_time_minute");
                }
                break;
            case 1:
                if (eveningShift) {
                    createAlarm("evening_shift_time_hour", "evening_shift_time_minute");
                }
                break;
            case 2:
                if (nightShift) {
                    createAlarm("night_shift_time_hour", "night_shift_time_minute");
                }
                break;
            case 3:
                if (offShift) {
                    createAlarm("off_shift_time_hour", "off_shift_time_minute");
                }
                break;
        }
        // Runs whatever the shift, so the daily chain continues even on days with no alarm.
        createAlarmAgain();

        if (!(settings.getBoolean(mShiftCode + "alarm_hide_notification_key", false))) {
            NotificationUpdater updaterService = new NotificationUpdater(this);
            NotificationTextCreator notificationTextCreator = new NotificationTextCreator(this);
            String text = notificationTextCreator.makeText();
            updaterService.initNotification(text);
        }

        // START_NOT_STICKY keeps the system from restarting the service if it is killed; the next
        // run comes from the alarm set above.
        stopSelf();
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AlarmAlertWakeLock.release();
    }


    /**
     * Each flag defaults to false, so a shift without a stored setting gets no alarm.
     */
    void getShifts(SharedPreferences settings) {

        dayShift = settings.getBoolean(mShiftCode + "day_shift_for_alarm", false);
        eveningShift = settings.getBoolean(mShiftCode + "evening_shift_for_alarm", false);
        nightShift = settings.getBoolean(mShiftCode + "night_shift_for_alarm", false);
        offShift = settings.getBoolean(mShiftCode + "off_shift_for_alarm", false);

    }

    /**
     * Uses AlarmReceiver's request code and this same service intent, so it replaces the alarm
     * AlarmReceiver set. A run at 00:00:01 on one day targets 00:01:01 on the next.
     */
    private void createAlarmAgain(){

        Intent service = new Intent(this, AlarmResolverService.class);
        PendingIntent pendingIntent = PendingIntent
                .getService(this, AlarmReceiver.REQUEST_CODE, service, PendingIntent.FLAG_UPDATE_CURRENT);

        Calendar cal = Calendar.getInstance();
        //Ensures what alarm fires on exactly ("00:01:01") of the next day
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 1);
        cal.set(Calendar.SECOND, 1);
        cal.add(Calendar.DATE, 1);

        AlarmManagerUtil.setAlarm(this, cal.getTimeInMillis(), pendingIntent);
    }

    /**
     * A missing hour or minute reads as 0. With hour 6 and minute 30 the target is 06:30:01 today.
     * It is armed when run at 05:00 but skipped at 07:00, so a shift time that has already passed
     * gets no alarm that day.
     */
    private void createAlarm(String hour, String minute) {

        int hourOfShift = settings.getInt(mShiftCode + hour, 0);
        int minuteOfShift = settings.getInt(mShiftCode + minute, 0);

        Calendar timeRightNow = Calendar.getInstance();
        Calendar cal = Calendar.getInstance();

        //Ensures what alarm fires on the set hour and minute, at second 1
        cal.set(Calendar.HOUR_OF_DAY, hourOfShift);
        cal.set(Calendar.MINUTE, minuteOfShift);
        cal.set(Calendar.SECOND, 1);

        //checks that alarm time is later than the moment when it's created
        if (cal.after(timeRightNow)) {

            Intent service = new Intent(this, AlarmService.class);
            PendingIntent pendingIntent = PendingIntent
                    .getService(this, REQUEST_CODE, service, PendingIntent.FLAG_UPDATE_CURRENT);

            AlarmManagerUtil.setAlarm(this, cal.getTimeInMillis(), pendingIntent);
        }

    }
}
