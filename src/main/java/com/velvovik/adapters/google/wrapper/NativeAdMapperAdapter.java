/*
 * Copies the assets of the MediationNativeAd wrapped by a MediationAdBridge into a Google Mobile
 * Ads NativeAdMapper, all in the constructor. Null text assets are skipped, so the mapper keeps
 * its defaults for them. Click handling and impression recording are marked as overridden, and the
 * media view is created by the wrapped ad from the Application.
 */
package com.velvovik.adapters.google.wrapper;

import android.app.Application;
import android.view.View;

import com.velvovik.mediation.MediationNativeAd;
import com.google.android.gms.ads.mediation.NativeAdMapper;

public final class NativeAdMapperAdapter extends NativeAdMapper {

    public NativeAdMapperAdapter(Application app, MediationAdBridge bridge) {
        // Precondition: bridge.mediationAd must be a MediationNativeAd, or this cast throws
        // ClassCastException.
        MediationNativeAd ad = (MediationNativeAd) bridge.mediationAd;
        String headline = ad.getHeadline();
        if (headline != null) setHeadline(headline);
        String advertiser = ad.getAdvertiser();
        if (advertiser != null) setAdvertiser(advertiser);
        String body = ad.getBody();
        if (body != null) setBody(body);
        String callToAction = ad.getCallToAction();
        if (callToAction != null) setCallToAction(callToAction);
        String price = ad.getPrice();
        if (price != null) setPrice(price);
        Number starRating = ad.getStarRating();
        // A Number of any type is widened to double; for example, Integer 4 becomes 4.0.
        if (starRating != null) setStarRating(starRating.doubleValue());
        String store = ad.getStore();
        if (store != null) setStore(store);
        // An icon is set when either a drawable or a URI exists. NativeAdImage receives both, and
        // one of them may be null.
        if (ad.getIconUri() != null || ad.getIcon() != null) {
            setIcon(new NativeAdImage(ad.getIcon(), ad.getIconUri()));
        }
        setOverrideClickHandling(true);
        setOverrideImpressionRecording(true);
        setMediaContentAspectRatio(ad.getMediaContentAspectRatio());
        setHasVideoContent(ad.getHasVideoContent());

        // When the ad yields no view, no media view is set, but the aspect ratio and video flag
        // above are still applied.
        View mediaContentView = ad.createMediaContentView(app);
        if (mediaContentView != null) setMediaView(mediaContentView);
    }
}
