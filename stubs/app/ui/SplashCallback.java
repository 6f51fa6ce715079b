// Stand-in for the splash's ad-initialisation listener (the ad mediation flow is not rebuilt):
// it only carries the splash that waits for the ad network.
package app.ui;

import com.telreno.shifts.SplashActivity;

public final class SplashCallback {
    public final SplashActivity activity;

    public SplashCallback(SplashActivity activity) {
        this.activity = activity;
    }
}
