// Stand-in for the Vungle ad SDK's banner view (ad services are not rebuilt); called members only.
package com.vungle.ads;

public class VungleBannerView {
    public void finishAd() {
    }
}
