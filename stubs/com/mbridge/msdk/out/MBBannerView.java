// Stand-in for the Mintegral ad SDK's banner view (ad services are not rebuilt); called members
// only.
package com.mbridge.msdk.out;

public class MBBannerView {
    /**
     * Empty here, so nothing is freed, unlike Mintegral's release, which releases the banner's
     * resources.
     */
    public void release() {
    }
}
