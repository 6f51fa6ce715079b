/*
 * Posts a single ongoing, low-importance notification that shows a message and opens
 * SplashActivity when tapped. On every call initNotification first registers the channel, then
 * builds the notification and issues it under the fixed NOTIFICATION_ID. A later call therefore
 * replaces the earlier notification's text rather than adding a second notification.
 */
package com.telreno.shifts.utils;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.telreno.shifts.R;
import com.telreno.shifts.SplashActivity;

public class NotificationUpdater {

    private Context context;
    public static final int NOTIFICATION_ID = 141414;
    public static final String CHANNEL_CALENDAR_NOTIFICATIONS = "Calendar notifications";

    public NotificationUpdater(Context context) {
        this.context = context;
    }

    /**
     * Notification channels exist only from Android 8, so older versions skip this; registering an
     * id that already exists does not create a second channel.
     */
    public static void createShiftsNotificationChannel(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            CharSequence name = context.getString(R.string.shift_notification_channel_name);
            String description = context.getString(R.string.shift_notification_channel_description);
            int importance = android.app.NotificationManager.IMPORTANCE_LOW;
            @SuppressLint("WrongConstant") NotificationChannel channel = new NotificationChannel(CHANNEL_CALENDAR_NOTIFICATIONS, name, importance);
            channel.setDescription(description);
            channel.enableLights(false);
            channel.enableVibration(false);
            channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);

            // Register the channel with the system. You can't change the importance
            // or other notification behaviors after this.
            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
            if (notificationManager != null) notificationManager.createNotificationChannel(channel);

        }
    }

    public void initNotification(String notificationMessage) {
        // This runs before notify because on Android 8 and later a notification posted to an
        // unregistered channel is not shown.
        createShiftsNotificationChannel(context);
        String message;
        if (notificationMessage !=null) message = notificationMessage;
        else message = context.getString(R.string.alarm_is_on);

        Intent goToSettingsIntent = new Intent(context, SplashActivity.class);
        // FLAG_IMMUTABLE is required for PendingIntents on Android 12 and later; request code 0
        // with FLAG_UPDATE_CURRENT makes repeated calls reuse one PendingIntent.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, goToSettingsIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // The channel id must match the one registered by createShiftsNotificationChannel, which
        // is why both use CHANNEL_CALENDAR_NOTIFICATIONS.
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(context, CHANNEL_CALENDAR_NOTIFICATIONS)
                        .setSmallIcon(R.drawable.ic_alarm_white_24dp)
                        .setContentText(message)
                        .setContentTitle(context.getResources().getString(R.string.notification_shift_work_schedule))
                        .setOngoing(true)
                        .setContentIntent(pendingIntent);
        NotificationManager mNotificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Builds the notification and issues it.
        if (mNotificationManager != null) {
            mNotificationManager.notify(NOTIFICATION_ID, mBuilder.build());
        }
    }
}
