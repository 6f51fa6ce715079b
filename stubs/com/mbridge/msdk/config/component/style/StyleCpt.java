// Stand-in for Mintegral ad SDK view (not served): called members only.
package com.mbridge.msdk.config.component.style;

public class StyleCpt {
    public static void j(com.mbridge.msdk.config.component.style.StyleCpt p0, android.view.View p1) {
        // not served here
    }
}
