// Stand-in for the bundled ad SDK's logger (renamed; ad services are not rebuilt): writes to the
// device log.
package com.vallania.sdk.base.common.logging;

import android.util.Log;

public final class VallaniaLog {
    private VallaniaLog() {
    }

    public enum AdLogEvent {
        CUSTOM
    }

    public static void log(AdLogEvent event, String message) {
        Log.d("VallaniaLog", event + ": " + message);
    }
}
