/*
 * Relays Dravivan interstitial SDK events for one DravivanFullscreenAd. Load outcomes go to the
 * pending loader callback, which is cleared after the first one, so any later load event is
 * dropped. Display, click, display-failure and close events go to the owner's current mediation
 * listener and are dropped while that listener is null.
 */
package com.velvovik.adapters.dravivan;

import androidx.annotation.NonNull;

import com.velvovik.internal.content.nativead.BaseAdLoader;
import com.velvovik.mediation.api.MediationAdListener;
import com.velvovik.mediation.core.ScreenAdContent;
import com.dravivan.sdk.ad.interstitial.InterstitialAdListener;
import com.vallania.sdk.base.common.DravivanIds;
import com.vallania.sdk.flow.model.ComponentError;

import maticooerrors.ComponentErrors;

public final class DravivanInterstitialListener extends InterstitialAdListener {

    /**
     * Pending load callback; it is non-null only until the first load success or failure.
     */
    public ScreenAdContent loadCallback;
    public final DravivanFullscreenAd owner;

    public DravivanInterstitialListener(@NonNull ScreenAdContent loadCallback,
                                       @NonNull DravivanFullscreenAd loader) {
        super();
        owner = loader;
        this.loadCallback = loadCallback;
    }

    @Override
    public void onAdLoadSuccess(DravivanIds ids) {
        // The SDK's ids are stored before onLoaded, so the owner's later isReady and showAd calls
        // use the ids from this callback instead of the ones built from the request.
        owner.ids = ids;
        ScreenAdContent callback = loadCallback;
        if (callback != null) {
            callback.onLoaded(owner);
        }
        loadCallback = null;
    }

    @Override
    public void onAdLoadFailed(DravivanIds ids, ComponentError error) {
        // A failure needs the callback to be a BaseAdLoader, because onError is reached through
        // that cast; a success only needs ScreenAdContent.
        ScreenAdContent callback = loadCallback;
        if (callback != null) {
            ((BaseAdLoader) callback).onError(ComponentErrors.toAdError(error));
        }
        loadCallback = null;
    }

    @Override
    public void onAdDisplayed(DravivanIds ids) {
        MediationAdListener listener = owner.getListener();
        if (listener != null) {
            listener.onAdImpression(owner);
        }
    }

    @Override
    public void onAdClicked(DravivanIds ids) {
        MediationAdListener listener = owner.getListener();
        if (listener != null) {
            listener.onAdClicked(owner);
        }
    }

    @Override
    public void onAdDisplayFailed(DravivanIds ids, ComponentError error) {
        // The SDK error is converted with ComponentErrors.toAdError before it reaches the
        // mediation listener.
        MediationAdListener listener = owner.getListener();
        if (listener != null) {
            listener.onAdFailedToShow(owner, ComponentErrors.toAdError(error));
        }
    }

    @Override
    public void onAdClosed(DravivanIds ids) {
        MediationAdListener listener = owner.getListener();
        if (listener != null) {
            listener.onAdDismissed(owner);
        }
    }
}
