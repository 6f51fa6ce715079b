/*
 * Pairs the splash activity with a kind, so the ad manager's show callback can reach that splash
 * later.
 */
package app.callbacks;

import com.telreno.shifts.SplashActivity;

/**
 * The splash ad's show callback, set on the ad manager before the ad is shown; kind tells which
 * screen's ad it serves.
 */
public final class SplashAdCallback {
    public final int kind;
    public final SplashActivity activity;

    public SplashAdCallback(int kind, SplashActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }
}
