// Stand-in for Mintegral ad SDK view (ad services are not rebuilt): called members only.
package com.mbridge.msdk.config.dynamic.baseview;

public class ComponentLinearLayout {
    public static void a(com.mbridge.msdk.config.dynamic.baseview.ComponentLinearLayout p0, android.view.View p1) {
        // nothing to do here
    }
}
