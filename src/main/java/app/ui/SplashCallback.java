/*
 * Keeps a reference to the splash activity, so the initialisation listener can resume that splash
 * later.
 */
package app.ui;

import com.telreno.shifts.SplashActivity;

/**
 * The splash's listener for the ad network's initialisation: the ad SDK keeps it until it has an
 * answer, then TaskRunnable case 26 goes on with the splash it carries.
 */
public final class SplashCallback {
    public final SplashActivity activity;

    public SplashCallback(SplashActivity activity) {
        this.activity = activity;
    }
}
