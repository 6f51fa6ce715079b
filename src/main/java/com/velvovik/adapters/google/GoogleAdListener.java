/*
 * Receives Google ad events for one load and forwards them to the mediation side. Load failures go
 * to the pending request while it is still set, and afterwards to the loaded ad's listener.
 * Clicks, impressions and paid events act only once adCallback holds the loaded ad, which
 * subclasses set on success together with wrapperAd. The bridge field holds the GoogleBridge
 * attached through BridgeListener until BridgeUtils.applyAdInfo detaches it.
 */
package com.velvovik.adapters.google;

import com.velvovik.adapters.google.core.BridgeListener;
import com.velvovik.adapters.google.core.GoogleBridge;
import com.velvovik.adapters.google.wrapper.MediationAdBridge;
import com.velvovik.internal.content.nativead.BaseAdLoader;
import com.velvovik.mediation.api.MediationAdListener;
import com.velvovik.mediation.core.BannerMediationAd;
import com.velvovik.mediation.core.MediationRequest;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;

public abstract class GoogleAdListener extends AdListener implements OnPaidEventListener, BridgeListener {
    public GoogleBridge bridge;

    /**
     * Set while a load is outstanding and cleared before any result is delivered, so later failure
     * events are routed to the ad's listener instead of the loader.
     */
    public MediationRequest pendingAd;
    public BannerMediationAd adCallback;
    public MediationAdBridge wrapperAd;

    @Override
    public final void setBridge(GoogleBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public final GoogleBridge getBridge() {
        return bridge;
    }

    @Override
    public final void onAdClicked() {
        BannerMediationAd adCallback = this.adCallback;
        if (adCallback != null) {
            MediationAdListener listener = adCallback.getListener();
            if (listener != null) {
                listener.onAdClicked(adCallback);
            }
        }
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError adError) {
        MediationRequest pendingAd = this.pendingAd;
        if (pendingAd != null) {
            // Cleared before delivery, so a repeated failure event does not reach the loader
            // twice.
            this.pendingAd = null;
            ((BaseAdLoader) pendingAd).deliverLoadError(GoogleAdHelper.convertLoadError(adError));
        } else {
            BannerMediationAd adCallback = this.adCallback;
            if (adCallback != null) {
                MediationAdListener listener = adCallback.getListener();
                if (listener != null) {
                    listener.onAdFailed(adCallback, GoogleAdHelper.convertLoadError(adError));
                }
            }
        }
    }

    @Override
    public final void onAdImpression() {
        BannerMediationAd adCallback = this.adCallback;
        if (adCallback != null) {
            // wrapperAd may be null when no bridge result was applied; it is passed on as is.
            GoogleAdHelper.reportImpression(adCallback, wrapperAd);
        }
    }

    @Override
    public final void onPaidEvent(AdValue adValue) {
        BannerMediationAd adCallback = this.adCallback;
        if (adCallback != null) {
            GoogleAdHelper.applyRevenue(adCallback, adValue, wrapperAd);
        }
    }
}
