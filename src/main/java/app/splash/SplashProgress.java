/*
 * Mutable holder for the splash ad manager, kept as a plain Object.
 */
package app.splash;

/**
 * The splash ad: holds the ad network's manager that shows it once the network is initialised.
 */
public final class SplashProgress {
    public Object adManager;

    public SplashProgress(Object adManager) {
        this.adManager = adManager;
    }
}
