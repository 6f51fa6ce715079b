/*
 * Facebook native adapter: the constructor creates the `NativeAd`, applies the watermark, places
 * the options icon from the request priority and starts the load. On a successful load, text,
 * image URIs, icon, aspect ratio and video flag are copied into the base asset setters, and the
 * pending loader is told once. Rendering registers the container with one lazily created
 * `MediaView`, the binder's icon view and the clickable views, and detaching unregisters it.
 * `isExpired` and a load-time check both rely on the SDK's invalidation flag.
 */
package com.velvovik.adapters.facebook;

import adcore.AdCallback;
import dispatch.AdRequests;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.velvovik.internal.content.nativead.BaseAdLoader;
import com.velvovik.internal.services.ServiceLocator;
import com.velvovik.mediation.NativeMediationAd;
import com.velvovik.mediation.api.MediationAdListener;
import com.velvovik.mediation.core.NativeAdContent;
import com.velvovik.mediation.core.TaggedSource;
import com.velvovik.sdk.nativead.NativeAdContentView;
import com.velvovik.sdk.nativead.NativeAdViewBinder;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdOptionsViewPosition;

import java.util.ArrayList;

public final class FacebookNativeAd extends NativeMediationAd implements NativeAdListener, TaggedSource {

    public final NativeAd nativeAd;
    /**
     * Pending loader, cleared after the first load or error so only one result is sent.
     */
    public NativeAdContent loadListener;
    public MediaView mediaView;

    public FacebookNativeAd(NativeAdContent config) {
        nativeAd = new NativeAd(ServiceLocator.contextProvider.getContext(), ((BaseAdLoader) config).unitId);
        loadListener = config;
        FacebookAdUtils.applyWatermark(nativeAd, config);

        nativeAd.setPreferredAdOptionsViewPosition(priorityToGravity(((BaseAdLoader) config).priority));
        nativeAd.buildLoadAdConfig()
                .withAdListener(this)
                .withBid(((BaseAdLoader) config).markup)
                .build();
        AdRequests.load();
    }

    /**
     * Priority 0 gives top left, 2 bottom right and 3 bottom left, while any other value,
     * including 1, gives top right.
     */
    private static NativeAdOptionsViewPosition priorityToGravity(int priority) {
        switch (priority) {
            case 0:
                return NativeAdOptionsViewPosition.TOP_LEFT;
            case 3:
                return NativeAdOptionsViewPosition.BOTTOM_LEFT;
            default:
                return NativeAdOptionsViewPosition.TOP_RIGHT;
            case 2:
                return NativeAdOptionsViewPosition.BOTTOM_RIGHT;
        }
    }

    @Override
    public final View createMediaContentView(Context context) {
        // Created on first call and reused afterwards, so the view registered at render time is
        // the one already handed out. Later calls ignore their context argument.
        MediaView view = mediaView;
        if (view == null) {
            view = new MediaView(context);
            mediaView = view;
        }
        return view;
    }

    @Override
    public final void destroy() {
        super.destroy();
        // The SDK ad is released after base cleanup, and it is never reloaded by this object.
        nativeAd.destroy();
    }

    @Override
    public final boolean isExpired() {
        // Also expired as soon as the SDK invalidates the ad.
        return super.isExpired() || nativeAd.isAdInvalidated();
    }

    @Override
    public final void onAdClicked(Ad ad) {
        MediationAdListener listener = getListener();
        if (listener != null) {
            listener.onAdClicked(this);
        }
    }

    @Override
    public final void onAdLoaded(Ad ad) {
        // The loader is cleared before the checks below, so even an expired result is delivered
        // only once.
        BaseAdLoader request = (BaseAdLoader) loadListener;
        if (request == null) {
            return;
        }
        loadListener = null;
        // An ad invalidated by load time is reported as `EXPIRED`, and no assets are copied.
        if (nativeAd.isAdInvalidated()) {
            request.onError(AdCallback.EXPIRED);
            return;
        }
        setHeadline(nativeAd.getAdHeadline());
        setAdvertiser(nativeAd.getAdvertiserName());
        setBody(nativeAd.getAdUntrimmedBodyText());
        setCallToAction(nativeAd.getAdCallToAction());
        NativeAdBase.Image adCoverImage = nativeAd.getAdCoverImage();
        Uri uri;
        // A missing cover image or URL leaves the media image URI null, and the same applies to
        // the icon URI below.
        if (adCoverImage != null && adCoverImage.getUrl() != null) {
            uri = Uri.parse(adCoverImage.getUrl());
        } else {
            uri = null;
        }
        setMediaImageUri(uri);
        setIcon(nativeAd.getPreloadedIconViewDrawable());
        Uri uri2 = null;
        NativeAdBase.Image adIcon = nativeAd.getAdIcon();
        if (adIcon != null && adIcon.getUrl() != null) {
            uri2 = Uri.parse(adIcon.getUrl());
        }
        setIconUri(uri2);
        setMediaContentAspectRatio(nativeAd.getAspectRatio());
        // The video flag is true only for the SDK's VIDEO creative type.
        setHasVideoContent(nativeAd.getAdCreativeType() == NativeAd.AdCreativeType.VIDEO);
        // AdChoices is always reported, and its position comes from the priority set in the
        // constructor.
        setHasAdChoices(Boolean.TRUE);

        request.onLoadSuccess(this, null);
    }

    @Override
    public final void onDetachFromView(ViewGroup container,
                                 ViewGroup content, NativeAdViewBinder nativeBanner) {
        super.onDetachFromView(container, content, nativeBanner);
        // Unregistering after the base detach stops the SDK tracking the old views before the
        // container can be reused.
        nativeAd.unregisterView();
    }

    @Override
    public final void onError(Ad ad, AdError error) {
        // Errors are converted by `FacebookAdUtils` and reach the loader only while the load is
        // pending.
        BaseAdLoader listener = (BaseAdLoader) loadListener;
        if (listener != null) {
            listener.onError(FacebookAdUtils.toLoadError(error));
        }
        loadListener = null;
    }

    @Override
    public final void onLoggingImpression(Ad ad) {
        MediationAdListener listener = getListener();
        if (listener != null) {
            listener.onAdImpression(this);
        }
    }

    @Override
    public final void onMediaDownloaded(Ad ad) {
    }

    @Override
    public final void onRenderedInView(ViewGroup container, ViewGroup content,
                                 NativeAdViewBinder nativeBanner,
                                 MediationAdListener listener) {
        // The media view is added to the binder's clickable views before registration, so taps on
        // the media count as clicks too.
        ArrayList<View> clickableViews = ((NativeAdContentView) nativeBanner).getClickableViews();
        MediaView mediaView = (MediaView) createMediaContentView(container.getContext());
        clickableViews.add(mediaView);
        nativeAd.registerViewForInteraction(container, mediaView,
                ((NativeAdContentView) nativeBanner).getIconView(), clickableViews);
    }
}
