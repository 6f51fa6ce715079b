/*
 * Receives the Pangle SDK's interstitial load result and forwards it to one of two consumers
 * chosen by the constructor: a request placed in owner, or the renderer of an
 * InterstitialLoadCallback. On success, the request path wraps the ad in an AdDelegate and reports
 * EMPTY_AD for a null ad. The renderer path reports success through the Google mediation callback
 * and keeps the ad. Errors reach MetadataDecoder or, as an AdError, the renderer's failure
 * callback.
 */
package com.velvovik.adapters.pangle;

import android.util.Log;

import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdLoadListener;
import com.velvovik.internal.content.nativead.ContentRequest;
import com.velvovik.mediation.core.InterstitialAdRequest;
import com.velvovik.mediation.core.FullscreenAdRequest;
import com.google.ads.mediation.pangle.renderer.PangleInterstitialAd;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.mediation.MediationInterstitialAdCallback;

import callbacks.InterstitialLoadCallback;
import errors.LoadError;
import app.media.metadata.MetadataDecoder;

public final class PangleInterstitialLoadListener implements PAGInterstitialAdLoadListener {
    // 0: delivers to a CAS request, 1: delivers to a Google mediation renderer
    public final int mode;
    /**
     * Null after the no-argument constructor until a caller sets the request. It is cleared after
     * a result, so a repeated onAdLoaded is ignored.
     */
    public Object owner;

    public PangleInterstitialLoadListener() {
        this.mode = 0;
    }

    public PangleInterstitialLoadListener(InterstitialLoadCallback loader) {
        this.mode = 1;
        owner = loader;
    }

    @Override
    public final void onAdLoaded(PAGInterstitialAd ad) {
        switch (mode) {
            default:
            case 1:
                InterstitialLoadCallback loader = (InterstitialLoadCallback) owner;
                PangleInterstitialAd wrapper = loader.renderer;
                wrapper.f = (MediationInterstitialAdCallback) wrapper.b.onSuccess(wrapper);
                // The ad is stored only after onSuccess has returned.
                wrapper.g = ad;
                break;
            case 0:
                // The request must also be a ContentRequest, because the empty-ad branch casts it.
                FullscreenAdRequest request = (InterstitialAdRequest) owner;
                if (request != null) {
                    owner = null;
                    if (ad == null) {
                        ((ContentRequest) request).onLoadFailed(LoadError.EMPTY_AD);
                    } else {
                        request.onAdLoaded(new com.velvovik.adapters.inmobi.AdDelegate(ad));
                    }
                }
        }
    }

    @Override
    public final void onError(int code,
                        String message) {
        switch (mode) {
            case 1:
                AdError error = com.google.ads.mediation.pangle.PangleConstants.createSdkError(code, message);
                Log.w(com.google.ads.mediation.pangle.PangleMediationAdapter.TAG, error.toString());
                InterstitialLoadCallback loader = (InterstitialLoadCallback) owner;
                loader.renderer.b.onFailure(error);
                break;
            default:
            case 0:
                // A null owner is passed on unchanged when no request was set or a result was
                // already delivered.
                MetadataDecoder.notifyNativeError((InterstitialAdRequest) owner, code, message);
                owner = null;
        }
    }
}
