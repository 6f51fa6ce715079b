// Stand-in for a Firebase Messaging internal under an R8-renamed name that the served library (used
// for real) does not hold: the message router that BackgroundTask names; called members only.
package push;

public class MessageRouter {
    public Object pendingIntents;

    public Object serviceClassName;

    public static MessageRouter getInstance() {
        return null;
    }

    public boolean hasWakeLockPermission(android.content.Context context) {
        return false;
    }
}
