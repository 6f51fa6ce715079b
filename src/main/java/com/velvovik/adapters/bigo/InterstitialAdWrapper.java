/*
 * Wraps a loaded Bigo interstitial as a showable mediation ad. showScreen checks expiry, attaches
 * this wrapper as the interaction listener and shows the ad. After that, open, close, click,
 * impression and error events from Bigo are forwarded to the listener from getListener. destroy
 * and isExpired combine the base-class state with the Bigo ad's own, so either side can expire the
 * wrapper.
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
import sg.bigo.ads.api.AdInteractionListener;
import sg.bigo.ads.api.InterstitialAd;

public final class InterstitialAdWrapper extends BannerMediationAd implements AdInteractionListener, ShowableAd {

    public final InterstitialAd interstitialAd;

    public InterstitialAdWrapper(InterstitialAd interstitialAd) {
        this.interstitialAd = interstitialAd;
    }

    @Override
    public void destroy() {
        super.destroy();
        interstitialAd.destroy();
    }

    @Override
    public boolean isExpired() {
        return super.isExpired() || interstitialAd.isExpired();
    }

    @Override
    public void showScreen(MediationAdListener listener) {
        // An expired ad is not shown. The caller's listener gets the EXPIRED error instead, and
        // the mediation service is not told of a show.
        if (interstitialAd.isExpired()) {
            listener.onAdError(this, AdCallback.EXPIRED);
        } else {
            // The listener is attached before show, so events fired during display reach this
            // wrapper. Those later events go to getListener's listener rather than the one passed
            // in here.
            interstitialAd.setAdInteractionListener(this);
            interstitialAd.show();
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
