/*
 * Wraps a loaded Bigo rewarded video as a showable mediation ad. showScreen checks expiry,
 * attaches this wrapper as the reward interaction listener and shows the video. After that, click,
 * impression, reward, open, close and error events are forwarded to the listener from getListener.
 * destroy and isExpired combine the base-class state with the Bigo ad's own, so either side can
 * expire the wrapper.
 */
package com.velvovik.adapters.bigo;

import com.velvovik.mediation.api.MediationAdListener;
import com.velvovik.mediation.core.BannerMediationAd;
import com.velvovik.mediation.core.ShowableAd;

import errors.AdCallback;

import helpers.BigoHelper;

import hooks.AdHook;

import services.MediationInfo;

import sg.bigo.ads.api.AdError;
import sg.bigo.ads.api.RewardAdInteractionListener;
import sg.bigo.ads.api.RewardVideoAd;

public final class RewardVideoAdWrapper extends BannerMediationAd implements RewardAdInteractionListener, ShowableAd {

    public final RewardVideoAd rewardVideoAd;

    public RewardVideoAdWrapper(RewardVideoAd rewardVideoAd) {
        this.rewardVideoAd = rewardVideoAd;
    }

    @Override
    public void destroy() {
        super.destroy();
        rewardVideoAd.destroy();
    }

    @Override
    public boolean isExpired() {
        return super.isExpired() || rewardVideoAd.isExpired();
    }

    @Override
    public void showScreen(MediationAdListener listener) {
        // An expired video is not shown. The caller's listener gets the EXPIRED error instead, and
        // the mediation service is not told of a show.
        if (rewardVideoAd.isExpired()) {
            listener.onAdError(this, AdCallback.EXPIRED);
        } else {
            // Attached before show, so events during playback reach this wrapper; later events go
            // to getListener's listener, not the one passed in.
            rewardVideoAd.setAdInteractionListener(this);
            rewardVideoAd.show();
            ((MediationInfo) listener.getContextService()).onAdShown();
            AdHook.run();
        }
    }

    @Override
    public void onAdClicked() {
        MediationAdListener listener = getListener();
        if (listener != null) listener.onAdClicked(this);
    }

    @Override
    public void onAdImpression() {
        MediationAdListener listener = getListener();
        if (listener != null) listener.onAdImpression(this);
    }

    /**
     * The reward is forwarded separately from close, so the listener learns of the grant whatever
     * happens to the screen afterwards.
     */
    @Override
    public void onAdRewarded() {
        MediationAdListener listener = getListener();
        if (listener != null) listener.onAdRewarded(this);
    }

    @Override
    public void onAdOpened() {
        MediationAdListener listener = getListener();
        if (listener != null) listener.onAdOpened(this);
    }

    @Override
    public void onAdClosed() {
        MediationAdListener listener = getListener();
        if (listener != null) listener.onAdClosed(this);
    }

    @Override
    public void onAdError(@androidx.annotation.NonNull AdError adError) {
        MediationAdListener listener = getListener();
        if (listener != null) listener.onAdError(this, BigoHelper.toMediationError(adError));
    }
}
