/*
 * Loads and shows an IronSource interstitial, acting as both its loader listener and its show
 * listener. The load result is passed once to loadCallback, which is then cleared; a success also
 * keeps the ad and records its creative id. showScreen needs a ready ad and a resumed activity; it
 * attaches this object as listener, shows the ad and reports the show start. Impression, failure,
 * click and dismissal events then go to the current mediation listener, and destroy detaches the
 * listener and drops the ad.
 */
package com.velvovik.adapters.ironsource.demand;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.velvovik.internal.content.nativead.BaseAdLoader;
import com.velvovik.mediation.api.MediationAdListener;
import com.velvovik.mediation.core.BannerMediationAd;
import com.velvovik.mediation.core.InterstitialAdContent;
import com.velvovik.mediation.core.ScreenAdContent;
import com.velvovik.mediation.core.ScreenAdSource;
import com.velvovik.mediation.core.TaggedSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.unity3d.ironsourceads.interstitial.InterstitialAd;
import com.unity3d.ironsourceads.interstitial.InterstitialAdListener;
import com.unity3d.ironsourceads.interstitial.InterstitialAdLoaderListener;

import common.AdCallback;
import ironsourceerrors.AdLog;

public final class IronSourceInterstitialAd extends BannerMediationAd
        implements ScreenAdSource, TaggedSource, InterstitialAdLoaderListener, InterstitialAdListener {

    /**
     * Null until a load succeeds and again after destroy; showScreen treats null the same as not
     * ready.
     */
    public InterstitialAd interstitialAd;
    public InterstitialAdContent loadCallback;

    @Override
    public void showScreen(@NonNull MediationAdListener listener) {
        InterstitialAd ad = interstitialAd;
        if (ad != null && ad.isReadyToShow()) {
            // When no activity is found, the ad is neither shown nor reported as failed; the
            // method simply returns.
            Activity resumedActivity = listener.findActivity(this);
            if (resumedActivity != null) {
                // The show listener is attached only at this point, right before show().
                ad.setListener(this);
                ad.show(resumedActivity);
                listener.onAdShowStarted(this);
            }
        } else {
            listener.onAdFailedToShow(this, AdCallback.NOT_READY);
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        InterstitialAd ad = interstitialAd;
        if (ad != null) {
            // The field is nulled before the recursive destroy, so the second pass sees null and
            // stops after one more super.destroy().
            interstitialAd = null;
            ad.setListener(null);
            // Runs the base cleanup once more now that the ad reference is cleared
            destroy();
        }
    }

    @Override
    public void onInterstitialAdLoaded(@NonNull InterstitialAd adInfo) {
        interstitialAd = adInfo;
        setCreativeId(adInfo.getAdInfo().getAdId());

        // Unlike the failure path, success needs only the ScreenAdContent interface, so no
        // BaseAdLoader cast is made here.
        ScreenAdContent callback = loadCallback;
        if (callback != null) {
            callback.onLoaded(this);
        }
        loadCallback = null;
    }

    @Override
    public void onInterstitialAdLoadFailed( @NonNull IronSourceError error) {
        InterstitialAdContent callback = loadCallback;
        if (callback != null) {
            ((BaseAdLoader) callback).onError(AdLog.toAdError(error));
        }
        loadCallback = null;
    }

    @Override
    public void onInterstitialAdShown(@NonNull InterstitialAd adInfo) {
        MediationAdListener listener = getListener();
        if (listener != null) {
            listener.onAdImpression(this);
        }
    }

    @Override
    public void onInterstitialAdFailedToShow(@NonNull InterstitialAd adInfo,
                                             @NonNull IronSourceError error) {
        // The IronSource error is converted with AdLog.toAdError before it reaches the mediation
        // listener.
        MediationAdListener listener = getListener();
        if (listener != null) {
            listener.onAdFailedToShow(this, AdLog.toAdError(error));
        }
    }

    @Override
    public void onInterstitialAdClicked(@NonNull InterstitialAd adInfo) {
        MediationAdListener listener = getListener();
        if (listener != null) {
            listener.onAdClicked(this);
        }
    }

    @Override
    public void onInterstitialAdDismissed(@NonNull InterstitialAd adInfo) {
        MediationAdListener listener = getListener();
        if (listener != null) {
            listener.onAdDismissed(this);
        }
    }
}
