/*
 * Wraps a Dravivan BannerAd as a mediation banner. The constructor builds the SDK banner from the
 * loader's unit id, sizes it, hands it a copy of the custom parameters and a
 * DravivanBannerListener, and then starts loading at once. The load outcome reaches the request
 * only through that listener. createView returns the same BannerAd as the view, and destroy tears
 * down the mediation state before the SDK banner.
 */
package com.velvovik.adapters.dravivan;

import android.view.View;

import androidx.annotation.NonNull;

import com.velvovik.internal.content.banner.BannerSize;
import com.velvovik.internal.content.nativead.BaseAdLoader;
import com.velvovik.internal.services.ServiceLocator;
import com.velvovik.mediation.api.MediationAdListener;
import com.velvovik.mediation.core.AdContent;
import com.velvovik.mediation.core.BannerMediationAd;
import com.velvovik.mediation.core.BannerViewProvider;
import com.velvovik.mediation.core.TaggedSource;
import com.dravivan.sdk.ad.banner.BannerAd;
import com.dravivan.sdk.ad.banner.BannerAdOptions;

import java.util.LinkedHashMap;

public final class DravivanBanner extends BannerMediationAd
        implements TaggedSource, BannerViewProvider {

    /**
     * The SDK view itself, created once in the constructor and returned unchanged by every
     * createView call.
     */
    public final BannerAd bannerAd;

    public DravivanBanner(@NonNull AdContent request,
                         @NonNull LinkedHashMap<String, Object> customParams) {
        // The listener is built and attached before loadAd, so a result that arrives quickly is
        // not missed; it keeps request as its load callback.
        DravivanBannerListener listener = new DravivanBannerListener(request, this);
        // request must be both a BaseAdLoader (for unitId and markup) and a BannerSize (for layout
        // params); any other AdContent throws ClassCastException here or below.
        BaseAdLoader requestLoader = (BaseAdLoader) request;
        BannerAdOptions.Builder unitId = new BannerAdOptions.Builder(
                requestLoader.unitId);
        unitId.setCanCloseAd(false);
        bannerAd = new BannerAd(ServiceLocator.instance.getContext(), unitId.build());
        bannerAd.setLayoutParams(((BannerSize) request).createAdaptiveLayoutParams());
        // new LinkedHashMap copies the entries, so later changes to the caller's map do not reach
        // the SDK.
        bannerAd.setLocalExtra(new LinkedHashMap<>(customParams));
        bannerAd.setAdListener(listener);

        // A non-null markup selects the markup-based loadAd(markup); a null markup falls back to
        // the unit-only loadAd().
        String markup = requestLoader.markup;
        if (markup != null) {
            bannerAd.loadAd(markup);
        } else {
            bannerAd.loadAd();
        }
    }

    @NonNull
    @Override
    public View createView(@NonNull AdContent request,
                           @NonNull MediationAdListener listener) {
        // Both arguments are ignored; repeated calls hand back the same view instance.
        return bannerAd;
    }

    @Override
    public void destroy() {
        // The mediation base is torn down before the SDK banner is destroyed.
        super.destroy();
        bannerAd.destroy();
    }
}
