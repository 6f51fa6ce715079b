// Stand-in for an SDK lifecycle helper (R8-renamed: no served library has this name); called
// members only.
package app.lifecycle;

public class LifecycleHelper {
    public static void handleResume(LifecycleHelper helper) {
    }
}
