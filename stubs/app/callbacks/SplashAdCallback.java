// Stand-in for the splash ad's show callback (the ad mediation flow is not rebuilt).
package app.callbacks;

import com.telreno.shifts.SplashActivity;

public final class SplashAdCallback {
    public final int kind;
    public final SplashActivity activity;

    public SplashAdCallback(int kind, SplashActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }
}
