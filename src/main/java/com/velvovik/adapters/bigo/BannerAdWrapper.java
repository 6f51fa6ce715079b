/*
 * Adapts a loaded Bigo banner to the mediation banner type. The wrapper owns the Bigo ad and
 * builds its view on request. It forwards click, impression and error callbacks to whatever
 * listener getListener returns. destroy and isExpired combine the base-class state with the Bigo
 * ad's own, so the wrapper counts as expired when either side says so. The interaction listener is
 * attached in createView, not at construction.
 */
package com.velvovik.adapters.bigo;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velvovik.internal.content.banner.BannerSize;
import com.velvovik.internal.services.ServiceLocator;
import com.velvovik.mediation.api.MediationAdListener;
import com.velvovik.mediation.core.AdContent;
import com.velvovik.mediation.core.BannerMediationAd;
import com.velvovik.mediation.core.ViewProvider;

import helpers.BigoHelper;

import sg.bigo.ads.api.AdError;
import sg.bigo.ads.api.AdInteractionListener;
import sg.bigo.ads.api.AdSize;
import sg.bigo.ads.api.BannerAd;

public final class BannerAdWrapper extends BannerMediationAd implements AdInteractionListener, ViewProvider {

    /**
     * The wrapped Bigo banner; the view, expiry and teardown all come from it.
     */
    public final BannerAd bannerAd;

    public BannerAdWrapper(BannerAd bannerAd) {
        this.bannerAd = bannerAd;
    }

    @Override
    public void destroy() {
        super.destroy();
        // The base class is torn down first, then the Bigo banner is released.
        bannerAd.destroy();
    }

    @Override
    public boolean isExpired() {
        return super.isExpired() || bannerAd.isExpired();
    }

    @NonNull
    @Override
    public View createView(@NonNull AdContent size, @Nullable MediationAdListener listener) {
        View view = bannerAd.adView();
        // Starts from the bounded layout params of the banner request, then replaces width and
        // height with the creative's own width and height passed through AdSize.dp2px.
        ViewGroup.LayoutParams params = ((BannerSize) size).createBoundedLayoutParams();
        params.width = AdSize.dp2px(ServiceLocator.mediationInfo.getContext(), bannerAd.getWidth());
        params.height = AdSize.dp2px(ServiceLocator.mediationInfo.getContext(), bannerAd.getHeight());
        view.setLayoutParams(params);
        // Registering here means Bigo events reach this wrapper once its view has been built; each
        // forwarding method checks for a null listener, since getListener may return none.
        bannerAd.setAdInteractionListener(this);
        return view;
    }

    /**
     * Open and close events are not forwarded for banners.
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
