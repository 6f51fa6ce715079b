// Stand-in for Mintegral ad SDK view (ad services are not rebuilt): called members only.
package com.mbridge.msdk.config.dynamic.baseview;

public class ComponentScrollView {
    public static void a(com.mbridge.msdk.config.dynamic.baseview.ComponentScrollView p0, android.view.View p1) {
        // nothing to do here
    }
}
