// Stand-in for the ad mediation SDK's splash ad holder (not served); called members only.
package app.splash;

public class SplashProgress {
    public Object adManager;
}
