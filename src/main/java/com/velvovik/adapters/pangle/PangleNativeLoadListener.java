/*
 * Routes the Pangle SDK's native load result to one of two consumers fixed at construction: a
 * native content request stored in owner, or the renderer of a NativeLoadCallback. For the
 * request, a loaded ad is wrapped in PangleNativeAdWrapper and passed to onContentLoaded, and a
 * null ad becomes EMPTY_AD. For the renderer, the ad's text, icon, media view and logo are copied
 * onto the Google mediation native mapper before success is reported. Errors reach
 * MetadataDecoder, or the renderer's failure callback as an AdError.
 */
package com.velvovik.adapters.pangle;

import android.net.Uri;
import android.util.Log;

import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAd;
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdData;
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdLoadListener;
import com.velvovik.internal.content.nativead.ContentRequest;
import com.velvovik.mediation.core.NativeAdContent;
import com.google.ads.mediation.pangle.renderer.PangleNativeAd;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.mediation.MediationNativeAdCallback;

import callbacks.NativeLoadCallback;
import errors.LoadError;
import app.media.metadata.MetadataDecoder;

public final class PangleNativeLoadListener implements PAGNativeAdLoadListener {
    // 0: delivers to a CAS request, 1: delivers to a Google mediation renderer
    public final int mode;
    /**
     * Null after the no-argument constructor until the caller sets the content. It is cleared
     * after a result, so a repeated onAdLoaded does nothing.
     */
    public Object owner;

    public PangleNativeLoadListener() {
        this.mode = 0;
    }

    public PangleNativeLoadListener(NativeLoadCallback loader) {
        this.mode = 1;
        owner = loader;
    }

    @Override
    public final void onAdLoaded(PAGNativeAd ad) {
        switch (mode) {
            default:
            case 1:
                NativeLoadCallback loader = (NativeLoadCallback) owner;
                PangleNativeAd wrapper = loader.renderer;
                wrapper.y = ad;
                PAGNativeAdData nativeAdData = ad.getNativeAdData();
                wrapper.setHeadline(nativeAdData.getTitle());
                wrapper.setBody(nativeAdData.getDescription());
                wrapper.setCallToAction(nativeAdData.getButtonText());
                // The icon is set only when the SDK provides one; otherwise the mapper gets no
                // icon.
                if (nativeAdData.getIcon() != null) {
                    wrapper.setIcon(new PangleNativeAd.PangleNativeMappedImage(Uri.parse(nativeAdData.getIcon().getImageUrl())));
                }
                // With click handling overridden, Google Mobile Ads leaves click detection to the
                // adapter.
                wrapper.setOverrideClickHandling(true);
                wrapper.setMediaView(nativeAdData.getMediaView());
                wrapper.setAdChoicesContent(nativeAdData.getAdLogoView());
                // onSuccess is called last, once every asset has been mapped.
                wrapper.x = (MediationNativeAdCallback) wrapper.t.onSuccess(wrapper);

                break;
            case 0:
                // The content must also be a ContentRequest, because both result branches cast it
                // to one.
                NativeAdContent content = (NativeAdContent) owner;
                if (content != null) {
                    owner = null;
                    if (ad == null) {
                        ((ContentRequest) content).onLoadFailed(LoadError.EMPTY_AD);
                    } else {
                        ((ContentRequest) content).onContentLoaded(new PangleNativeAdWrapper(ad), null);
                    }
                }
        }
    }

    @Override
    public final void onError(int code, String message) {
        switch (mode) {
            case 1:
                AdError error = com.google.ads.mediation.pangle.PangleConstants.createSdkError(code, message);
                Log.w(com.google.ads.mediation.pangle.PangleMediationAdapter.TAG, error.toString());
                NativeLoadCallback loader = (NativeLoadCallback) owner;
                loader.renderer.t.onFailure(error);
                break;
            default:
            case 0:
                MetadataDecoder.notifyNativeError((NativeAdContent) owner, code, message);
                owner = null;
        }
    }
}
