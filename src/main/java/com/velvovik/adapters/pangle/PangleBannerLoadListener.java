/*
 * Routes the Pangle SDK's banner load result to one of two consumers fixed at construction: a
 * content request stored in owner, or the renderer of a BannerLoadCallback. On the request path, a
 * loaded banner is wrapped in PangleBannerAdWrapper and passed to onBannerLoaded, and a null ad is
 * reported as EMPTY_AD. The renderer path wires the banner into the renderer and then reports
 * success. Errors go to MetadataDecoder, or become an AdError passed to the renderer's failure
 * callback.
 */
package com.velvovik.adapters.pangle;

import android.util.Log;

import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAdLoadListener;
import com.velvovik.internal.content.banner.BannerSize;
import com.velvovik.internal.content.nativead.ContentRequest;
import com.velvovik.mediation.core.AdContent;
import com.google.ads.mediation.pangle.renderer.PangleBannerAd;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.mediation.MediationBannerAdCallback;

import callbacks.BannerLoadCallback;
import errors.LoadError;
import app.media.metadata.MetadataDecoder;

public final class PangleBannerLoadListener implements PAGBannerAdLoadListener {
    // 0: delivers to a CAS request, 1: delivers to a Google mediation renderer
    public final int mode;
    /**
     * Stays null after the no-argument constructor until a caller sets the content. Nulling it
     * after a result makes any later onAdLoaded a no-op.
     */
    public Object owner;

    public PangleBannerLoadListener() {
        this.mode = 0;
    }

    public PangleBannerLoadListener(BannerLoadCallback loader) {
        this.mode = 1;
        owner = loader;
    }

    @Override
    public final void onAdLoaded(PAGBannerAd ad) {
        switch (mode) {
            default:
            case 1:
                BannerLoadCallback loader = (BannerLoadCallback) owner;

                PangleBannerAd wrapper = loader.renderer;
                // The interaction listener and the banner view are attached before onSuccess, so
                // the renderer already holds the banner and receives its events when success is
                // reported.
                ad.setAdInteractionListener(wrapper);
                wrapper.g.addView(ad.getBannerView());
                wrapper.f = (MediationBannerAdCallback) wrapper.b.onSuccess(wrapper);
                break;
            case 0:
                // The owner must be an AdContent that is also a BannerSize and a ContentRequest,
                // since both result branches cast it.
                AdContent content = (AdContent) owner;
                if (content != null) {
                    owner = null;
                    if (ad == null) {
                        ((ContentRequest) content).onLoadFailed(LoadError.EMPTY_AD);
                    } else {
                        ((BannerSize) content).onBannerLoaded(new PangleBannerAdWrapper(ad), null);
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
                BannerLoadCallback loader = (BannerLoadCallback) owner;
                loader.renderer.b.onFailure(error);
                break;
            default:
            case 0:
                MetadataDecoder.notifyNativeError((AdContent) owner, code, message);
                owner = null;
        }
    }
}
