// Stand-in for Mintegral ad SDK view (ad services are not rebuilt): called members only.
package com.mbridge.msdk.config.dynamic.baseview.cusview;

public class SoundImageView {
    public static void c(com.mbridge.msdk.config.dynamic.baseview.cusview.SoundImageView p0, android.view.View p1) {
        // nothing to do here
    }
}
