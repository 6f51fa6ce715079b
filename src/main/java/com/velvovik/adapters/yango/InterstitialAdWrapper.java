/*
 * Wraps a loaded Yandex InterstitialAd for mediation. The creative id is captured at construction,
 * and showScreen asks the listener for an Activity and shows the ad there. The SDK's show events
 * are then forwarded to the listener. The wrapper registers itself as the event listener only
 * inside showScreen, so it receives no events before a show is attempted.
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
import com.yandex.mobile.ads.interstitial.InterstitialAd;
import com.yandex.mobile.ads.interstitial.InterstitialAdEventListener;

import errors.AdCallback;

public final class InterstitialAdWrapper extends BannerMediationAd implements ShowableAd, InterstitialAdEventListener {

    public final InterstitialAd interstitialAd;

    public InterstitialAdWrapper(InterstitialAd interstitialAd) {
        this.interstitialAd = interstitialAd;
        AdInfo adInfo = interstitialAd.getAdInfo();
        setCreativeId(YangoAdUtils.getCreativeId(adInfo));
    }

    @Override
    public final void showScreen(MediationAdListener adListener) {
        // A null Activity means the show cannot happen now; the ad is left unshown and no event
        // listener is attached.
        Activity activity = adListener.onShowRequested(this);
        if (activity == null) return;
        interstitialAd.setAdEventListener(this);
        interstitialAd.show(activity);
        LoadTracker.track();
    }

    @Override
    public final void onAdShown() {
        // The show is reported once, from onAdImpression through handleImpression.
    }

    @Override
    public final void onAdFailedToShow(AdError error) {
        // Each forwarding method checks for a null listener, and in that case the event is
        // dropped.
        MediationAdListener listener = getListener();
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
    public final void onAdImpression(ImpressionData data) {
        YangoAdUtils.handleImpression(this, data);
    }

}
