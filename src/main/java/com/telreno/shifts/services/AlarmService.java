/*
 * Rings a shift alarm as a foreground service. A start with no action checks whether the alarm is
 * stale, wakes the device, opens AlarmNotificationActivity and plays a looping sound. The snooze
 * and dismiss actions from the notification's buttons end it. startPlayback prepares the sound
 * asynchronously: onPrepared starts the sound, optional vibration and a SilenceCountDownTimer, and
 * onError switches to the bundled raw sound. Settings come from the package's SharedPreferences,
 * with per-shift keys prefixed by the code stored under "shift_code_name". The player, vibrator
 * and timer fields are shared across these callbacks and released in onDestroy, together with the
 * wake lock.
 */
package com.telreno.shifts.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.os.PowerManager;
import android.os.Vibrator;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.app.RemoteInput;
import androidx.core.graphics.drawable.IconCompat;
import androidx.lifecycle.i0_2;

import com.telreno.shifts.utils.AlarmAlertWakeLock;
import com.telreno.shifts.utils.NotificationTextCreator;
import com.telreno.shifts.utils.NotificationUpdater;
import com.telreno.shifts.utils.Shifts;
import com.telreno.shifts.AlarmNotificationActivity;
import com.telreno.shifts.SplashActivity;

import prefs.PackageUtils;

import timers.SilenceCountDownTimer;

import java.util.ArrayList;

import logging.ErrorLogger;

import alarms.AlarmScheduler;

import app.ids.DrawableIds;
import app.ids.RawResources;
import app.ids.StringIds;

/**
 * The {@code AlarmService} class extends the {@link Service} class. It rings the alarm, shows the
 * alarm notification and handles the snooze and dismiss actions.
 * <p>
 * It also implements the interfaces {@link MediaPlayer.OnCompletionListener} , {@link MediaPlayer.OnPreparedListener}
 * , {@link MediaPlayer.OnErrorListener}
 */
