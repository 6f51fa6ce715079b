// Stand-in for a media player library's platform level (not served).
package app.media;

import android.os.Build;

public final class SdkInfo {
    public static final int sdkInt = Build.VERSION.SDK_INT;

    private SdkInfo() {
    }
}
