// Stand-in for a Firebase Messaging internal under an R8-renamed name that the served library (used
// for real) does not hold: the message router that BackgroundTask names, one per process, with its
// queue of messaging events and the cached class name of the app's messaging service; called members
// only.
package push;

import android.content.Context;
import android.content.pm.PackageManager;
import java.util.ArrayDeque;

public class MessageRouter {
    private static MessageRouter instance;

    public Object pendingIntents = new ArrayDeque<android.content.Intent>();

    public Object serviceClassName;

    public static synchronized MessageRouter getInstance() {
        if (instance == null) {
            instance = new MessageRouter();
        }
        return instance;
    }

    public boolean hasWakeLockPermission(Context context) {
        return context.checkCallingOrSelfPermission("android.permission.WAKE_LOCK") == PackageManager.PERMISSION_GRANTED;
    }
}
