/*
 * Adapts a loaded Pangle banner to the mediation core. createView hands out the SDK's banner view,
 * sized by the BannerSize content. It also registers this object as the banner's interaction
 * listener, so show and click events reach whatever listener getListener returns at that moment.
 */
package com.velvovik.adapters.pangle;

import android.view.View;

import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAdInteractionListener;
import com.velvovik.internal.content.banner.BannerSize;
import com.velvovik.mediation.api.MediationAdListener;
import com.velvovik.mediation.core.AdContent;
import com.velvovik.mediation.core.BannerViewProvider;
import com.velvovik.mediation.core.BaseAdContent;

public final class PangleBannerAdWrapper extends BaseAdContent implements PAGBannerAdInteractionListener, BannerViewProvider {

    public final PAGBannerAd bannerAd;

    public PangleBannerAdWrapper(PAGBannerAd bannerAd) {
        this.bannerAd = bannerAd;
    }

    @Override
    public final void destroy() {
        // The base content is torn down before the Pangle banner itself is destroyed.
        super.destroy();
        bannerAd.destroy();
    }

    @Override
    public final View createView(AdContent content, MediationAdListener listener) {
        bannerAd.setAdInteractionListener(this);
        // The content passed in must be a BannerSize; any other AdContent fails with
        // ClassCastException.
        BannerSize size = (BannerSize) content;
        View view = bannerAd.getBannerView();
        view.setLayoutParams(size.createBoundedLayoutParams());
        return view;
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
}
