// Stand-in for the Vungle ad SDK's banner view (not served); called members only.
package com.vungle.ads;

public class VungleBannerView {
    public void finishAd() {
    }
}
