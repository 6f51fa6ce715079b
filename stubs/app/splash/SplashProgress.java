// Stand-in for the splash ad holder (the ad mediation flow is not rebuilt): the ad manager it
// wraps; no ad is ever loaded into it.
package app.splash;

public final class SplashProgress {
    public Object adManager;
}
