/*
 * Waits for a Vungle native load and turns it into a VungleNativeAd delivered to the loader. Both
 * loadCallback and nativeAd must be set before the result arrives. On success both are cleared,
 * and the wrapper takes the creative id and replaces this object as the Vungle ad's listener so it
 * receives later events. On failure the mapped error goes to the loader and both fields are
 * cleared.
 */
package com.velvovik.adapters.vungle;

import com.velvovik.internal.content.nativead.BaseAdLoader;
import com.velvovik.mediation.core.NativeAdContent;
import com.velvovik.mediation.core.TaggedSource;
import com.vungle.ads.BaseAd;
import com.vungle.ads.BaseAdListener;
import com.vungle.ads.NativeAd;
import com.vungle.ads.VungleError;

import app.data.ShiftPreferences;

public final class VungleNativeLoadListener implements TaggedSource, BaseAdListener {

    public NativeAdContent loadCallback;
    public NativeAd nativeAd;

    @Override
    public final void onAdLoaded(BaseAd baseAd) {
        NativeAdContent adCallback = loadCallback;
        NativeAd nativeAd = this.nativeAd;
        // If either field is missing the result is ignored, which also makes a repeated callback
        // do nothing.
        if (adCallback == null || nativeAd == null) {
            return;
        }
        loadCallback = null;
        this.nativeAd = null;

        VungleNativeAd nativeAdWrapper = new VungleNativeAd(nativeAd);
        nativeAdWrapper.setCreativeId(nativeAd.getCreativeId());

        // The listener is switched before delivery so that events after loading reach the wrapper.
        nativeAd.setAdListener(nativeAdWrapper);
        ((BaseAdLoader) adCallback).deliverLoadedAd(nativeAdWrapper, null);
    }

    @Override
    public final void onAdStart(BaseAd baseAd) {
    }

    @Override
    public final void onAdImpression(BaseAd baseAd) {
    }

    @Override
    public final void onAdEnd(BaseAd baseAd) {

    }

    @Override
    public final void onAdClicked(BaseAd baseAd) {
    }

    @Override
    public final void onAdLeftApplication(BaseAd baseAd) {
    }

    @Override
    public final void onAdFailedToLoad(BaseAd baseAd, VungleError vungleError) {
        // Both fields are cleared even when no loader is waiting.
        NativeAdContent adCallback = this.loadCallback;
        if (adCallback != null) {
            ((BaseAdLoader) adCallback).onError(ShiftPreferences.mapVungleError(vungleError));
        }
        this.loadCallback = null;
        nativeAd = null;
    }

    @Override
    public final void onAdFailedToPlay(BaseAd baseAd, VungleError vungleError) {
    }

}
