// Stand-in for Mintegral ad SDK view (not served): called members only.
package com.mbridge.msdk.config.dynamic.baseview;

public class ComponentButton {
    public static void a(com.mbridge.msdk.config.dynamic.baseview.ComponentButton p0, android.view.View p1) {
        // not served here
    }
}
