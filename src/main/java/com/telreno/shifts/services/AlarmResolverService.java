/*
 * Runs as a short-lived foreground service that hands alarm rescheduling to
 * AlarmScheduler.schedule and then stops itself. A CPU wake lock taken in onStartCommand keeps the
 * work running and is released in onDestroy. The foreground notification is posted both in
 * onCreate and in onStartCommand, on a low-importance channel without lights or vibration, and
 * tapping it opens SplashActivity.
 */
package com.telreno.shifts.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.lifecycle.i0_2;

import com.telreno.shifts.SplashActivity;

import androidx.core.app.NotificationCompat;

import com.telreno.shifts.utils.AlarmAlertWakeLock;

import alarms.AlarmScheduler;

import app.ids.DrawableIds;
import app.ids.StringIds;

/**
 * Foreground service that reschedules all alarms and then stops itself.
 */
public class AlarmResolverService extends Service {

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public final void onCreate() {
        super.onCreate();

        // Posting the notification here puts the service in the foreground before any start
        // command is handled.
        showForegroundNotification();
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // The wake lock stays held through scheduling and is dropped in onDestroy once stopSelf
        // below ends the service.
        AlarmAlertWakeLock.acquireCpuWakeLock(this);

        showForegroundNotification();

        AlarmScheduler.schedule(this);

        // The service stops as soon as schedule returns, and START_NOT_STICKY keeps the system
        // from restarting it after the process is killed.
        stopSelf();

        return Service.START_NOT_STICKY;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        AlarmAlertWakeLock.release();
    }

    public final void showForegroundNotification() {
        String channelName = getString(StringIds.shift_notification_channel_name);
        String description = getString(StringIds.shift_notification_channel_description);
        int importance = NotificationManager.IMPORTANCE_LOW;
        // The channel id "Calendar notifications" must match the one given to the builder below.
        // AlarmService also posts its missed-alarm notice on this id.
        NotificationChannel mChannel = new NotificationChannel(
                "Calendar notifications", channelName, importance);
        mChannel.setDescription(description);
        mChannel.enableLights(false);
        mChannel.enableVibration(false);
        mChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);

        NotificationManager notificationManager =
                getSystemService(NotificationManager.class);
        if (notificationManager != null) {
            notificationManager.createNotificationChannel(mChannel);
        }

        Intent intent = new Intent(this, SplashActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 909, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        String title = getString(StringIds.notification_title_updating);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "Calendar notifications");
        builder.setSmallIcon(DrawableIds.ic_alarm_white_24dp);
        builder.setContentTitle(title);
        builder.setContentIntent(pendingIntent);
        // Minimum priority
        builder.setPriority(NotificationCompat.PRIORITY_MIN);
        Notification notify = builder.build();
        // From API 34 the notification is passed to i0_2.r. Below that, startForeground is called
        // with id 3335.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            i0_2.r(this, notify);
        } else {
            startForeground(3335, notify);
        }
    }
}
