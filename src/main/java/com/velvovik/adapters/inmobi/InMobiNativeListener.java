/*
 * Receives InMobi native callbacks for one load. loadCallback holds the pending request and is
 * cleared on the first success or failure, so the request is answered at most once. On success the
 * InMobiNative is wrapped in an InMobiNativeBridge, given bid info, stored in nativeAd and
 * delivered. Impression, click and full-screen events then go to nativeAd's listener, with
 * full-screen displayed mapped to onAdOpened. While nativeAd is null, those events are dropped.
 */
package com.velvovik.adapters.inmobi;

import com.velvovik.internal.content.nativead.BaseAdLoader;
import com.velvovik.mediation.api.MediationAdListener;
import com.velvovik.mediation.core.BannerMediationAd;
import com.velvovik.mediation.core.NativeAdContent;
import com.velvovik.mediation.core.TaggedSource;
import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiNative;
import com.inmobi.ads.listeners.NativeAdEventListener;

public final class InMobiNativeListener extends NativeAdEventListener implements TaggedSource {

    /**
     * Set by the caller before loading; it must also be a BaseAdLoader, because success and
     * failure both cast it.
     */
    public NativeAdContent loadCallback;

    public InMobiNativeBridge nativeAd;

    @Override
    public void onAdLoadSucceeded(InMobiNative inMobiNative, AdMetaInfo adMetaInfo) {
        final NativeAdContent request = loadCallback;
        // A request that has already been answered ends here without delivering.
        if (request == null) return;

        // Cleared before delivery, so a repeated success cannot deliver twice.
        loadCallback = null;

        InMobiNativeBridge ad = new InMobiNativeBridge(inMobiNative);
        // Bid info is applied before delivery, so the loader receives an ad that already carries
        // it.
        InMobiHelpersKt.applyBidInfo(adMetaInfo, ad, request);
        nativeAd = ad;
        ((BaseAdLoader) request).deliverLoadedAd(ad, null);
    }

    @Override
    public void onAdLoadFailed(InMobiNative inMobiNative, InMobiAdRequestStatus status) {
        // The error is forwarded first and the pending request is cleared afterwards, so nothing
        // answers it again.
        NativeAdContent callback = loadCallback;
        if (callback != null) {
            ((BaseAdLoader) callback).onError(InMobiHelpersKt.toAdError(status));
        }
        loadCallback = null;
    }

    @Override
    public void onAdImpression(InMobiNative inMobiNative) {
        // With no ad or no listener, the impression is dropped; the click and full-screen handlers
        // below follow the same rule.
        BannerMediationAd ad = nativeAd;
        if (ad != null) {
            MediationAdListener listener = ad.getListener();
            if (listener != null) {
                listener.onAdImpression(ad);
            }
        }
    }

    @Override
    public void onAdClicked(InMobiNative inMobiNative) {
        BannerMediationAd ad = nativeAd;
        if (ad != null) {
            MediationAdListener listener = ad.getListener();
            if (listener != null) {
                listener.onAdClicked(ad);
            }
        }
    }

    @Override
    public void onAdFullScreenDisplayed(InMobiNative inMobiNative) {
        BannerMediationAd ad = nativeAd;
        if (ad != null) {
            MediationAdListener listener = ad.getListener();
            if (listener != null) {
                listener.onAdOpened(ad);
            }
        }
    }

    @Override
    public void onAdFullScreenDismissed(InMobiNative inMobiNative) {
        BannerMediationAd ad = nativeAd;
        if (ad != null) {
            MediationAdListener listener = ad.getListener();
            if (listener != null) {
                listener.onAdDismissed(ad);
            }
        }
    }
}
