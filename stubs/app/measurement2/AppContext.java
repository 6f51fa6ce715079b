// Stand-in for Google Analytics for Firebase's app context (R8-renamed, so no served library has
// this name; it reports to Google's servers, which this build doesn't reach); called members only.
package app.measurement2;

public class AppContext {
    public Analytics analytics;
    public Scheduler scheduler;
    public AppConfig config;

    public static void checkInitialized(Object component) {
        if (component == null) {
            throw new IllegalStateException("Component not created");
        }
    }
}
