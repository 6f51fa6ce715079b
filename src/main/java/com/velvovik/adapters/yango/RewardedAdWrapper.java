/*
 * Wraps a loaded Yandex RewardedAd for mediation in the same way as the interstitial wrapper, with
 * one extra event: onRewarded forwards the SDK reward event to the listener without passing on the
 * Reward object. The creative id is set at construction from the ad's AdInfo. The wrapper attaches
 * itself as the event listener only when showScreen obtains an Activity. Each later SDK event goes
 * to the current listener if there is one.
 */
package com.velvovik.adapters.yango;

import tracking.LoadTracker;

import android.app.Activity;

import com.velvovik.mediation.api.MediationAdListener;
import com.velvovik.mediation.core.BannerMediationAd;
import com.velvovik.mediation.core.ShowableAd;
import com.yandex.mobile.ads.common.AdError;
import com.yandex.mobile.ads.common.AdInfo;
import com.yandex.mobile.ads.common.ImpressionData;
import com.yandex.mobile.ads.rewarded.Reward;
import com.yandex.mobile.ads.rewarded.RewardedAd;
import com.yandex.mobile.ads.rewarded.RewardedAdEventListener;

import errors.AdCallback;

public final class RewardedAdWrapper extends BannerMediationAd implements ShowableAd, RewardedAdEventListener {

    public final RewardedAd rewardedAd;

    public RewardedAdWrapper(RewardedAd ad) {
        rewardedAd = ad;

        AdInfo adInfo = ad.getAdInfo();
        setCreativeId(YangoAdUtils.getCreativeId(adInfo));
    }

    @Override
    public final void showScreen(MediationAdListener adListener) {
        // Without an Activity from the listener, the show is abandoned silently and no failure is
        // reported.
        Activity activity = adListener.onShowRequested(this);
        if (activity == null) return;
        rewardedAd.setAdEventListener(this);
        rewardedAd.show(activity);
        LoadTracker.track();
    }

    @Override
    public final void onAdShown() {
        // The show is reported once, from onAdImpression through handleImpression.
    }

    @Override
    public final void onAdFailedToShow(AdError error) {
        MediationAdListener listener = getListener();
        // The SDK error's description becomes the message of an AdCallback with code 0.
        if (listener != null) listener.onAdFailedToShow(this, new AdCallback(0, error.getDescription()));
    }

    @Override
    public final void onAdDismissed() {
        MediationAdListener listener = getListener();
        if (listener != null) listener.onAdDismissed(this);
    }

    @Override
    public final void onAdClicked() {
        MediationAdListener listener = getListener();
        if (listener != null) listener.onAdClicked(this);
    }

    @Override
    public final void onRewarded(Reward reward) {
        MediationAdListener listener = getListener();
        if (listener != null) listener.onRewarded(this);
    }

    @Override
    public final void onAdImpression(ImpressionData data) {
        YangoAdUtils.handleImpression(this, data);
    }

}
