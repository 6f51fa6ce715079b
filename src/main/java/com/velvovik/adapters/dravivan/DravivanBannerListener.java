/*
 * Forwards Dravivan banner SDK callbacks to the mediation layer. A load outcome, ready or failed,
 * goes to the stored request, and the first one clears loadCallback so any later load callback is
 * dropped. Click, show and show-failure events go to whatever MediationAdListener the banner holds
 * at that moment, and are skipped when it has none.
 */
package com.velvovik.adapters.dravivan;

import android.view.View;

import androidx.annotation.NonNull;

import com.velvovik.internal.content.banner.BannerSize;
import com.velvovik.internal.content.nativead.BaseAdLoader;
import com.velvovik.mediation.api.MediationAdListener;
import com.velvovik.mediation.core.AdContent;
import com.dravivan.sdk.ad.banner.BannerAdListener;
import com.vallania.sdk.base.common.DravivanIds;
import com.vallania.sdk.flow.model.ComponentError;

import converters.Releasable;

public final class DravivanBannerListener extends BannerAdListener {

    public final DravivanBanner banner;
    /**
     * Non-null only until the first ready or failed callback; after that it is null for good.
     */
    public AdContent loadCallback;

    public DravivanBannerListener(AdContent loadCallback, DravivanBanner banner) {
        this.banner = banner;
        this.loadCallback = loadCallback;
    }

    @Override
    public void onBannerAdReady(@NonNull DravivanIds dravivanIds,
                                @NonNull View view) {
        // Read into a local before the null check and clearing, so the callback that is used is
        // the one that was checked.
        AdContent loadCallback = this.loadCallback;
        if (loadCallback != null) {
            ((BannerSize) loadCallback).onBannerLoaded(banner, null);
        }
        // Cleared even when it was already null, so a second ready or failed event reports
        // nothing.
        this.loadCallback = null;
    }

    @Override
    public void onBannerAdFailed(@NonNull DravivanIds dravivanIds,
                                 @NonNull ComponentError componentError) {
        // The request must be a BaseAdLoader here, whereas the ready path casts it to BannerSize.
        AdContent loadCallback = this.loadCallback;
        if (loadCallback != null) {
            ((BaseAdLoader) loadCallback).onError(Releasable.toAdError(componentError));
        }
        this.loadCallback = null;
    }

    @Override
    public void onBannerAdClicked(@NonNull DravivanIds dravivanIds) {
        // The listener is fetched per event rather than stored, so an event that arrives before a
        // listener is attached is dropped.
        MediationAdListener listener = banner.getListener();
        if (listener != null) {
            listener.onAdClicked(banner);
        }
    }

    @Override
    public void onBannerAdShow(@NonNull DravivanIds dravivanIds) {
        // The SDK's show callback is reported to mediation as an impression.
        MediationAdListener listener = banner.getListener();
        if (listener != null) {
            listener.onAdImpression(banner);
        }
    }

    @Override
    public void onBannerAdShowFailed(@NonNull DravivanIds dravivanIds,
                                     @NonNull ComponentError componentError) {
        // Show failures use the same Releasable.toAdError conversion as load failures, but go to
        // the banner's listener instead of the request.
        MediationAdListener listener = banner.getListener();
        if (listener != null) {
            listener.onAdShowFailed(banner, Releasable.toAdError(componentError));
        }
    }
}
