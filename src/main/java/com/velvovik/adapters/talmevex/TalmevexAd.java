/*
 * Each callback from the Talmevex ad is forwarded to the current mediation listener, and does
 * nothing when no listener is set; an SDK error is reported as a failure to show. The ad gets this
 * object as its listener only when a banner view is created or a screen ad is shown. Destroy
 * passes through to the wrapped ad, and expiry combines the base check with the ad's own.
 */
package com.velvovik.adapters.talmevex;

import hooks.ShowHook;

import android.view.View;

import com.velvovik.mediation.api.MediationAdListener;
import com.velvovik.mediation.core.BannerMediationAd;
import com.velvovik.mediation.core.ScreenMediationAd;
import com.velvovik.mediation.core.ViewMediationAd;
import com.talmevex.adsdk.api.Ad;
import com.talmevex.adsdk.api.AdError;
import com.talmevex.adsdk.api.AdListener;
import com.talmevex.adsdk.api.banner.BannerAd;
import com.talmevex.adsdk.api.interstitial.InstlAd;
import com.talmevex.adsdk.api.reward.RwdAd;

import errors.AdCallback;
import mapping.ShiftPatternStore;

/**
 * Wraps one Talmevex ad object for banner, interstitial, or rewarded use, and forwards its
 * callbacks to the mediation listener.
 */
public final class TalmevexAd extends BannerMediationAd
        implements ViewMediationAd, ScreenMediationAd, AdListener,
            com.talmevex.adsdk.api.reward.RwdAdListener {

    public final Ad ad;

    public TalmevexAd(Ad ad) {
        this.ad = ad;
    }

    @Override
    public View createView(com.velvovik.mediation.core.AdContent request,
                           MediationAdListener callback) {
        // Assumes a banner ad and a banner-size request; any other types fail the casts with a
        // ClassCastException.
        Ad ad = this.ad;
        BannerAd bannerAd = ((BannerAd) ad);
        View bannerView = bannerAd.adView();
        com.velvovik.internal.content.banner.BannerSize size = (com.velvovik.internal.content.banner.BannerSize) request;
        // Layout parameters come from the requested banner size before the view is returned to the
        // caller.
        bannerView.setLayoutParams(size.createAdaptiveLayoutParams());
        ad.setAdListener(this);
        return bannerView;
    }

    @Override
    public void destroy() {
        super.destroy();
        ad.destroy();
    }

    @Override
    public boolean isExpired() {
        return super.isExpired() || ad.hasExpired();
    }

    @Override
    public void onAdClicked() {
        MediationAdListener listener = getListener();
        if (listener != null) {
            listener.onAdClicked(this);
        }
    }

    @Override
    public void onAdClosed() {
        MediationAdListener listener = getListener();
        if (listener != null) {
            listener.onAdClosed(this);
        }
    }

    @Override
    public void onAdDisplayed() {
        MediationAdListener listener = getListener();
        if (listener != null) {
            listener.onAdDisplayed(this);
        }
    }

    @Override
    public void onAdError(AdError talmevexError) {
        MediationAdListener listener = getListener();
        if (listener != null) {
            // The SDK error is converted to the mediation error type before it is reported.
            listener.onAdFailedToShow(this, ShiftPatternStore.toAdError(talmevexError));
        }
    }

    @Override
    public void onAdOpened() {
        MediationAdListener listener = getListener();
        if (listener != null) {
            listener.onAdOpened(this);
        }
    }

    @Override
    public void onAdRewarded() {
        MediationAdListener listener = getListener();
        if (listener != null) {
            listener.onUserEarnedReward(this);
        }
    }

    @Override
    public void showScreen(MediationAdListener callback) {
        Ad ad = this.ad;
        // The rewarded check comes first; an ad that is neither rewarded nor interstitial is
        // reported as a show failure to the passed callback rather than to getListener().
        if (ad instanceof RwdAd) {
            ((com.talmevex.adsdk.api.reward.RwdAd) ad).setAdListener(this);
            ShowHook.run();
        } else if (ad instanceof InstlAd) {
            ad.setAdListener(this);
            InstlAd instlAd = (InstlAd) ad;
            ShowHook.run();
        } else {
            callback.onAdFailedToShow(this, new AdCallback("Loaded not screen ad"));
        }
    }
}
