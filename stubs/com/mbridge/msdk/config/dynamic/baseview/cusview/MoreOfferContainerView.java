// Stand-in for Mintegral ad SDK view (ad services are not rebuilt): called members only.
package com.mbridge.msdk.config.dynamic.baseview.cusview;

public class MoreOfferContainerView {
    public static void c(com.mbridge.msdk.config.dynamic.baseview.cusview.MoreOfferContainerView p0, android.view.View p1) {
        // nothing to do here
    }
}
