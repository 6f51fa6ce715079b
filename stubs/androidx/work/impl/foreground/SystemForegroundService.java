// Stand-in for WorkManager's SystemForegroundService (called by an R8-renamed field that the served
// work-runtime doesn't have); f is its NotificationManager.
package androidx.work.impl.foreground;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Nothing runs here, unlike WorkManager's service, which sets itself up in onCreate and shows
 * foreground notifications.
 */
public class SystemForegroundService extends Service {
    public NotificationManager f;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
