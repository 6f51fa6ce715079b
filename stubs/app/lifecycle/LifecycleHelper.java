// Stand-in for an SDK lifecycle helper (not served); called members only.
package app.lifecycle;

public class LifecycleHelper {
    public static void handleResume(LifecycleHelper helper) {
    }
}
