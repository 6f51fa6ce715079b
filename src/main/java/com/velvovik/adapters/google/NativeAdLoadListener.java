/*
 * Turns a loaded Google native ad into a GoogleNativeAd and delivers it to the pending loader.
 * Text fields and the icon are copied first, then media comes from MediaContent or, failing that,
 * from the first image. BridgeUtils.applyAdInfo then fills in source, unit and price data, and may
 * return a wrapper for an ad that the core adapter served through the bridge. When toMediationAd
 * returns an ad, its media, label, review count and AdChoices values override the copied ones.
 * Only after that is the paid-event listener registered and the ad handed to the loader.
 */
package com.velvovik.adapters.google;

import android.graphics.drawable.Drawable;

import com.velvovik.adapters.google.core.BridgeUtils;
import com.velvovik.adapters.google.wrapper.MediationAdBridge;
import com.velvovik.internal.content.nativead.BaseAdLoader;
import com.velvovik.mediation.MediationNativeAd;
import com.velvovik.mediation.core.MediationRequest;
import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.nativead.NativeAd;

import java.util.List;

import util.CollectionUtils;

public final class NativeAdLoadListener extends GoogleAdListener implements NativeAd.OnNativeAdLoadedListener {
    @Override
    public final void onNativeAdLoaded(NativeAd nativeAd) {
        MediationRequest pendingAd = this.pendingAd;
        // A load result that arrives after pendingAd was cleared is ignored.
        if (pendingAd != null) {
            GoogleNativeAd ad = new GoogleNativeAd();
            ad.nativeAd = nativeAd;
            ad.setHeadline(nativeAd.getHeadline());
            ad.setBody(nativeAd.getBody());
            ad.setCallToAction(nativeAd.getCallToAction());
            ad.setStarRating(nativeAd.getStarRating());
            ad.setAdvertiser(nativeAd.getAdvertiser());
            ad.setStore(nativeAd.getStore());
            ad.setPrice(nativeAd.getPrice());
            ad.setAdLabel("Ad");

            NativeAd.Image icon = nativeAd.getIcon();
            if (icon != null) {
                ad.setIcon(icon.getDrawable());
                ad.setIconUri(icon.getUri());
            }

            ad.setHasAdChoices(true);

            // Starts false and becomes true only when a media source is found below.
            ad.setHasMediaContent(false);
            MediaContent mediaContent = nativeAd.getMediaContent();
            if (mediaContent != null) {
                ad.setMediaContentAspectRatio(mediaContent.getAspectRatio());
                ad.setHasVideoContent(mediaContent.hasVideoContent());
                ad.setHasMediaContent(true);
                ad.setMediaImage(mediaContent.getMainImage());
            } else {
                List<NativeAd.Image> images = nativeAd.getImages();
                NativeAd.Image mainImage = (NativeAd.Image) CollectionUtils.firstOrNull(images);
                if (mainImage != null) {
                    ad.setHasMediaContent(true);
                    ad.setMediaImage(mainImage.getDrawable());
                    ad.setMediaImageUri(mainImage.getUri());
                    // Image scale is the first guess. A value of exactly 0 or 1 is replaced by the
                    // drawable's own width over height, so a 1200x628 drawable gives about 1.91.
                    ad.setMediaContentAspectRatio((float) mainImage.getScale());
                    if (ad.getMediaContentAspectRatio() == 0f || ad.getMediaContentAspectRatio() == 1f) {
                        Drawable image = ad.getMediaImage();
                        if (image != null) {
                            ad.setMediaContentAspectRatio((float) image.getIntrinsicWidth() / image.getIntrinsicHeight());
                        }
                    }
                }
            }
            // This is 120 when the media holds video and 0 otherwise; the mediated ad may override
            // it below.
            ad.setMediaContentHeightRequired(ad.getHasVideoContent() ? 120 : 0);

            ResponseInfo info = nativeAd.getResponseInfo();
            // Without ResponseInfo, no source or price data is applied and wrapperAd stays null.
            MediationAdBridge bridgeListener = info != null && pendingAd != null ? BridgeUtils.applyAdInfo(ad, this, info, pendingAd) : null;
            wrapperAd = bridgeListener;
            adCallback = ad;
            // adCallback is set and pendingAd cleared before delivery, so events from this point
            // on go to the ad's listener.
            this.pendingAd = null;
            ad.bridge = bridgeListener;

            MediationNativeAd mediationAd = ad.toMediationAd();
            if (mediationAd != null) {
                ad.setMediaContentHeightRequired(mediationAd.getMediaContentHeightRequired());
                ad.setMediaContentAspectRatio(mediationAd.getMediaContentAspectRatio());

                ad.setHasMediaContent(mediationAd.getHasMediaContent());
                ad.setMediaImage(mediationAd.getMediaImage());
                ad.setMediaImageUri(mediationAd.getMediaImageUri());

                ad.setReviewCount(mediationAd.getReviewCount());
                String label = mediationAd.getAdLabel();
                // A null label from the mediated ad falls back to the same "Ad" default.
                ad.setAdLabel(label == null ? "Ad" : label);
                if (mediationAd.getHasAdChoices() != null) {
                    ad.setHasAdChoices(mediationAd.getHasAdChoices());
                }
            }

            // Registered after adCallback is set, so onPaidEvent finds a non-null ad.
            nativeAd.setOnPaidEventListener(this);

            ((BaseAdLoader) pendingAd).deliverLoadedAd(ad, null);
        }
    }
}
