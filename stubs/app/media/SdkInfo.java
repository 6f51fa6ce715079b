// Stand-in for a media player library's platform level (the ad SDK's bundled player under
// R8-renamed names; ad services are not rebuilt).
package app.media;

import android.os.Build;

public final class SdkInfo {
    public static final int sdkInt = Build.VERSION.SDK_INT;

    private SdkInfo() {
    }
}
