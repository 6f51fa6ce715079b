// Stand-in for Vungle ad SDK internal (ad services are not rebuilt): called members only.
package com.vungle.ads;

public class NativeAd {
    public static void a(com.vungle.ads.NativeAd p0, android.view.View p1) {
        // nothing to do here
    }
}
