/*
 * Receives the Pangle SDK's app-open load result and forwards it to one of two consumers, chosen
 * by the constructor. The no-argument form delivers to a request placed in owner. The other form
 * delivers to the renderer of the given AppOpenLoadCallback. On success, the request path wraps
 * the ad in an AdDelegate, while the renderer path reports success through the Google mediation
 * callback and keeps the ad. Errors go either to MetadataDecoder or, as an AdError, to the
 * renderer's failure callback.
 */
package com.velvovik.adapters.pangle;

import android.util.Log;

import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAd;
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAdLoadListener;
import com.velvovik.internal.content.nativead.ContentRequest;
import com.velvovik.mediation.core.AppOpenAdRequest;
import com.velvovik.mediation.core.FullscreenAdRequest;
import com.google.ads.mediation.pangle.renderer.PangleAppOpenAd;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.mediation.MediationAppOpenAdCallback;

import callbacks.AppOpenLoadCallback;
import errors.LoadError;
import app.media.metadata.MetadataDecoder;

public final class PangleAppOpenLoadListener implements PAGAppOpenAdLoadListener {
    // 0: delivers to a CAS request, 1: delivers to a Google mediation renderer
    public final int mode;
    /**
     * The no-argument constructor leaves this null, so a caller must assign the request before
     * loading. In that mode it is cleared after a result, so any later onAdLoaded does nothing.
     */
    public Object owner;

    public PangleAppOpenLoadListener() {
        this.mode = 0;
    }

    public PangleAppOpenLoadListener(AppOpenLoadCallback loader) {
        this.mode = 1;
        owner = loader;
    }

    @Override
    public final void onAdLoaded(PAGAppOpenAd ad) {
        switch (mode) {
            default:
            case 1:
                AppOpenLoadCallback loader = (AppOpenLoadCallback) owner;
                PangleAppOpenAd wrapper = loader.renderer;
                wrapper.f = (MediationAppOpenAdCallback) wrapper.b.onSuccess(wrapper);
                // The loaded ad is stored on the renderer only after onSuccess has returned.
                wrapper.g = ad;
                break;
            case 0:
                // The request must also be a ContentRequest, because the empty-ad failure casts it
                // to one.
                FullscreenAdRequest request = (AppOpenAdRequest) owner;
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
                AppOpenLoadCallback loader = (AppOpenLoadCallback) owner;
                loader.renderer.b.onFailure(error);
                break;
            default:
            case 0:
                MetadataDecoder.notifyNativeError((AppOpenAdRequest) owner, code, message);
                owner = null;
        }
    }
}
