/*
 * Keeps at most one CPU wake lock and one screen wake lock in static fields, so alarm code can
 * keep the device awake and light the screen across separate calls. Each acquire method creates
 * its lock only while its field is null and acquires it with a timeout. release() lets go of any
 * lock still held and nulls both fields, so the next acquire builds a fresh lock.
 */
package com.telreno.shifts.utils;

import android.content.Context;
import android.os.PowerManager;

public class AlarmAlertWakeLock {
    /**
     * Milliseconds, so each lock lets go on its own after ten seconds even if release() is never
     * reached.
     */
    private static final long TIMEOUT = 10000;

    private static PowerManager.WakeLock sCpuWakeLock;

    public static final String CPU_LOG_TAG = "shiftwork:cpulocktag";

    public static PowerManager.WakeLock sScreenWakeLock;

    public static final String SCREEN_LOG_TAG = "shiftwork:screenlocktag";

    public static void acquireCpuWakeLock(Context context) {

        // A non-null field makes this call a no-op, so repeated calls do not stack holds on one
        // lock.
        if (sCpuWakeLock != null) {
            return;
        }

        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);

        if (pm != null) {
            sCpuWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, CPU_LOG_TAG);
        }

        sCpuWakeLock.acquire(TIMEOUT);
    }

    public static void acquireScreenWakeLock(Context context) {
        if (sScreenWakeLock != null) {
            return;
        }

        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (pm != null) {
            // The flags ask for a bright screen, switched on when the lock is acquired and left on
            // briefly after release.
            sScreenWakeLock = pm.newWakeLock(PowerManager.ON_AFTER_RELEASE |
                    PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP,
                    SCREEN_LOG_TAG);
        }

        sScreenWakeLock.acquire(TIMEOUT);
    }



    public static void release() {
        // A lock that already timed out is no longer held but must still be cleared,
        // otherwise it would block every later acquire.
        if (sCpuWakeLock != null) {
            if (sCpuWakeLock.isHeld()) {
                sCpuWakeLock.release();
            }
            sCpuWakeLock = null;
        }

        if (sScreenWakeLock != null) {
            if (sScreenWakeLock.isHeld()) {
                sScreenWakeLock.release();
            }
            sScreenWakeLock = null;
        }
    }
}
