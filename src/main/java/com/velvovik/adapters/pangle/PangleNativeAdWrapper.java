/*
 * Exposes a loaded Pangle native ad through the mediation ad model. The constructor copies the
 * title, description, button text, icon URL and media flags from the ad data. The create methods
 * supply the SDK's media and ad-logo views on demand. onRenderedInView registers the rendered
 * views with the SDK, with this object as the interaction listener, so show and click events flow
 * back through getListener.
 */
package com.velvovik.adapters.pangle;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.api.nativeAd.PAGImageItem;
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAd;
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdData;
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdInteractionListener;
import com.velvovik.sdk.nativead.NativeAdContentView;
import com.velvovik.sdk.nativead.NativeAdView;

import java.util.ArrayList;
import java.util.List;

import mathutil.MathUtils;

public final class PangleNativeAdWrapper extends com.velvovik.mediation.MediationAd implements PAGNativeAdInteractionListener {
    public final PAGNativeAd nativeAd;

    public PangleNativeAdWrapper(PAGNativeAd nativeAd) {
        this.nativeAd = nativeAd;
        PAGNativeAdData data = nativeAd.getNativeAdData();
        setHeadline(data.getTitle());
        setBody(data.getDescription());
        setCallToAction(data.getButtonText());
        PAGImageItem icon = data.getIcon();
        // A missing icon or icon URL leaves the icon URI null instead of being parsed.
        String uri = icon == null ? null : icon.getImageUrl();
        setIconUri(uri == null ? null : Uri.parse(uri));
        setAdLabel(null);
        // Video is flagged only for the SDK's video media type. Media content is flagged whenever
        // a media view exists, and no minimum media height is required.
        setHasVideoContent(data.getMediaType() == PAGNativeAdData.PAGNativeMediaType.PAGNativeMediaTypeVideo);
        setMediaContentHeightRequired(0);
        setHasMediaContent(data.getMediaView() != null);
        setHasAdChoices(Boolean.TRUE);
    }

    @Override
    public final View createMediaContentView(Context context) {
        PAGNativeAdData adData = nativeAd.getNativeAdData();
        if (adData == null) return null;
        return adData.getMediaView();
    }

    @Override
    public final View createAdChoicesContentView(Context context) {
        PAGNativeAdData adData = nativeAd.getNativeAdData();
        if (adData == null) return null;
        View logoView = adData.getAdLogoView();
        if (logoView == null) return null;
        // The logo is sized 25 by 15 density-independent pixels. At a density of 2.0 that is 50 by
        // 30 physical pixels, rounded by roundToInt.
        float density = context.getResources().getDisplayMetrics().density;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                MathUtils.roundToInt(25 * density),
                MathUtils.roundToInt(15 * density));
        logoView.setLayoutParams(params);
        return logoView;
    }

    @Override
    public final void onAdShowed() {
        com.velvovik.mediation.api.MediationAdListener listener = getListener();
        if (listener != null) listener.onAdShown(this);
    }

    @Override
    public final void onAdClicked() {
        com.velvovik.mediation.api.MediationAdListener listener = getListener();
        if (listener != null) listener.onAdClicked(this);
    }

    @Override
    public final void onAdDismissed() {

    }

    @Override
    public final void onRenderedInView(ViewGroup parentView, ViewGroup mediaView,
                                 NativeAdContentView adContent,
                                 com.velvovik.mediation.api.MediationAdListener listener) {
        List<View> assets = new ArrayList<>();
        NativeAdView nativeView = (NativeAdView) adContent;
        // Only the call-to-action button, when the view has one, goes into the asset list. The
        // clickable views come from the NativeAdView, so adContent must be one.
        Button callToAction = nativeView.getCallToActionView();
        if (callToAction != null) assets.add(callToAction);
        nativeAd.registerViewForInteraction(parentView,
                nativeView.getClickableViews(),
                assets,
                null,
                this
        );
    }
}
