/*
 * Receives Dravivan native ad events and bridges them to the mediation layer. loadCallback is
 * assigned from outside, since no constructor sets it. The first load success wraps the SDK ad in
 * a DravivanNativeAd and delivers it, and the first failure reports a converted error. Either
 * outcome clears the callback. Display, click and display-failure events are passed on through the
 * wrapped ad's listener once that ad exists.
 */
package com.velvovik.adapters.dravivan;

import com.velvovik.internal.content.nativead.BaseAdLoader;
import com.velvovik.mediation.api.MediationAdListener;
import com.velvovik.mediation.core.NativeAdContent;
import com.velvovik.mediation.core.TaggedSource;
import com.vallania.sdk.ads.nativead.NativeAd;
import com.vallania.sdk.ads.nativead.NativeAdListener;
import com.vallania.sdk.base.common.DravivanIds;
import com.vallania.sdk.flow.model.ComponentError;

import maticooerrors.ComponentErrors;

public final class DravivanNativeListener extends NativeAdListener implements TaggedSource {

    /**
     * Must be set before a load result arrives; while it is null, a success creates no wrapper and
     * a failure is not reported.
     */
    public NativeAdContent loadCallback;
    /**
     * Set only on a load success that had a callback; until then the display, click and
     * display-failure events are dropped.
     */
    public DravivanNativeAd nativeAd;

    @Override
    public void onAdLoaded(DravivanIds ids, NativeAd on_mng_nativeAd) {
        NativeAdContent callback = loadCallback;
        if (callback != null) {
            // The wrapper copies the SDK ad's fields in its own constructor, so the SDK ad must
            // already be complete when this callback fires.
            nativeAd = new DravivanNativeAd(on_mng_nativeAd);
            ((BaseAdLoader) callback).deliverLoadedAd(nativeAd, null);
        }
        loadCallback = null;
    }

    @Override
    public void onAdFailedToLoad(DravivanIds ids, ComponentError error) {
        NativeAdContent callback = loadCallback;
        if (callback != null) {
            ((BaseAdLoader) callback).onError(ComponentErrors.toAdError(error));
        }
        loadCallback = null;
    }

    @Override
    public void onAdDisplayed(DravivanIds ids) {
        DravivanNativeAd ad = nativeAd;
        if (ad != null) {
            // Two null checks apply in turn: the ad must have loaded, and it must have a mediation
            // listener attached.
            MediationAdListener listener = ad.getListener();
            if (listener != null) {
                listener.onAdImpression(ad);
            }
        }
    }

    @Override
    public void onAdClicked(DravivanIds ids) {
        DravivanNativeAd ad = nativeAd;
        if (ad != null) {
            MediationAdListener listener = ad.getListener();
            if (listener != null) {
                listener.onAdClicked(ad);
            }
        }
    }

    @Override
    public void onAdDisplayFailed(DravivanIds ids, ComponentError error) {
        DravivanNativeAd ad = nativeAd;
        if (ad != null) {
            MediationAdListener listener = ad.getListener();
            if (listener != null) {
                listener.onAdFailedToShow(ad, ComponentErrors.toAdError(error));
            }
        }
    }
}
