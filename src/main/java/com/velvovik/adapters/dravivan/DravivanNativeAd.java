/*
 * Adapts a loaded Dravivan NativeAd to the mediation layer's native ad model. The constructor
 * copies the headline, body, call to action, advertiser, icon and media details into the base
 * class once. Later calls create the AdChoices and media views, and onRenderedInView hands the
 * rendered container, the media view and the clickable views to the SDK's bindViews.
 */
package com.velvovik.adapters.dravivan;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.velvovik.mediation.MediationAd;
import com.velvovik.mediation.api.MediationAdListener;
import com.velvovik.sdk.nativead.NativeAdHolder;
import com.velvovik.sdk.nativead.NativeAdView;
import com.vallania.sdk.ads.nativead.AdChoicesView;
import com.vallania.sdk.ads.nativead.MediaView;
import com.vallania.sdk.ads.nativead.NativeAd;

import java.util.ArrayList;

public final class DravivanNativeAd extends MediationAd {

    public final NativeAd nativeAd;
    public MediaView mediaView;

    public DravivanNativeAd(NativeAd nativeAd) {
        super();
        this.nativeAd = nativeAd;

        setHeadline(nativeAd.getHeadline());
        setBody(nativeAd.getBody());
        setCallToAction(nativeAd.getCallToAction());
        setAdvertiser(nativeAd.getAdvertiser());
        // getIcon() is called twice and must return non-null, or construction throws.
        setIconUri(nativeAd.getIcon().getUri());
        setIcon(nativeAd.getIcon().getDrawable());
        // Always true; the view itself comes from createAdChoicesContentView.
        setHasAdChoices(true);

        nativeAd.getMediaContent();
        // Video presence is read from this ad's media content object.
        setHasVideoContent(nativeAd.getMediaContent().hasVideoContent());
        setMediaContentAspectRatio(nativeAd.getMediaContent().getAspectRatio());
    }

    @Override
    public View createAdChoicesContentView(@NonNull Context context) {
        AdChoicesView adChoicesView = new AdChoicesView(context);
        adChoicesView.setNativeAd(nativeAd);
        return adChoicesView;
    }

    @Override
    public View createMediaContentView(@NonNull Context context) {
        // Created once and cached, so repeated calls return the same MediaView that
        // onRenderedInView later binds.
        if (mediaView == null) {
            mediaView = new MediaView(context);
        }
        return mediaView;
    }

    @Override
    public void onRenderedInView(ViewGroup adContent,
                                 @NonNull ViewGroup mediaContent,
                                 @NonNull NativeAdHolder holder,
                                 @NonNull MediationAdListener listener) {
        // The holder must be a NativeAdView to supply the clickable views. mediaView is the cached
        // field, so createMediaContentView must have run first for it to be non-null.
        ArrayList<View> clickableViews = ((NativeAdView) holder).getClickableViews();
        nativeAd.bindViews(adContent, mediaView, clickableViews);
    }

    @Override
    public void destroy() {
        // The base cleanup runs before the SDK ad is destroyed.
        super.destroy();
        nativeAd.destroy();
    }
}
