// Stand-in for Mintegral ad SDK view (ad services are not rebuilt): called members only.
package com.mbridge.msdk.config.component.style;

public class StyleCpt {
    public static void j(com.mbridge.msdk.config.component.style.StyleCpt p0, android.view.View p1) {
        // nothing to do here
    }
}
