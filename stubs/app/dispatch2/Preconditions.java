// Stand-in for Firebase in-app messaging's Logging.loge.
package app.dispatch2;

import android.util.Log;

public final class Preconditions {
    public static void logError(String message) {
        Log.e("FIAM.Display", message);
    }
}
