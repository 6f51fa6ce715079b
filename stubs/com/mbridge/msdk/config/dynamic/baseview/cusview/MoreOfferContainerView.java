// Stand-in for Mintegral ad SDK view (not served): called members only.
package com.mbridge.msdk.config.dynamic.baseview.cusview;

public class MoreOfferContainerView {
    public static void c(com.mbridge.msdk.config.dynamic.baseview.cusview.MoreOfferContainerView p0, android.view.View p1) {
        // not served here
    }
}
