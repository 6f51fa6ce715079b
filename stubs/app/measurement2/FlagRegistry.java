// Stand-in for Google Analytics for Firebase's feature flags (not served); called members only.
package app.measurement2;

public final class FlagRegistry {
    public static final Object triggerNotifications = new Object();

    private FlagRegistry() {
    }
}
