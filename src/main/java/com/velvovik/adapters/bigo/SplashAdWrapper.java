/*
 * Wraps a loaded Bigo splash ad as a showable mediation ad. showScreen checks expiry, attaches
 * this wrapper as the splash interaction listener and shows the ad. Open, impression, click and
 * error events are forwarded to the listener from getListener. Mediation's close is raised from
 * the finished and skipped callbacks, while Bigo's own close callback is ignored. destroy and
 * isExpired combine the base-class state with the Bigo ad's own.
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
import sg.bigo.ads.api.SplashAd;
import sg.bigo.ads.api.SplashAdInteractionListener;

public final class SplashAdWrapper extends BannerMediationAd implements ShowableAd, SplashAdInteractionListener {

    public final SplashAd splashAd;

    public SplashAdWrapper(SplashAd splashAd) {
        this.splashAd = splashAd;
    }

    @Override
    public void destroy() {
        super.destroy();
        splashAd.destroy();
    }

    @Override
    public boolean isExpired() {
        return super.isExpired() || splashAd.isExpired();
    }

    @Override
    public void showScreen(MediationAdListener listener) {
        // An expired splash is not shown. The caller's listener gets the EXPIRED error instead,
        // and the mediation service is not told of a show.
        if (splashAd.isExpired()) {
            listener.onAdError(this, AdCallback.EXPIRED);
        } else {
            // Attached before show, so events during display reach this wrapper; later events go
            // to getListener's listener.
            splashAd.setAdInteractionListener(this);
            splashAd.show();
            ((MediationInfo) listener.getContextService()).onAdShown();
            AdHook.run();
        }
    }

    /**
     * The splash playing to its end is reported to mediation as the ad closing, as a skip is.
     */
    @Override
    public void onAdFinished() {
        MediationAdListener listener = getListener();
        if (listener != null) listener.onAdClosed(this);
    }

    /**
     * A skip ends the splash the same way a finish does, so both report onAdClosed.
     */
    @Override
    public void onAdSkipped() {
        MediationAdListener listener = getListener();
        if (listener != null) listener.onAdClosed(this);
    }

    @Override
    public void onAdOpened() {
        MediationAdListener listener = getListener();
        if (listener != null) listener.onAdOpened(this);
    }

    /**
     * Left empty; mediation hears of the close only through onAdFinished and onAdSkipped.
     */
    @Override
    public void onAdClosed() {
    }

    @Override
    public void onAdError(@androidx.annotation.NonNull AdError adError) {
        MediationAdListener listener = getListener();
        if (listener != null) listener.onAdError(this, BigoHelper.toMediationError(adError));
    }

    @Override
    public void onAdImpression() {
        MediationAdListener listener = getListener();
        if (listener != null) listener.onAdImpression(this);
    }

    @Override
    public void onAdClicked() {
        MediationAdListener listener = getListener();
        if (listener != null) listener.onAdClicked(this);
    }
}
