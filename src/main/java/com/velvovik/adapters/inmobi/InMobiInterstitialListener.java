/*
 * Receives InMobi interstitial callbacks and routes them through two shared fields. Load and fetch
 * outcomes go to loadCallback, the pending request, while display-time events go to the listener
 * of currentAd. TalmevexAdapter's InMobi constructor fills both fields with the request and with
 * itself as a placeholder, and a successful load swaps currentAd for a new AdDelegate. Each load
 * outcome clears loadCallback, so a request hears at most one result unless the field is set
 * again.
 */
package com.velvovik.adapters.inmobi;

import com.velvovik.internal.content.nativead.BaseAdLoader;
import com.velvovik.mediation.api.MediationAdListener;
import com.velvovik.mediation.core.BannerMediationAd;
import com.velvovik.mediation.core.MediationAd;
import com.velvovik.mediation.core.ScreenRequest;
import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.ads.listeners.InterstitialAdEventListener;

import java.util.Map;

import models.AdCallback;

public final class InMobiInterstitialListener extends InterstitialAdEventListener {

    /**
     * Pending load request; null once a load or fetch result has been delivered, which makes later
     * results return early.
     */
    public ScreenRequest loadCallback;
    /**
     * Ad whose listener receives display events; it starts as the bid placeholder and becomes the
     * AdDelegate after a successful load.
     */
    public BannerMediationAd currentAd;

    @Override
    public final void onAdDismissed(InMobiInterstitial inMobiInterstitial) {
        MediationAd ad = this.currentAd;
        if (ad != null) {
            MediationAdListener listener = ad.getListener();
            if (listener != null) {
                listener.onAdDismissed(ad);
            }
        }
    }

    @Override
    public final void onAdClicked(Object inMobiInterstitial, Map clickInfo) {
        MediationAd ad = this.currentAd;
        if (ad != null) {
            MediationAdListener listener = ad.getListener();
            if (listener != null) {
                listener.onAdClicked(ad);
            }
        }
    }

    @Override
    public final void onAdDisplayed(InMobiInterstitial inMobiInterstitial, AdMetaInfo adMetaInfo) {
        MediationAd ad = this.currentAd;
        if (ad != null) {
            // The creative id from the meta info is stored on the ad before the display is
            // forwarded.
            ad.setCreativeId(adMetaInfo.getCreativeID());
            MediationAdListener listener = ad.getListener();
            if (listener != null) {
                listener.onAdDisplayed(ad);
            }
        }
    }

    @Override
    public final void onAdImpression(Object inMobiInterstitial) {
        MediationAd ad = this.currentAd;
        if (ad != null) {
            MediationAdListener listener = ad.getListener();
            if (listener != null) {
                listener.onAdImpression(ad);
            }
        }
    }

    @Override
    public final void onRewardsUnlocked(InMobiInterstitial inMobiInterstitial, Map rewards) {
        MediationAd ad = this.currentAd;
        if (ad != null) {
            MediationAdListener listener = ad.getListener();
            if (listener != null) {
                listener.onUserEarnedReward(ad);
            }
        }
    }

    @Override
    public final void onAdDisplayFailed(InMobiInterstitial inMobiInterstitial) {
        MediationAd ad = this.currentAd;
        if (ad != null) {
            MediationAdListener listener = ad.getListener();
            if (listener != null) {
                // The callback carries no reason, so the error has code 0 and no message.
                listener.onAdFailedToShow(ad, new AdCallback(0, null));
            }
        }
    }

    @Override
    public final void onAdLoadSucceeded(Object inMobiInterstitial, AdMetaInfo adMetaInfo) {
        InMobiInterstitial interstitial = (InMobiInterstitial) inMobiInterstitial;

        ScreenRequest callback = loadCallback;
        // The request is taken and cleared before the ad is built, so a repeated success after the
        // first finds null and returns.
        if (callback == null) return;
        loadCallback = null;

        AdDelegate ad = new AdDelegate(interstitial);

        InMobiHelpersKt.applyBidInfo(adMetaInfo, ad, callback);

        // Later display events now reach the delegate rather than the placeholder.
        currentAd = ad;
        callback.onLoaded(ad);
    }

    @Override
    public final void onAdLoadFailed(Object interstitial,
                                     InMobiAdRequestStatus inMobiAdRequestStatus) {
        // Load failures share the fetch-failure path, which reports the error and clears both
        // fields.
        onAdFetchFailed((InMobiInterstitial) interstitial, inMobiAdRequestStatus);
    }

    @Override
    public final void onAdFetchSuccessful(Object ad, AdMetaInfo adInfo) {
        BannerMediationAd currentAd = this.currentAd;
        // When the helper returns true, both fields are cleared, so the following load success
        // returns early unless TalmevexAdapter.onWin sets loadCallback again.
        if (InMobiHelpersKt.applyBidInfoIfBidding(adInfo, currentAd, loadCallback)) {
            loadCallback = null;
            this.currentAd = null;
        }
    }

    @Override
    public final void onAdFetchFailed(InMobiInterstitial ad, InMobiAdRequestStatus status) {
        ScreenRequest callback = loadCallback;
        if (callback != null) {
            // The error reaches the request only if one is pending; both fields are cleared either
            // way.
            AdCallback error = InMobiHelpersKt.toAdError(status);
            ((BaseAdLoader) callback).onError(error);
        }
        loadCallback = null;
        currentAd = null;
    }
}
