/*
 * Turns InMobi banner callbacks into mediation-layer results. request and bannerAd are set by
 * InMobiBannerBridge. The fetch and load callbacks consume request, so it is answered at most
 * once. Impression, click, display and dismiss events go to the listener of whatever ad bannerAd
 * holds at that moment. Once both fields are cleared, further events are ignored.
 */
package com.velvovik.adapters.inmobi;

import com.velvovik.adapters.google.InMobiBannerAdContent;
import com.velvovik.internal.content.banner.BannerSize;
import com.velvovik.internal.content.nativead.BaseAdLoader;
import com.velvovik.mediation.api.MediationAdListener;
import com.velvovik.mediation.core.AdContent;
import com.velvovik.mediation.core.BannerMediationAd;
import com.velvovik.mediation.core.MediationAd;
import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiBanner;
import com.inmobi.ads.listeners.BannerAdEventListener;

import java.util.Map;

public final class InMobiBannerListener extends BannerAdEventListener {

    /**
     * Starts as the bridge and is replaced by the delivered InMobiBannerAdContent after a load. It
     * becomes null after a failure, or after bid info is applied on fetch.
     */
    public BannerMediationAd bannerAd;

    public AdContent request;

    @Override
    public void onAdFetchSuccessful(InMobiBanner p1, AdMetaInfo adMetaInfo) {
        // When bid info is applied here, both fields are cleared, so a later onAdLoadSucceeded
        // returns early and later events are dropped. Otherwise both fields stay for the load
        // callback.
        if (InMobiHelpersKt.applyBidInfoIfBidding(adMetaInfo, bannerAd, request)) {
            this.request = null;
            bannerAd = null;
        }
    }

    @Override
    public void onAdFetchFailed(InMobiBanner p1, InMobiAdRequestStatus status) {
        // The error is forwarded before the fields are cleared, and they are cleared even when
        // there was no request.
        final AdContent request = this.request;
        if (request != null) {
            ((BaseAdLoader) request).onError(InMobiHelpersKt.toAdError(status));
        }

        this.request = null;
        bannerAd = null;
    }

    @Override
    public void onAdLoadSucceeded(InMobiBanner p1, AdMetaInfo p2) {
        final AdContent request = this.request;
        // A request that has already been answered is not answered again. Clearing it before
        // delivery also stops a repeated success from delivering twice.
        if (request == null) return;
        this.request = null;

        // The new content replaces the bridge in bannerAd, so later events reach the delivered
        // ad's own listener.
        final InMobiBannerAdContent ad = new InMobiBannerAdContent(p1);
        InMobiHelpersKt.applyBidInfo(p2, ad, request);
        bannerAd = ad;
        ((BannerSize) request).deliverLoadedAd(ad, null);
    }

    @Override
    public void onAdLoadFailed(InMobiBanner p1, InMobiAdRequestStatus status) {
        // A load failure is handled exactly like a fetch failure.
        onAdFetchFailed(p1, status);
    }

    @Override
    public void onAdImpression(InMobiBanner p1) {
        // With no ad or no listener, the impression is dropped; the click, display and dismiss
        // handlers below follow the same rule.
        MediationAd ad = bannerAd;
        if (ad != null) {
            MediationAdListener listener = ad.getListener();
            if (listener != null) {
                listener.onAdImpression(ad);
            }
        }
    }

    @Override
    public void onAdClicked(InMobiBanner p1, Map<Object, Object> map) {
        MediationAd ad = bannerAd;
        if (ad != null) {
            MediationAdListener listener = ad.getListener();
            if (listener != null) {
                listener.onAdClicked(ad);
            }
        }
    }

    @Override
    public void onAdDisplayed(InMobiBanner p1) {
        MediationAd ad = bannerAd;
        if (ad != null) {
            MediationAdListener listener = ad.getListener();
            if (listener != null) {
                // InMobi's displayed event is reported to the mediation layer as onAdOpened.
                listener.onAdOpened(ad);
            }
        }
    }

    @Override
    public void onAdDismissed(InMobiBanner p1) {
        MediationAd ad = bannerAd;
        if (ad != null) {
            MediationAdListener listener = ad.getListener();
            if (listener != null) {
                listener.onAdDismissed(ad);
            }
        }
    }
}
