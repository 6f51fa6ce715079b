/*
 * Presents an InMobiNative ad as a MediationNativeAd. The constructor reads assets from the native
 * object, then refines rating, price, store and media aspect ratio from its JSON ad content; later
 * sources override earlier ones. Rendering registers the NativeAdView's asset views with InMobi
 * for tracking, and detaching untracks them. destroy releases the base ad and then the InMobi
 * object, and an ad also counts as expired when InMobi reports it is not ready.
 */
package com.velvovik.adapters.inmobi;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import text.ValueSupplier;
import math.Dimens;

import com.velvovik.mediation.MediationNativeAd;
import com.velvovik.mediation.api.MediationAdListener;
import com.velvovik.sdk.nativead.NativeAd;
import com.velvovik.sdk.nativead.NativeAdView;
import com.inmobi.ads.InMobiNative;
import com.inmobi.media.ads.nativeAd.InMobiNativeImage;
import com.inmobi.media.ads.nativeAd.InMobiNativeViewData;

import org.json.JSONObject;

import java.util.Objects;

public final class InMobiNativeBridge extends MediationNativeAd {

    public final InMobiNative inMobiNative;

    public InMobiNativeBridge(InMobiNative inMobiNative) {
        this.inMobiNative = inMobiNative;

        setHeadline(inMobiNative.getAdTitle());
        setBody(inMobiNative.getAdDescription());
        setCallToAction(inMobiNative.getCtaText());
        setAdvertiser(inMobiNative.getAdvertiserName());
        // Rating from the native object; non-empty JSON content replaces it below.
        setStarRating((double) inMobiNative.getAdRating());
        setHasVideoContent(inMobiNative.isVideo());
        // AdChoices is flagged by whether an icon view exists.
        setHasAdChoices(inMobiNative.getAdChoiceIcon() != null);

        InMobiNativeImage icon = inMobiNative.getAdIcon();
        if (icon != null) {
            String url = icon.getUrl();
            if (url != null) {
                setIconUri(Uri.parse(url));
            }
        }

        // Aspect ratio sources in increasing priority: this default, the media view's layout
        // params, the screenshots aspectRatio, then the video aspectRatio when the ad has video.
        setMediaContentAspectRatio(1.9050859f);
        View mediaView = inMobiNative.getMediaView();
        if (mediaView != null) {
            ViewGroup.LayoutParams params = mediaView.getLayoutParams();
            // The positive-height check avoids dividing by zero. For example, a width of 1200 and
            // a height of 628 give about 1.91.
            if (params != null && params.height > 0) {
                setMediaContentAspectRatio((float) params.width / params.height);
            }
        }

        JSONObject content = inMobiNative.getAdContent();
        // Missing or empty content leaves the values read from the native object.
        if (content != null && content.length() > 0) {
            Object rating = content.opt("rating");
            // A JSON rating such as "4.5" becomes 4.5. If the key is absent, the rating is set to
            // null, which discards the value from getAdRating.
            setStarRating(rating != null ? ValueSupplier.parseDouble(rating.toString()) : null);
            Object price = content.opt("price");
            setPrice(price != null ? price.toString() : null);
            // Only the presence of package_name matters here; its value is not read.
            if (content.has("package_name")) {
                setStore("Google Play");
            }

            JSONObject screenshots = content.optJSONObject("screenshots");
            if (screenshots != null) {
                // optDouble returns NaN for a missing or non-numeric value, so the check keeps the
                // earlier ratio.
                double ratio = screenshots.optDouble("aspectRatio");
                if (!Double.isNaN(ratio)) {
                    setMediaContentAspectRatio((float) ratio);
                }

                // A missing or empty url is treated the same way and clears the media image URI.
                String url = Objects.toString(screenshots.opt("url"), null);
                setMediaImageUri(url != null && url.length() > 0 ? Uri.parse(url) : null);
            }

            // The screenshots variable is reused for the video object, so a video ratio overrides
            // a screenshot ratio.
            if (getHasVideoContent()) {
                screenshots = content.optJSONObject("video");
                if (screenshots != null) {
                    double ratio = screenshots.optDouble("aspectRatio");
                    if (!Double.isNaN(ratio)) {
                        setMediaContentAspectRatio((float) ratio);
                    }
                }
            }
        }
    }

    @Override
    public View createAdChoicesContentView(Context context) {
        // Returns null when InMobi supplies no AdChoices icon.
        View icon = inMobiNative.getAdChoiceIcon();
        if (icon != null) {
            // The AdChoices icon is sized 20 by 15 dp; the dp conversion applies the density.
            icon.setLayoutParams(new FrameLayout.LayoutParams(
                    Dimens.dpToPx(20f), Dimens.dpToPx(15f)));
        }
        return icon;
    }

    @Override
    public View createMediaContentView(Context context) {
        return inMobiNative.getMediaView();
    }

    @Override
    public boolean isExpired() {
        return super.isExpired() || !inMobiNative.isReady();
    }

    @Override
    public void onRenderedInView(ViewGroup containerView,
                                 ViewGroup mediaView,
                                 NativeAd view,
                                 MediationAdListener listener) {
        // Precondition: the NativeAd must be a NativeAdView. Its asset views are registered under
        // containerView, which is the tracking root.
        InMobiNativeViewData viewData = new InMobiNativeViewData
                .Builder(containerView)
                .setTitleView(((NativeAdView) view).getHeadlineView())
                .setCTAView(((NativeAdView) view).getCallToActionView())
                .setAdvertiserView(((NativeAdView) view).getAdvertiserView())
                .setRatingView(((NativeAdView) view).getStarRatingView())
                .setDescriptionView(((NativeAdView) view).getBodyView())
                .setIconView(((NativeAdView) view).getIconView())
                .build();
        inMobiNative.registerViewForTracking(viewData);
    }

    @Override
    public void onDetachFromView(ViewGroup containerView,
                                 ViewGroup mediaView,
                                 NativeAd view) {
        // Base detach runs first, then InMobi stops tracking the views.
        super.onDetachFromView(containerView, mediaView, view);
        inMobiNative.unTrackViews();
    }

    @Override
    public void destroy() {
        super.destroy();
        inMobiNative.destroy();
    }
}
