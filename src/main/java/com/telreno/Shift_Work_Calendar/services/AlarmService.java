/*
 * Rings the alarm: it holds a CPU wake lock, opens AlarmNotificationActivity and plays a looping
 * sound on the alarm stream, with optional vibration. The sound is the stored ringtone when it
 * checks out, otherwise a system default, and becomes the bundled raw siren when none is found or
 * the player fails. A countdown of the configured minutes ends the alarm: it releases the player,
 * stops vibration, posts a missed-alarm notification and broadcasts before the service stops.
 * onDestroy stops whatever is still running.
 */
package com.telreno.Shift_Work_Calendar.services;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v4.app.NotificationCompat;
import android.widget.Toast;

import com.telreno.Shift_Work_Calendar.AlarmNotificationActivity;
import com.telreno.Shift_Work_Calendar.AlarmsSetterActivity;
import com.telreno.Shift_Work_Calendar.CalendarActivity;
import com.telreno.Shift_Work_Calendar.R;
import com.telreno.Shift_Work_Calendar.utils.AlarmAlertWakeLock;
import com.telreno.Shift_Work_Calendar.utils.NotificationTextCreator;
import com.telreno.Shift_Work_Calendar.utils.NotificationUpdater;

import java.io.File;
import java.io.IOException;

public class AlarmService extends Service implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

    private MediaPlayer mMediaPlayer;

    private boolean vibrate;
    private int silenceAfter;

    /**
     * Once true it selects the bundled siren; no code here sets it back to false, so it also holds
     * for later starts of the same instance.
     */
    private boolean takeRawSound;

    private Vibrator vibrator;

    private CountDownTimer silenceTimer;

    private Uri uri;

    /**
     * The id is fixed, so a new missed-alarm notification replaces an earlier one.
     */
    public static final int MISSED_NOTIFICATION_ID = 597795;
    public static final String ALARM_VIBRATE_KEY = "alarm_vibrate_key";
    public static final String ALARM_SNOOZE_KEY = "alarm_snooze_key";
    public static final String ALARM_SILENCE_AFTER_KEY = "alarm_silence_after_key";

    public static final float IN_CALL_VOLUME = (float) 0.125;

    private String mShiftCode;

    /**
     * In Android's vibrate pattern format: a 0 ms delay, then alternating on and off times in
     * milliseconds.
     */
    private static final long[] sVibratePattern = new long[] { 0, 500, 110, 500, 110, 450, 110, 200, 110, 170, 40, 450, 110, 200, 110, 170, 40, 500 };



    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);

        AlarmAlertWakeLock.acquireCpuWakeLock(this);
        Intent alarmActivityIntent = new Intent(this, AlarmNotificationActivity.class);
        alarmActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a service context.
        startActivity(alarmActivityIntent);


        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);

        mShiftCode = CalendarActivity.deNull(settings.getString("shift_code_name", null));

        vibrate = settings.getBoolean(mShiftCode + ALARM_VIBRATE_KEY, false);
        // Minutes until the alarm goes silent, stored as a string with "10" as the default; a
        // value that is not an integer string throws NumberFormatException here.
        silenceAfter = Integer.parseInt(settings.getString(mShiftCode + ALARM_SILENCE_AFTER_KEY, "10"));
        // Unlike the other keys this one has no shift code prefix, so one ringtone serves every
        // shift code.
        String uriForRingtone = settings.getString("alarm_settings_ringtone", null);
        // Must run before the player starts, because prepareUri may switch on vibration and the
        // raw sound.
        uri = prepareUri(uriForRingtone);
        prepareAndStartPlayer(uri);

        if (!(settings.getBoolean(mShiftCode + "alarm_hide_notification_key", false))) {

            NotificationUpdater updaterService = new NotificationUpdater(this);
            NotificationTextCreator makerOfText = new NotificationTextCreator(this);
            String text = makerOfText.makeText();
            updaterService.initNotification(text);

        }
        return START_NOT_STICKY;
    }

    /**
     * Tries the stored URI if checkUri passes, then the default alarm URI, then any valid
     * ringtone. When all give null it forces vibration and the raw siren and shows a toast, so the
     * player never uses the returned null.
     */
    private Uri prepareUri(String uriForRingtone) {

        Uri uri;

        if (uriForRingtone != null) {
            if (checkUri(uriForRingtone)) {
                uri = Uri.parse(uriForRingtone);
            } else uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
        } else  uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);

        if (uri == null) {
            uri = RingtoneManager.getValidRingtoneUri(AlarmService.this);
        }

        if (uri == null) {
            vibrate = true;
            takeRawSound = true;
            Toast.makeText(this, getString(R.string.alarm_service_ringtone_is_not_available), Toast.LENGTH_LONG).show();
        }

        return uri;
    }

    /**
     * True only when the provider returns at least one row whose DATA path exists as a file. A
     * query that throws also switches to the raw siren, so playback uses the siren even though
     * prepareUri still picks a default URI.
     */
    private boolean checkUri(String uriForRingtone) {
        boolean result;
        ContentResolver cr = getContentResolver();
        String[] projection = { MediaStore.Audio.AudioColumns.DATA };
        Cursor cur = null;

        try {
            cur = cr.query(Uri.parse(uriForRingtone), projection, null, null, null);
        } catch (Exception e) {
            takeRawSound = true;
            return false;
        }

        if (cur != null && cur.getCount() > 0) {

            cur.moveToFirst();

            String filePath = cur.getString(0);
            if (!cur.isClosed()) cur.close();

            File file = new File(filePath);
            result = file.exists();

        } else {
            if (cur != null && !cur.isClosed()) cur.close();
            result = false;
        }

        return result;
    }


    /**
     * An exception with the stored sound retries with the raw sound; one with the raw sound is
     * only printed, so the alarm may play no sound.
     */
    private void prepareAndStartPlayer(Uri uri) {

        // An existing player is reused. After a failed attempt it has been released and nulled, so
        // a fresh one is made.
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
        }
        mMediaPlayer.setOnErrorListener(this);
        mMediaPlayer.setAudioStreamType( AudioManager.STREAM_ALARM);
        mMediaPlayer.setOnCompletionListener(this);

             try {
                 if (!takeRawSound) {
                        mMediaPlayer.setDataSource(this, uri);
                 } else {
                        AssetFileDescriptor afd = getResources().openRawResourceFd(R.raw.siren_raw_sound);
                        if (afd != null) {
                            mMediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(),
                            afd.getLength());
                            afd.close();
                            }
                        }


                 startAlarm(mMediaPlayer);
             } catch (Exception e) {
                    e.printStackTrace();
                    // Only a failure with the stored sound retries, and the retry uses the raw
                    // sound, so this recursion goes at most one level deep.
                    if (!takeRawSound) {
                        mMediaPlayer.release();
                        mMediaPlayer = null;
                        takeRawSound = true;
                        prepareAndStartPlayer(uri);
                    }
             }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {

    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {

        if (mp != null) {
            mp.release();
            mMediaPlayer = null;
        }

            takeRawSound = true;
            prepareAndStartPlayer(uri);

        return true;
    }

    /**
     * prepare runs synchronously, and its exceptions reach the catch in prepareAndStartPlayer.
     */
    private void startAlarm(final MediaPlayer player) throws IOException, IllegalArgumentException, IllegalStateException {


            player.setLooping(true);

            player.prepare();

            player.start();

            if (vibrate) {

                vibrator = ((Vibrator)getSystemService(Context.VIBRATOR_SERVICE));
                // Repeat index 0 loops the pattern until cancel is called.
                vibrator.vibrate(sVibratePattern, 0);

            }

                // The interval equals the full length, so only onFinish does work. With the
                // default of 10 minutes both are 10 * 60 * 1000 = 600000 ms; a value of 0 finishes
                // at once.
                silenceTimer = new CountDownTimer(silenceAfter * 60 * 1000, silenceAfter * 60 * 1000) {

                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {

                    player.release();
                    if (vibrator != null) vibrator.cancel();

                    createMissedAlarmNotification();

                    // Announces the end with the action "FinishFromService" to any receiver
                    // registered for it.
                    sendBroadcast(new Intent("FinishFromService"));

                    stopSelf();
                }
            }.start();

    }

    private void createMissedAlarmNotification() {

        // Tapping the notification opens AlarmsSetterActivity, and auto-cancel removes the
        // notification on that tap.
        Intent notificationIntent = new Intent(this, AlarmsSetterActivity.class);
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);

        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(this)
                        .setSmallIcon(R.drawable.ic_alarm_white_24dp)
                        .setContentText(getString(R.string.alarm_service_missed_alarm))
                        .setContentTitle(getResources().getString(R.string.for_notification_shift_work_schedule))
                        .setContentIntent(contentIntent)
                        .setAutoCancel(true);

        NotificationManager mNotificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);

        mNotificationManager.notify(MISSED_NOTIFICATION_ID, mBuilder.build());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        // Cancelling keeps onFinish from running after destruction, so no missed-alarm
        // notification is posted once the service is gone.
        if (silenceTimer != null) silenceTimer.cancel();
        if (vibrator != null) vibrator.cancel();

        // The wake lock taken in onStartCommand is released last, after sound and vibration have
        // stopped.
        AlarmAlertWakeLock.release();
    }
}