public class AlarmService extends Service implements MediaPlayer.OnCompletionListener,
                                                     MediaPlayer.OnErrorListener,
                                                     MediaPlayer.OnPreparedListener {

    /**
     * Durations in milliseconds for Vibrator.vibrate(long[], int). The first value is the delay
     * before vibrating, then values alternate between on and off: 500 on, 110 off, 500 on and so
     * on. onPrepared passes repeat index 0, which loops the whole pattern until cancel.
     */
    public static final long[] VIBRATION_PATTERN = {0,500, 110,500, 110,450, 110,200, 110,170, 40,450, 110,200, 110,170, 40,500};
    /**
     * Loaded in onCreate from the package's preferences file. onDestroy reloads it if it is still
     * null.
     */
    public SharedPreferences prefs;
    /**
     * Created lazily by startPlayback and set to null in onError and onDestroy, so null means a
     * new player must be built.
     */
    public MediaPlayer mediaPlayer;
    /**
     * Set only when vibration is on and playback has been prepared. Otherwise it stays null and
     * onDestroy skips it.
     */
    public Vibrator vibrator;
    /**
     * Started in onPrepared and cancelled in onDestroy.
     */
    public CountDownTimer silenceTimer;
    /**
     * Resolved in the ringing branch of onStartCommand and reused by onError to rebuild playback.
     */
    public Uri ringtoneUri;
    /**
     * Prefix for per-shift preference keys. It is "" when no code is stored, so keys such as
     * "alarm_vibrate_key" are then read without a prefix.
     */
    public String shiftCode;
    /**
     * Read from the per-shift key before playback starts. It is forced to true when no ringtone
     * URI can be found.
     */
    public boolean vibrate;
    /**
     * Minutes before the silence timer fires, read from a per-shift string key with default "10".
     * A stored non-numeric value makes Integer.parseInt throw.
     */
    public int silenceAfterMinutes;

    /**
     * When true, startPlayback ignores the URI and loads the raw resource cool_alarm_sound. It is
     * set when no ringtone URI exists or the player reports an error, and nothing resets it for
     * the life of this instance.
     */
    public boolean useFallbackSound = false;

    /**
     * Registers the high-importance channel "Alarm notification" used by the alarm notification
     * and checked in onStartCommand. It is static so any ContextWrapper can call it. Registering
     * an existing id again leaves the importance the user chose unchanged, so a blocked channel
     * stays blocked.
     */
    public static void createAlarmChannel(ContextWrapper contextWrapper) {
        CharSequence name = contextWrapper.getString(StringIds.alarm_notification_channel_name);
        String description = contextWrapper.getString(StringIds.alarm_notification_channel_description);
        int importance = NotificationManager.IMPORTANCE_HIGH;
        NotificationChannel notificationChannel = new NotificationChannel("Alarm notification",
                                                                           name,
                                                                           importance);
        notificationChannel.setDescription(description);
        notificationChannel.enableLights(true);
        notificationChannel.enableVibration(true);
        notificationChannel.setLightColor(Color.BLUE);
        notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);

        NotificationManager notificationManager =
                contextWrapper.getSystemService(NotificationManager.class);
        if (notificationManager != null) {
            notificationManager.createNotificationChannel(notificationChannel);
        }
    }

    /**
     * Called when playback completes. Playback loops, so nothing is done here.
     *
     * @param mp
     *         The {@code MediaPlayer} object by which the audio was played.
     */
    @Override
    public final void onCompletion(MediaPlayer mp) {
    }

    /**
     * Called when the audio stream is ready for playback.
     *
     * @param mp
     *         The {@code MediaPlayer} object by which the audio was prepared for playback.
     */
    @Override
    public final void onPrepared(MediaPlayer mp) {
        // This runs only after prepareAsync in startPlayback finishes, so the player is already
        // prepared when start is called.
        mp.start();

        if (vibrate) {
            // The vibrator is looked up only when vibration is on.
            vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

            if (vibrator != null) {
                vibrator.vibrate(VIBRATION_PATTERN, 0);
            }
        }

        // Both duration arguments are the silence delay in milliseconds. For example, the default
        // 10 minutes gives 10 * 60 * 1000 = 600000 for each. The 1000L literal makes the product a
        // long, and the timer is also handed the playing player.
        SilenceCountDownTimer silenceCountDownTimer = new SilenceCountDownTimer(this, silenceAfterMinutes * 60 * 1000L, silenceAfterMinutes * 60 * 1000L, mp);
        // The started timer is kept so onDestroy can cancel it.
        silenceTimer = silenceCountDownTimer.start();
    }

    /**
     * Called when there is an error during audio playback.
     *
     * @param mp
     *         The {@code MediaPlayer} object by which the audio was played.
     * @param what
     *         An int describing the error.
     * @param extra
     *         An extra code, specific to the error.
     *
     * @return true
     */
    @Override
    public final boolean onError(MediaPlayer mp, int what, int extra) {
        // The broken player is released and playback is rebuilt with the bundled fallback sound.
        // Returning true marks the error as handled, so onCompletion is not called.
        ErrorLogger.logger.warn("MediaPlayer onError %s", what);
        if(null != mp) {
            mp.release();
            // Clearing the field makes startPlayback below build a new MediaPlayer instead of
            // reusing the failed one.
            mediaPlayer = null;
        }
        // Because the flag stays set, this call and any later startPlayback call in this instance
        // load the raw resource, not ringtoneUri.
        useFallbackSound = true;
        startPlayback(ringtoneUri);
        return true;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        // Showing the notification before anything else puts the service in the foreground at
        // once. The snooze PendingIntent starts the service with getForegroundService, which
        // requires this.
        showAlarmNotification();
        prefs = getSharedPreferences(PackageUtils.getPreferencesName(this), MODE_PRIVATE);
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // Every branch reads keys prefixed with the schedule's code; a missing code is "".
        shiftCode = Shifts.deNull(prefs.getString("shift_code_name", null));

        // Intents carrying an action come from the notification's snooze and dismiss buttons. A
        // null intent, or one with no action, means the alarm fired and takes the ringing branch.
        if (null != intent && null != intent.getAction()) {
            switch (intent.getAction()) {
                case "telreno_snooze_action":
                    NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

                    if(null != notificationManager) {
                        // This removes the alarm notification. 432 is the id that startForeground
                        // uses in showAlarmNotification below API 34.
                        notificationManager.cancel(432);
                    }

                    SharedPreferences prefs = getSharedPreferences(PackageUtils.getPreferencesName(this), MODE_PRIVATE);
                    // The snooze length comes from the per-shift key with default "5". A stored
                    // non-numeric value makes Integer.parseInt throw.
                    int snoozeTime = Integer.parseInt(prefs.getString(shiftCode + "alarm_snooze_key", "5"));

                    // The snooze intent has no action, so when AlarmScheduler fires it, this
                    // service restarts in the ringing branch.
                    Intent snoozeServiceIntent = new Intent(this, AlarmService.class);
                    // With a fixed request code and FLAG_UPDATE_CURRENT, every snooze resolves to
                    // the same PendingIntent rather than creating a second one.
                    PendingIntent pendingIntent = PendingIntent.getForegroundService(this, 8535, snoozeServiceIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

                    AlarmScheduler.setAlarm(this, snoozeTime, pendingIntent);

                    // The toast reads as the snooze text, the number, then the minutes text, for
                    // example "<snooze text> 5 <mins text>".
                    Toast.makeText(this, this.getString(StringIds.alarm_snooze_toast) + " " + snoozeTime + " " + this.getString(StringIds.alarm_snooze_mins_toast), Toast.LENGTH_LONG).show();
                    // setPackage limits the "FinishFromService" broadcast to this app. It is sent
                    // before the service stops.
                    sendBroadcast(new Intent("FinishFromService").setPackage(getPackageName()));
                    stopSelf();

                    return Service.START_NOT_STICKY;

                case "telreno_dismiss_action":

                    // Dismiss does the same cleanup as snooze but schedules nothing. stopSelf then
                    // leads to onDestroy, which releases the player, timer, vibrator and wake
                    // lock.
                    NotificationManager notificationManager2 = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

                    if(null != notificationManager2) {
                        notificationManager2.cancel(432);
                    }

                    sendBroadcast(new Intent("FinishFromService").setPackage(getPackageName()));
                    stopSelf();

                    return Service.START_NOT_STICKY;
                default:
                    // An unknown action returns without ringing and without stopping the service.
                    return Service.START_NOT_STICKY;
            }
        } else {

            // Stale alarm check: if this alarm's trigger time was more than 30 minutes ago,
            // post a "missed alarm" notification and reschedule instead of ringing.
            long scheduledTriggerMillis = prefs.getLong("scheduled_alarm_trigger_millis", 0);
            long ageMillis = System.currentTimeMillis() - scheduledTriggerMillis;
            // The check needs a stored trigger time, and the default 0 skips it. For example, an
            // alarm firing 45 minutes late gives ageMillis 2700000, above the 1800000 limit. It is
            // then reported as missed, logged as 45, alarms are rescheduled and the service stops
            // without ringing.
            if (scheduledTriggerMillis > 0 && ageMillis > 30L * 60 * 1000) {
                ErrorLogger.logger.warn("Stale alarm fired %d minutes late, rescheduling instead of ringing", ageMillis / 60_000);
                postMissedAlarmNotification();
                AlarmScheduler.schedule(this);
                stopSelf();
                return Service.START_NOT_STICKY;
            }

            // The CPU wake lock is released in onDestroy through AlarmAlertWakeLock.release().
            AlarmAlertWakeLock.acquireCpuWakeLock(this);
            // The screen wake lock lives in a static field, so it is built once per process.
            // FULL_WAKE_LOCK with ACQUIRE_CAUSES_WAKEUP turns the screen on, and ON_AFTER_RELEASE
            // keeps it lit briefly after release.
            if (null == AlarmAlertWakeLock.sScreenWakeLock) {
                PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
                if(null != powerManager) {
                    AlarmAlertWakeLock.sScreenWakeLock = powerManager.newWakeLock(
                            PowerManager.FULL_WAKE_LOCK |
                                    PowerManager.ACQUIRE_CAUSES_WAKEUP |
                                    PowerManager.ON_AFTER_RELEASE, "shiftwork:screenlocktag");
                }

                // The lock times out on its own after 10000 ms (10 seconds).
                AlarmAlertWakeLock.sScreenWakeLock.acquire(10000);
            }

            // The alarm notification is posted again for this firing, after the wake locks are
            // held.
            showAlarmNotification();

            // These checks only log warnings. The alarm still rings when notifications are off or
            // the channel is blocked.
            if (!NotificationManagerCompat.from(this).areNotificationsEnabled()) {
                ErrorLogger.logger.warn("Alarm fired with notifications disabled: alarm screen cannot be shown");
            } else {
                // A blocked alarm channel keeps the alarm screen from being shown.
                NotificationManager channelNotificationManager = getSystemService(NotificationManager.class);
                if (null != channelNotificationManager) {
                    // The channel is registered before it is looked up, so on a fresh install the
                    // lookup can find it.
                    createAlarmChannel(this);
                    NotificationChannel alarmChannel = channelNotificationManager.getNotificationChannel("Alarm notification");
                    if (null != alarmChannel && alarmChannel.getImportance() == NotificationManager.IMPORTANCE_NONE) {
                        ErrorLogger.logger.warn("Alarm fired with alarm channel blocked: alarm screen cannot be shown");
                    }
                }
            }

            // canUseFullScreenIntent exists only from API 34, so no check is made on older
            // versions.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                NotificationManager fullScreenNotificationManager = getSystemService(NotificationManager.class);
                if (null != fullScreenNotificationManager && !fullScreenNotificationManager.canUseFullScreenIntent()) {
                    ErrorLogger.logger.warn("Alarm fired without full-screen intent permission: alarm screen will not open on locked device");
                }
            }

            // The alarm screen is started directly, in addition to the notification's full-screen
            // intent. NEW_TASK is required to start an activity from a service, and
            // EXCLUDE_FROM_RECENTS keeps the screen out of the recent tasks list.
            Intent alarmScreenIntent = new Intent(this, AlarmNotificationActivity.class);
            alarmScreenIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            alarmScreenIntent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            startActivity(alarmScreenIntent);

            shiftCode = prefs.getString("shift_code_name", null);

            shiftCode = null == shiftCode ? "" :shiftCode ;

            // Vibration defaults to off. With code "A", for example, the key read is
            // "Aalarm_vibrate_key".
            vibrate = prefs.getBoolean(shiftCode + "alarm_vibrate_key", false);
            silenceAfterMinutes = Integer.parseInt(prefs.getString(shiftCode + "alarm_silence_after_key", "10"));

            //Ringtone uri resolving or reusing default ringtone
            String ringtonePreference = prefs.getString("alarm_settings_ringtone", null);
            // The URI is chosen in this order: the stored ringtone if RingtoneManager can open it,
            // otherwise the default alarm URI. A stored URI that throws or yields no Ringtone also
            // falls back to the default.
            Ringtone ringtone = null;
            if (ringtonePreference != null) {
                try {
                    ringtone = RingtoneManager.getRingtone(this, Uri.parse(ringtonePreference));
                } catch (Exception ex) {
                    // Fall back to the default alarm ringtone instead of crashing
                    ErrorLogger.logger.error(ex, "Could not find ringtone for that Uri or no permission granted to read external");
                }
                if (ringtone != null) {
                    ringtoneUri = Uri.parse(ringtonePreference);
                } else {
                    ringtoneUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
                }
            } else {
                ringtoneUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
            }

            if (null == ringtoneUri) {
                // When no default alarm tone is set, a valid ringtone from the device is used
                // instead.
                ringtoneUri = RingtoneManager.getValidRingtoneUri(this);
            }

            // With no tone at all, vibration is forced on and the bundled sound is chosen, so
            // startPlayback never reads the null URI.
            if (null == ringtoneUri) {
                vibrate = true;
                useFallbackSound = true;

                Toast.makeText(this, this.getString(StringIds.alarm_service_ringtone_is_not_available), Toast.LENGTH_LONG).show();
            }

            // Preparation is asynchronous: sound, vibration and the silence timer all start in
            // onPrepared.
            startPlayback(ringtoneUri);

            // START_NOT_STICKY stops the system from restarting the service with a null intent. A
            // null intent would take this ringing branch again.
            return Service.START_NOT_STICKY;
        }
    }

    @Override
    public final void onDestroy() {
        if (null == prefs) {
            prefs = getSharedPreferences(PackageUtils.getPreferencesName(this), MODE_PRIVATE);
        }

        // This reads the same per-shift key prefix as onStartCommand, also when no start command
        // ran.
        if (null == shiftCode) {
            shiftCode = Shifts.deNull(prefs.getString("shift_code_name", null));
        }
        // Unless this shift hides it, the ongoing shift notification is rebuilt from
        // NotificationTextCreator text once the alarm ends.
        boolean hideNotification = prefs.getBoolean(shiftCode + "alarm_hide_notification_key", false);

        if (!hideNotification) {
            new NotificationUpdater(this).initNotification(new NotificationTextCreator(this).makeText());
        }

        // The player, timer and vibrator are released before AlarmAlertWakeLock.release(), so
        // nothing keeps playing after the wake lock is dropped.
        if (null != mediaPlayer) {
            mediaPlayer.release();
            mediaPlayer = null;
        }

        if (null != silenceTimer) {
            silenceTimer.cancel();
        }

        if (null != vibrator) {
            vibrator.cancel();
        }

        AlarmAlertWakeLock.release();
        // super.onDestroy runs last, after the player, timer, vibrator and wake lock are released.
        super.onDestroy();
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Returns the alarm stream level as a fraction rounded to one decimal, then clamped. For
     * example, 7 of 15 gives 7/15*10 = 4.67, which rounds to 5, so 0.5. A level of 1 of 15 gives
     * 0.1, which is below 0.2 and becomes 0.3, and a muted stream also gives 0.3. Without an
     * AudioManager, the defaults 4 of 10 give 0.4.
     */
    public final float computeVolume() {
        // Defaults used when no AudioManager is available
        float vol = 4f;
        float maxVol = 10f;

        AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);

        if (null != audioManager) {
            vol = (float) audioManager.getStreamVolume(AudioManager.STREAM_ALARM);
            maxVol = (float) audioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM);
        }

        float volume = Math.round(vol / maxVol * 10.0) / 10.0f;

        if (volume > 1.f) {
            // A ratio above 1 occurs only when the level exceeds the maximum. It is capped at 0.8.
            volume = 0.8f;
        }
        if (volume < 0.2d) {
            volume = 0.3f;
        }

        return volume;
    }

    /**
     * Configures a looping alarm-stream player from the URI or the bundled sound. Success
     * continues in onPrepared and later playback errors go to onError. The parameter shadows the
     * field and is read only while useFallbackSound is false.
     */
    public final void startPlayback(final Uri ringtoneUri) {

        // An existing player is reused. onError clears the field first, so a failed player is
        // never reused.
        if (null == mediaPlayer) {
            mediaPlayer = new MediaPlayer();
        }

        mediaPlayer.setOnErrorListener(this);

        // USAGE_ALARM with the legacy STREAM_ALARM type makes the sound follow the alarm volume,
        // not the media or ringer volume.
        mediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                                               .setLegacyStreamType(AudioManager.STREAM_ALARM)
                                               .setUsage(AudioAttributes.USAGE_ALARM)
                                               .build());

        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnPreparedListener(this);

        float vol = computeVolume();
        // This player volume scales the stream volume by the fraction from computeVolume.
        mediaPlayer.setVolume(vol, vol);

        try {
            if(!useFallbackSound) {
                mediaPlayer.setDataSource(this, ringtoneUri);
            } else {
                AssetFileDescriptor afd = getResources().openRawResourceFd(RawResources.cool_alarm_sound);
                if (afd != null) {
                    mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                    // Closing the descriptor right after setDataSource returns is allowed for
                    // MediaPlayer, which has already taken what it needs.
                    afd.close();
                }
            }
        } catch (Exception e) {
            ErrorLogger.logger.error(e, "Failed to setDataSource first time");
            //clear the URI in shared prefs to remove the tone (it's not valid any more)
            String filename = prefs.getString("alarm_settings_ringtone", null);
            // A stored ringtone that failed to load is removed, so later alarms resolve to the
            // default alarm tone.
            if (filename != null) {
                prefs.edit().remove("alarm_settings_ringtone").apply();
            }
            //reset the media player and retry
            mediaPlayer.reset();
            mediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                                                   .setLegacyStreamType(AudioManager.STREAM_ALARM)
                                                   .setUsage(AudioAttributes.USAGE_ALARM)
                                                   .build());
            vol = computeVolume();
            mediaPlayer.setVolume(vol, vol);

            try {
                AssetFileDescriptor afd = getResources().openRawResourceFd(RawResources.cool_alarm_sound);
                if (afd != null) {
                    mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                    afd.close();
                }
            } catch (Exception e2) {
                ErrorLogger.logger.error(e2, "Failed to setDataSource from raw sound");
            }
        }

        // Looping keeps the sound going until the player is released, which is why onCompletion
        // does nothing. prepareAsync returns at once and onPrepared starts playback.
        mediaPlayer.setLooping(true);
        mediaPlayer.prepareAsync();
    }

    public final void showAlarmNotification() {
        // The channel is registered first because the builder below posts on "Alarm notification".
        createAlarmChannel(this);

        // Create Pending Intents.
        Intent snoozeIntent = new Intent(this, AlarmService.class);
        // Each button restarts this service with its action string, which the switch in
        // onStartCommand handles. FLAG_IMMUTABLE keeps whoever fires the PendingIntent from
        // changing it.
        snoozeIntent.setAction("telreno_snooze_action");
        PendingIntent snoozePendingIntent =
                PendingIntent.getService(this, 776, snoozeIntent, PendingIntent.FLAG_IMMUTABLE);

        Intent dismissIntent = new Intent(this, AlarmService.class);
        dismissIntent.setAction("telreno_dismiss_action");
        PendingIntent dismissPendingIntent =
                PendingIntent.getService(this, 881, dismissIntent, PendingIntent.FLAG_IMMUTABLE);

        Intent notificationIntent = new Intent(this, AlarmNotificationActivity.class);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        // Tapping the notification and the full-screen intent both use this one PendingIntent to
        // open AlarmNotificationActivity.
        PendingIntent pendingNotificationIntent = PendingIntent.getActivity(this, 0,
                                                                             notificationIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

        // Snooze action; no remote inputs are ever added, so the input arrays stay null
        int snoozeIconId = DrawableIds.ic_snooze_black_24dp;
        String snoozeTitle = this.getString(StringIds.notification_alarm_snooze);
        RemoteInput[] noRemoteInputs = null;
        // A drawable id of zero gives a null icon.
        IconCompat snoozeIcon = snoozeIconId == 0 ? null : IconCompat.createWithResource(this, snoozeIconId);
        Bundle snoozeExtras = new Bundle();
        CharSequence snoozeLabel = snoozeTitle;
        ArrayList<RemoteInput> snoozeRemoteInputs = new ArrayList<>();
        ArrayList<RemoteInput> snoozeDataOnlyInputs = new ArrayList<>();
        if (!snoozeRemoteInputs.isEmpty()) {
            RemoteInput[] snoozeInputs = snoozeRemoteInputs.toArray(new RemoteInput[snoozeRemoteInputs.size()]);
        }
        RemoteInput[] snoozeInputs = snoozeDataOnlyInputs.isEmpty() ? null : snoozeDataOnlyInputs.toArray(new RemoteInput[snoozeDataOnlyInputs.size()]);
        // Each action is built from its icon, label, PendingIntent and an empty extras bundle.
        NotificationCompat.Action snoozeAction = new NotificationCompat.Action.Builder(snoozeIcon, snoozeLabel, snoozePendingIntent)
                .addExtras(snoozeExtras).build();

        // Dismiss action
        int dismissIconId = DrawableIds.ic_alarm_off_black_24dp;
        String dismissTitle = this.getString(StringIds.notification_alarm_dismiss);
        IconCompat dismissIcon = dismissIconId == 0 ? null : IconCompat.createWithResource(this, dismissIconId);
        Bundle dismissExtras = new Bundle();
        CharSequence dismissLabel = dismissTitle;
        ArrayList<RemoteInput> dismissRemoteInputs = new ArrayList<>();
        ArrayList<RemoteInput> dismissDataOnlyInputs = new ArrayList<>();
        if (!dismissRemoteInputs.isEmpty()) {
            RemoteInput[] dismissInputs = dismissRemoteInputs.toArray(new RemoteInput[dismissRemoteInputs.size()]);
        }
        RemoteInput[] dismissInputs = !dismissDataOnlyInputs.isEmpty() ? dismissDataOnlyInputs.toArray(new RemoteInput[dismissDataOnlyInputs.size()]) : noRemoteInputs;
        NotificationCompat.Action dismissAction = new NotificationCompat.Action.Builder(dismissIcon, dismissLabel, dismissPendingIntent)
                .addExtras(dismissExtras).build();

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "Alarm notification");
        builder.setSmallIcon(DrawableIds.ic_alarm_white_24dp);
        builder.setContentTitle(this.getResources()
                                        .getString(StringIds.notification_shift_work_schedule));
        builder.setContentIntent(pendingNotificationIntent);
        // Maximum priority
        builder.setPriority(NotificationCompat.PRIORITY_MAX);
        // CATEGORY_ALARM marks this as an alarm notification, and PUBLIC visibility shows its full
        // content on the lock screen.
        builder.setCategory(Notification.CATEGORY_ALARM);
        builder.setVisibility(Notification.VISIBILITY_PUBLIC);
        builder.addAction(snoozeAction);
        builder.addAction(dismissAction);
        // Full-screen intent with high priority flag
        builder.setFullScreenIntent(pendingNotificationIntent, true);
        // setWhen(0L) sets the notification timestamp to the epoch instead of the posting time.
        builder.setWhen(0L);
        Notification notify = builder.build();
        // From API 34 the notification goes to i0_2.s. Below that, startForeground uses id 432,
        // the id that the snooze and dismiss branches cancel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            i0_2.s(this, notify);
        } else {
            startForeground(432, notify);
        }
    }

    /**
     * Posts an auto-cancelling notice on the "Calendar notifications" channel that opens
     * SplashActivity. Because the id is fixed, a later missed alarm replaces the earlier notice
     * instead of adding another.
     */
    public final void postMissedAlarmNotification() {
        Intent intent = new Intent(this, SplashActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationUpdater.createShiftsNotificationChannel(this);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "Calendar notifications");
        builder.setSmallIcon(DrawableIds.ic_alarm_white_24dp);
        builder.setContentText(this.getString(StringIds.alarm_service_missed_alarm));
        builder.setContentTitle(this.getResources().getString(StringIds.notification_shift_work_schedule));
        builder.setContentIntent(pendingIntent);
        // Auto cancel
        builder.setAutoCancel(true);
        Notification notify = builder.build();
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (null != notificationManager) {
            notificationManager.notify(597795, notify);
        }
    }
}
