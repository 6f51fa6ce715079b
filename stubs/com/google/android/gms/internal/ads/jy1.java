// Stand-in for the Google Mobile Ads SDK's audio capabilities reader (ad services are not rebuilt);
// called members only.
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.content.Intent;
import android.media.AudioDeviceInfo;

public final class jy1 {
    private jy1() {
    }

    public static Object a(Context context, Intent intent, z70 attributes, AudioDeviceInfo device, Object routing) {
        return null;
    }
}
