/*
 * Loads and shows a Dravivan fullscreen ad, either an interstitial or a rewarded video, for the
 * mediation layer. Each constructor picks the kind and builds the matching listener. It registers
 * that listener with the SDK under the request's unit id and starts the load at once. The listener
 * later reports the result to the loader and overwrites ids. showScreen checks readiness with
 * those ids, registers the listener again and shows the ad, or reports NOT_READY. destroy releases
 * the SDK ad by unit id before the base cleanup runs.
 */
package com.velvovik.adapters.dravivan;

import androidx.annotation.NonNull;

import com.velvovik.internal.content.nativead.BaseAdLoader;
import com.velvovik.mediation.api.MediationAdListener;
import com.velvovik.mediation.core.InterstitialAdContent;
import com.velvovik.mediation.core.RewardedAdContent;
import com.velvovik.mediation.core.ScreenAdSource;
import com.velvovik.mediation.core.ScreenMediationAd;
import com.dravivan.sdk.ad.AdListener;
import com.dravivan.sdk.ad.interstitial.InterstitialAd;
import com.dravivan.sdk.ad.interstitial.InterstitialAdListener;
import com.dravivan.sdk.ad.video.RewardedVideoAd;
import com.dravivan.sdk.ad.video.RewardedVideoListener;
import com.vallania.sdk.base.common.DravivanIds;

import java.util.LinkedHashMap;

import common.AdCallback;

public final class DravivanFullscreenAd extends ScreenMediationAd implements ScreenAdSource {

    /**
     * Typed as the common AdListener but always the listener that matches adType: a
     * DravivanInterstitialListener when adType is 0 and a DravivanRewardedListener when it is 1,
     * so the casts in showScreen hold.
     */
    @NonNull
    public final AdListener adListener;
    // 0 for interstitial, otherwise rewarded video
    public final int adType;
    /**
     * Starts as ids built from the request; the load-success callbacks replace it with the ids the
     * SDK reports, which isReady and showAd then use.
     */
    public DravivanIds ids;

    public DravivanFullscreenAd(@NonNull InterstitialAdContent loadCallback, @NonNull LinkedHashMap extras) {
        super();
        adType = 0;
        // The callback must be a BaseAdLoader, because the unit id and markup are read from it;
        // any other type fails this cast.
        BaseAdLoader request = (BaseAdLoader) loadCallback;
        ids = new DravivanIds(false, request.unitId, request.adMarkup);
        adListener = new DravivanInterstitialListener(loadCallback, this);

        // The listener is registered before loadAd so that the load result for this unit id
        // reaches it.
        InterstitialAd.setAdListener(request.unitId, (InterstitialAdListener) adListener);

        String adMarkup = request.adMarkup;
        String unitId = request.unitId;
        // When markup is present the ad is loaded from that markup; when it is null the ad is
        // loaded by unit id alone.
        if (adMarkup != null) {
            InterstitialAd.loadAd(unitId, adMarkup, extras);
        } else {
            InterstitialAd.loadAd(unitId, extras);
        }
    }

    public DravivanFullscreenAd(@NonNull RewardedAdContent loadCallback, @NonNull LinkedHashMap extras) {
        super();
        adType = 1;
        BaseAdLoader request = (BaseAdLoader) loadCallback;
        ids = new DravivanIds(false, request.unitId, request.adMarkup);
        adListener = new DravivanRewardedListener(loadCallback, this);

        RewardedVideoAd.setAdListener(request.unitId, (RewardedVideoListener) adListener);

        String adMarkup = request.adMarkup;
        String unitId = request.unitId;
        if (adMarkup != null) {
            RewardedVideoAd.loadAd(unitId, adMarkup, extras);
        } else {
            RewardedVideoAd.loadAd(unitId, extras);
        }
    }

    @Override
    public void showScreen(@NonNull MediationAdListener listener) {
        if (adType == 0) {
            if (InterstitialAd.isReady(ids)) {
                // Registration is keyed by unit id, so it is renewed right before showing so that
                // display, click and close events for this unit reach this instance's listener.
                InterstitialAd.setAdListener(getUnitId(), (InterstitialAdListener) adListener);
                InterstitialAd.showAd(ids);
            } else {
                listener.onAdFailedToShow(this, AdCallback.NOT_READY);
            }
        } else {
            if (RewardedVideoAd.isReady(ids)) {
                RewardedVideoAd.setAdListener(getUnitId(), (RewardedVideoListener) adListener);
                RewardedVideoAd.showAd(ids);
            } else {
                listener.onAdFailedToShow(this, AdCallback.NOT_READY);
            }
        }
    }

    @Override
    public void destroy() {
        if (adType == 0) {
            // The SDK ad is released by unit id before the base class cleanup in super.destroy().
            InterstitialAd.destroy(getUnitId());
        } else {
            RewardedVideoAd.destroy(getUnitId());
        }
        super.destroy();
    }
}
