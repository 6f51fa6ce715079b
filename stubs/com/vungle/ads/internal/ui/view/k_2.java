// Stand-in for Vungle ad SDK internal (ad services are not rebuilt): called members only.
package com.vungle.ads.internal.ui.view;

public class k_2 {
    public static void a(com.vungle.ads.internal.n1_2 p0, android.view.View p1) {
        // nothing to do here
    }
}
