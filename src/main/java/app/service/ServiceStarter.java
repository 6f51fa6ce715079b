/*
 * Runs the scheduling work directly on a named background thread instead of through the service.
 */
package app.service;

import android.content.Context;

import alarms.AlarmScheduler;

/**
 * Used when the resolver service may not be started in the foreground right now: does its work,
 * setting the next alarm and the notification, on a worker thread instead.
 */
public final class ServiceStarter {
    private ServiceStarter() {
    }

    public static void startFallback(Context context) {
        // The application context is captured, so the thread holds no activity or service while it
        // runs.
        Context appContext = context.getApplicationContext();
        new Thread(() -> AlarmScheduler.schedule(appContext), "alarm-schedule").start();
    }
}
