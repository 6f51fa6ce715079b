// Stand-in for a Firebase Messaging internal under an R8-renamed name that the served library (used
// for real) does not hold: the wakeful start that BackgroundTask names, which holds a partial wake
// lock for a minute while the service starts; called members only.
package push;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

public class ForegroundStarter {
    public static ComponentName startWakefulService(Context context, Intent intent) {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "wake:com.google.firebase.messaging").acquire(60000L);
        return context.startService(intent);
    }
}
