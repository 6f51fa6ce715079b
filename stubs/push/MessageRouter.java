// Stand-in for Firebase messaging router (not served): called members only.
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
