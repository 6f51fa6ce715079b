/*
 * Receives the Pangle SDK's rewarded load result and forwards it to one of two consumers chosen by
 * the constructor: a request placed in owner, or the renderer of a RewardedLoadCallback. On the
 * request path, a loaded ad is wrapped in an AdDelegate and a null ad is reported as EMPTY_AD. The
 * renderer path reports success through the Google mediation callback and keeps the ad. Errors
 * reach MetadataDecoder or, as an AdError, the renderer's failure callback.
 */
package com.velvovik.adapters.pangle;

import android.util.Log;

import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdLoadListener;
import com.velvovik.internal.content.nativead.ContentRequest;
import com.velvovik.mediation.core.RewardedAdRequest;
import com.velvovik.mediation.core.FullscreenAdRequest;
import com.google.ads.mediation.pangle.renderer.PangleRewardedAd;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.mediation.MediationRewardedAdCallback;

import callbacks.RewardedLoadCallback;
import errors.LoadError;
import app.media.metadata.MetadataDecoder;

public final class PangleRewardedLoadListener implements PAGRewardedAdLoadListener {
    // 0: delivers to a CAS request, 1: delivers to a Google mediation renderer
    public final int mode;
    /**
     * Null after the no-argument constructor until a caller sets the request. It is cleared after
     * a result, so later onAdLoaded calls are ignored.
     */
    public Object owner;

    public PangleRewardedLoadListener() {
        this.mode = 0;
    }

    public PangleRewardedLoadListener(RewardedLoadCallback loader) {
        this.mode = 1;
        owner = loader;
    }

    @Override
    public final void onAdLoaded(PAGRewardedAd ad) {
        switch (mode) {
            default:
            case 1:
                RewardedLoadCallback loader = (RewardedLoadCallback) owner;
                PangleRewardedAd wrapper = loader.renderer;
                wrapper.f = (MediationRewardedAdCallback) wrapper.b.onSuccess(wrapper);
                // The ad is stored only after onSuccess has returned.
                wrapper.g = ad;
                break;
            case 0:
                // The request must also be a ContentRequest, because the empty-ad branch casts it.
                FullscreenAdRequest request = (RewardedAdRequest) owner;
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
                RewardedLoadCallback loader = (RewardedLoadCallback) owner;
                loader.renderer.b.onFailure(error);
                break;
            default:
            case 0:
                MetadataDecoder.notifyNativeError((RewardedAdRequest) owner, code, message);
                owner = null;
        }
    }
}
