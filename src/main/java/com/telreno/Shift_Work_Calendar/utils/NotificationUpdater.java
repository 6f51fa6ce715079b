package com.telreno.Shift_Work_Calendar.utils;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.telreno.Shift_Work_Calendar.AlarmsSetterActivity;
import com.telreno.Shift_Work_Calendar.R;

/**
 * Posts or replaces the single ongoing notification that shows the next alarm text.
 */
public class NotificationUpdater {

    /**
     * A fixed id means each call replaces the previous notification instead of stacking a new one.
     */
    public static final int NOTIFICATION_ID = 141414;

    Context context;

    public NotificationUpdater(Context context) {
        this.context = context;
    }

    public void initNotification(String cleanNotificationText) {

        String notifyText = cleanNotificationText;
        // if notification text is null -> use the default alarm text
        if (cleanNotificationText == null) {
            // A null text falls back to the generic alarm message; an empty string is shown as it
            // is.
            notifyText = context.getString(R.string.alarm_is_on);
        }

        // Create an Intent for the activity you want to start
        Intent notificationIntent = new Intent(context, AlarmsSetterActivity.class);
        // Create the PendingIntent
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, 0);

        // Create notification
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context)
                // Show an icon in the status bar
                .setSmallIcon(R.drawable.ic_alarm_white_24dp)
                // Add the text which will be shown in the notification
                .setContentText(notifyText)
                // Notification title
                .setContentTitle(context.getResources().getString(R.string.for_notification_shift_work_schedule))
                // No one can cancel notification
                .setOngoing(true)
                // When tap on notification go to AlarmsSetterActivity
                .setContentIntent(contentIntent);

        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // setOngoing(true) keeps the notification from being swiped away; it stays until cancelled
        // with this same id.
        mNotificationManager.notify(NOTIFICATION_ID, mBuilder.build());
    }
}
