// Stand-in for WorkManager's SystemForegroundService (work-runtime is not served here); f is its
// NotificationManager.
package androidx.work.impl.foreground;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class SystemForegroundService extends Service {
    public NotificationManager f;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
