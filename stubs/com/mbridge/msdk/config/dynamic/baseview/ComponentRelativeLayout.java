// Stand-in for Mintegral ad SDK view (ad services are not rebuilt): called members only.
package com.mbridge.msdk.config.dynamic.baseview;

public class ComponentRelativeLayout {
    public static void a(com.mbridge.msdk.config.dynamic.baseview.ComponentRelativeLayout p0, android.view.View p1) {
        // nothing to do here
    }
}
