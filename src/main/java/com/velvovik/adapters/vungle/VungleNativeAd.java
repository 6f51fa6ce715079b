/*
 * Exposes a loaded Vungle native ad through the mediation native ad model. The constructor copies
 * the text and icon assets, turning empty strings into null, and marks AdChoices and media content
 * as present. The AdChoices container and the MediaView are created lazily and cached.
 * onRenderedInView registers them with the Vungle ad only on the first render, and later renders
 * only override click handling. Impression, click and failure events go to the current listener,
 * and destroy drops the cached views and destroys the Vungle ad on the main thread.
 */
package com.velvovik.adapters.vungle;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.velvovik.mediation.MediationAd;
import com.velvovik.mediation.api.MediationAdListener;
import com.velvovik.sdk.base.AppThreads;
import com.velvovik.sdk.nativead.NativeAdContentView;
import com.velvovik.sdk.nativead.NativeAdView;

import com.vungle.ads.BaseAd;
import com.vungle.ads.BaseAdListener;
import com.vungle.ads.NativeAd;
import com.vungle.ads.VungleError;
import com.vungle.ads.internal.ui.view.MediaView;

import java.util.ArrayList;

import hooks.AdHooks;
import app.data.ShiftPreferences;
import util.MathUtils;

public final class VungleNativeAd extends MediationAd implements BaseAdListener {

    public final NativeAd nativeAd;
    public MediaView mediaView;
    public FrameLayout adChoicesView;
    /**
     * Becomes true after the first registerViewForInteraction so that later renders do not
     * register again.
     */
    public boolean registered;

    public VungleNativeAd(final NativeAd nativeAd) {
        this.nativeAd = nativeAd;

        String title = nativeAd.getAdTitle();
        // Empty strings become null here and for the other text assets, so an empty field counts
        // as absent.
        setHeadline(title.length() == 0 ? null : title);

        String body = nativeAd.getAdBodyText();
        setBody(body.length() == 0 ? null : body);

        // The call-to-action text is read only when the ad reports having one.
        if (nativeAd.hasCallToAction()) {
            String callToAction = nativeAd.getAdCallToActionText();
            setCallToAction(callToAction.length() == 0 ? null : callToAction);
        }

        setStarRating(nativeAd.getAdStarRating());

        String advertiser = nativeAd.getAdSponsoredText();
        setAdvertiser(advertiser.length() == 0 ? null : advertiser);


        String icon = nativeAd.getAppIcon();
        // The icon string is parsed into a Uri only when it is non-empty.
        setIconUri(icon.length() == 0 ? null : Uri.parse(icon));

        setMediaContentAspectRatio(nativeAd.getMediaAspectRatio());
        setHasAdChoices(true);
        setHasMediaContent(true);
        setHasVideoContent(AdHooks.hasVideo());
        setMediaContentHeightRequired(0);
    }

    @Override
    public final FrameLayout createAdChoicesContentView(Context context) {
        FrameLayout container = adChoicesView;
        if (container != null) {
            return container;
        }
        container = new FrameLayout(context);
        // The container is a 20 dp square converted to pixels; at density 1.5 that is 30 by 30
        // pixels, and at density 2.0 it is 40 by 40.
        final float density = context.getResources().getDisplayMetrics().density;
        final int logoSize = MathUtils.roundToInt(density * 20f);
        container.setLayoutParams(new ViewGroup.LayoutParams(logoSize, logoSize));
        adChoicesView = container;
        return container;
    }

    @Override
    public final View createMediaContentView(Context context) {
        MediaView mediaView = this.mediaView;
        if (mediaView == null) {
            mediaView = new MediaView(context);
            // The aspect ratio is refreshed from the Vungle ad whenever the media view is first
            // created.
            setMediaContentAspectRatio(nativeAd.getMediaAspectRatio());
            this.mediaView = mediaView;
        }
        return mediaView;
    }

    @Override
    public final void onRenderedInView(ViewGroup parent, ViewGroup creativeView, NativeAdContentView callback, MediationAdListener listener) {
        MediaView mediaView = this.mediaView;
        NativeAd nativeAd = this.nativeAd;
        // Creates the media view here as well, with the parent's context, for the case where
        // createMediaContentView was never called.
        if (mediaView == null) {
            mediaView = new MediaView(parent.getContext());
            setMediaContentAspectRatio(nativeAd.getMediaAspectRatio());
            this.mediaView = mediaView;
        }
        ArrayList<View> clickableViews = ((NativeAdView) callback).getClickableViews();
        // The media view is made clickable together with the views supplied by the NativeAdView.
        clickableViews.add(mediaView);
        // On renders after the first, click handling is overridden for the clickable views instead
        // of registering with Vungle again.
        if (this.registered) {
            overrideClickHandling(clickableViews);
            return;
        }
        // Registers the cached or newly created AdChoices container, the media view, the icon view
        // and the clickable views with the Vungle ad.
        nativeAd.registerViewForInteraction(createAdChoicesContentView(parent.getContext()), mediaView, ((NativeAdView) callback).getIconView(), clickableViews);
        this.registered = true;
    }

    @Override
    public final void onClick(View v) {
        // Clicks routed through the overridden handling trigger the call to action on the Vungle
        // ad.
        nativeAd.performCTA();
    }

    @Override
    public final void destroy() {
        super.destroy();
        setIcon(null);
        setMediaImage(null);
        mediaView = null;
        adChoicesView = null;
        // The cached views are dropped so a later render would create new ones, and the Vungle ad
        // is destroyed on the main thread.
        AppThreads.postToMain(() -> nativeAd.destroy());
    }

    @Override
    public final void onAdLoaded(BaseAd baseAd) {
    }

    @Override
    public final void onAdStart(BaseAd baseAd) {
    }

    @Override
    public final void onAdImpression(BaseAd baseAd) {
        MediationAdListener clientCallback = getListener();
        if (clientCallback != null) {
            clientCallback.onAdImpression(this);
        }
    }

    @Override
    public final void onAdEnd(BaseAd baseAd) {
    }

    @Override
    public final void onAdClicked(BaseAd baseAd) {
        MediationAdListener clientCallback = getListener();
        if (clientCallback != null) {
            clientCallback.onAdClicked(this);
        }
    }

    @Override
    public final void onAdLeftApplication(BaseAd baseAd) {
    }

    @Override
    public final void onAdFailedToLoad(BaseAd baseAd, VungleError vungleError) {
        // A load failure reported after wrapping is forwarded the same way as a play failure.
        onAdFailedToPlay(baseAd, vungleError);
    }

    @Override
    public final void onAdFailedToPlay(BaseAd baseAd, VungleError vungleError) {
        MediationAdListener clientCallback = getListener();
        if (clientCallback != null) {
            clientCallback.onAdFailedToShow(this, ShiftPreferences.mapVungleError(vungleError));
        }
    }

}
