/*
 * Connects a loaded Bigo native ad to the mediation native layout. The loader fills the asset
 * fields and nativeAd. When the layout is rendered, onRenderedInView tags the asset views and
 * registers them with the Bigo ad, using the media view from createMediaContentView and the
 * options view from createAdChoicesContentView. Click, impression and error events are forwarded
 * to the listener from getListener. destroy clears nativeAd, after which isExpired returns true.
 */
package com.velvovik.adapters.bigo;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import app.dispatch2.Preconditions;

import com.velvovik.mediation.NativeMediationAd;
import com.velvovik.mediation.api.MediationAdListener;
import com.velvovik.sdk.nativead.NativeAdLayout;
import com.velvovik.sdk.nativead.NativeAdView;

import helpers.BigoHelper;

import sg.bigo.ads.api.AdError;
import sg.bigo.ads.api.AdInteractionListener;
import sg.bigo.ads.api.AdOptionsView;
import sg.bigo.ads.api.MediaView;
import sg.bigo.ads.api.NativeAd;

import util.MathUtils;

public final class NativeAdWrapper extends NativeMediationAd implements AdInteractionListener {

    /**
     * Becomes null after destroy; isExpired treats null as expired, and rendering reaches
     * Preconditions.fail.
     */
    public NativeAd nativeAd;
    /**
     * Created lazily and reused, so the same media view sits in the layout and is passed to
     * registerViewForInteraction.
     */
    public MediaView mediaView;

    @Override
    public void destroy() {
        super.destroy();
        if (nativeAd != null) nativeAd.destroy();
        nativeAd = null;
    }

    @Override
    public boolean isExpired() {
        return super.isExpired() || nativeAd == null || nativeAd.isExpired();
    }

    @Override
    public void onRenderedInView(@NonNull ViewGroup parent, @NonNull ViewGroup container,
                                 NativeAdLayout ad,
                                 @NonNull MediationAdListener listener) {
        if (nativeAd != null) {
            // An expired ad is reported through onAdExpired, and no views are tagged or
            // registered.
            if (nativeAd.isExpired()) {
                listener.onAdExpired(this);
                return;
            }
            NativeAdView adView = (NativeAdView) ad;
            // Tag the asset views with their Bigo asset ids
            View headlineView = adView.getHeadlineView();
            if (headlineView != null) headlineView.setTag(2);

            View bodyView = adView.getBodyView();
            if (bodyView != null) bodyView.setTag(6);

            View callToActionView = adView.getCallToActionView();
            if (callToActionView != null) callToActionView.setTag(7);

            View advertiserView = adView.getAdvertiserView();
            // The advertiser slot gets tag 8 when a warning text is present and 3 when it is
            // empty; a null warning counts as empty.
            if (advertiserView != null) advertiserView.setTag(nativeAd.getWarning() == null || nativeAd.getWarning().length() == 0 ? 3 : 8);

            ViewGroup adChoicesContainer = adView.getAdChoicesView();
            // The options view is the first child of the ad choices container. It is used only if
            // it is an AdOptionsView, such as the one createAdChoicesContentView returns;
            // otherwise null is passed.
            View adChoicesChild = adChoicesContainer != null ? adChoicesContainer.getChildAt(0) : null;
            AdOptionsView adChoicesView = adChoicesChild instanceof AdOptionsView ? (AdOptionsView) adChoicesChild : null;
            // The views are tagged before this call, so their tags are already set when Bigo
            // receives them.
            nativeAd.registerViewForInteraction(parent, mediaView, adView.getIconView(), adChoicesView,
                    adView.getClickableViews());
            return;
        }
        // Reached only when nativeAd is null, for example when rendering happens after destroy.
        Preconditions.fail();
    }

    @Override
    public View createMediaContentView(Context context) {
        // Returns the existing view on repeat calls instead of making a second one.
        if (mediaView != null) return mediaView;

        mediaView = new MediaView(context);
        return mediaView;
    }

    @Override
    public View createAdChoicesContentView(Context context) {
        AdOptionsView adOptionsView = new AdOptionsView(context);
        // A 20 dp square. At density 2.5 the side is toInt(50.0), which is 50 px.
        int size = MathUtils.toInt(context.getResources().getDisplayMetrics().density * 20);
        adOptionsView.setLayoutParams(new FrameLayout.LayoutParams(size, size));
        return adOptionsView;
    }

    /**
     * Open and close events are not forwarded for native ads.
     */
    @Override
    public void onAdOpened() {
    }

    @Override
    public void onAdClosed() {
    }

    @Override
    public void onAdClicked() {
        MediationAdListener listener = getListener();
        if (listener != null) listener.onAdClicked(this);
    }

    @Override
    public void onAdImpression() {
        MediationAdListener listener = getListener();
        if (listener != null) listener.onAdImpression(this);
    }

    @Override
    public void onAdError(@androidx.annotation.NonNull AdError adError) {
        MediationAdListener listener = getListener();
        if (listener != null) listener.onAdError(this, BigoHelper.toMediationError(adError));
    }
}
