// Stand-in for the Google Mobile Ads SDK's banner view (ad services are not rebuilt); called
// members only.
package com.google.android.gms.ads;

public class AdView {
    private AdListener adListener;

    public AdListener getAdListener() {
        return adListener;
    }

    /**
     * Does nothing here, while the Google Mobile Ads AdView releases its resources.
     */
    public void destroy() {
    }
}
