/*
 * Wraps a Yandex BannerAdView as a mediated banner. load builds and configures the view and starts
 * the request, and the event callbacks report the result to the stored request. createView then
 * hands back that same view. The request field holds the pending load only until its first result,
 * while bannerView lives until destroy. load must run before createView, since createView reads
 * bannerView without creating it.
 */
package com.velvovik.adapters.yango;

import tracking.LoadTracker;

import android.app.Application;
import android.view.View;

import com.velvovik.internal.content.banner.BannerSize;
import com.velvovik.internal.content.nativead.BaseAdLoader;
import com.velvovik.internal.services.ServiceLocator;
import com.velvovik.mediation.api.MediationAdListener;
import com.velvovik.mediation.core.AdContent;
import com.velvovik.mediation.core.AdLoader;
import com.velvovik.mediation.core.BannerMediationAd;
import com.velvovik.mediation.core.BannerViewProvider;
import com.velvovik.mediation.core.MediationRequest;
import com.yandex.mobile.ads.banner.BannerAdEventListener;
import com.yandex.mobile.ads.banner.BannerAdView;
import com.yandex.mobile.ads.common.AdInfo;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;

import errors.AdCallback;

public final class BannerAdapter extends BannerMediationAd implements BannerViewProvider, AdLoader, BannerAdEventListener {

    /**
     * Set only after the visibility check in load passes; cleared by destroy.
     */
    public BannerAdView bannerView;
    /**
     * Pending request; onAdLoaded and onAdFailedToLoad both clear it, so each stored request gets
     * at most one result.
     */
    public AdContent request;

    @Override
    public final View createView(AdContent request, MediationAdListener listener) {
        View view = bannerView;
        // The request must also be a BannerSize; the bounded layout params are re-applied from the
        // request passed here, not the one used in load.
        view.setLayoutParams(((BannerSize) request).createBoundedLayoutParams());
        return view;
    }

    @Override
    public final void destroy() {
        super.destroy();
        BannerAdView banner = bannerView;
        if (banner != null) {
            bannerView = null;
            // Detaching the listener before destroying the view stops this adapter from receiving
            // further banner events.
            banner.setBannerAdEventListener(null);
            banner.destroy();
        }
    }

    @Override
    public final void load(MediationRequest request) {
        // The request must be a BaseAdLoader, an AdContent and, for the size calls below, a
        // BannerSize; any other type throws ClassCastException.
        BaseAdLoader baseLoader = (BaseAdLoader) request;
        AdContent loader = (AdContent) baseLoader;
        Application application = ServiceLocator.instance.getApplication();
        BannerAdView loadedBanner = new BannerAdView(application);

        // The OS may refuse to make the view visible; treat that as a blocked ad.
        loadedBanner.setVisibility(View.VISIBLE);
        // 0 is View.VISIBLE; on the error path neither request nor bannerView is stored, so no
        // later callback or destroy touches this view.
        if (loadedBanner.getVisibility() != 0) {
            baseLoader.onError(new AdCallback(2, "Ad blocked by OS"));
            return;
        }
        this.request = loader;
        bannerView = loadedBanner;
        loadedBanner.setAdSize(YangoAdUtils.getBannerSize(loader));
        loadedBanner.setBannerAdEventListener(this);
        loadedBanner.setLayoutParams(((BannerSize) loader).createBoundedLayoutParams());

        // The result comes back asynchronously through onAdLoaded or onAdFailedToLoad.
        loadedBanner.loadAd(YangoAdUtils.createAdRequest(request));
        LoadTracker.track();
    }

    @Override
    public final void onAdLoaded() {
        BannerAdView bannerAdView = bannerView;
        AdInfo adInfo;
        String creativeId = null;
        // The creative id stays null when the view was already destroyed or the SDK gives no
        // AdInfo.
        if (bannerAdView != null && (adInfo = bannerAdView.getAdInfo()) != null) {
            creativeId = YangoAdUtils.getCreativeId(adInfo);
        }
        setCreativeId(creativeId);
        AdContent loadedRequest = request;
        if (loadedRequest != null) ((BannerSize) loadedRequest).notifyLoaded(this, null);
        request = null;
    }

    @Override
    public final void onAdFailedToLoad(AdRequestError error) {
        AdContent failedRequest = request;
        if (failedRequest != null) YangoAdUtils.handleRequestError(failedRequest, error);
        request = null;
    }

    @Override
    public final void onAdClicked() {
        MediationAdListener listener = getListener();
        if (listener != null) listener.onAdClicked(this);
    }

    @Override
    public final void onImpression(ImpressionData data) {
        YangoAdUtils.handleImpression(this, data);
    }

}
