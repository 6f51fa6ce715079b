/*
 * Builds one InMobiBanner for a banner request and exposes it to the mediation layer as a
 * bidding-capable BannerMediationAd. The constructor links an InMobiBannerListener to both this
 * bridge and the request, so load results and later events flow through that listener. It wraps
 * the banner in a FrameLayout sized from the request, then chooses extras by whether the request
 * carries markup, is a bidding request, or neither. A won bid rebinds the listener's request and
 * posts a BannerRunnable to the main thread.
 */
package com.velvovik.adapters.inmobi;

import helpers.InitHelper;

import android.app.Application;
import android.widget.FrameLayout;

import com.velvovik.internal.content.banner.BannerSize;
import com.velvovik.internal.content.nativead.BaseAdLoader;
import com.velvovik.internal.services.ServiceLocator;
import com.velvovik.mediation.core.AdContent;
import com.velvovik.mediation.core.BannerMediationAd;
import com.velvovik.mediation.core.BiddingAd;
import com.velvovik.mediation.core.BiddingRequest;
import com.velvovik.mediation.core.TaggedSource;
import com.velvovik.sdk.base.AppThreads;
import com.inmobi.ads.InMobiBanner;

import text.Charsets;

public final class InMobiBannerBridge extends BannerMediationAd
        implements BiddingAd, TaggedSource {

    public final InMobiBannerListener listener;

    public final InMobiBanner inMobiBanner;

    /**
     * Precondition: request must be both a BannerSize and a BaseAdLoader, because it is cast to
     * each below.
     */
    public InMobiBannerBridge(AdContent request, long placementId) {
        listener = new InMobiBannerListener();
        listener.bannerAd = this;
        listener.request = request;
        Application context = ServiceLocator.INSTANCE.getContext();
        InMobiBanner banner = new InMobiBanner(context, placementId);
        // Auto-refresh and the transition animation are switched off, so the banner changes only
        // through the calls in this class.
        banner.setEnableAutoRefresh(false);
        banner.setAnimationType(InMobiBanner.AnimationType.ANIMATION_OFF);
        banner.setListener(listener);

        // The wrapper takes the request's bounded layout params, and the banner inside it takes
        // the adaptive ones. The wrapper is not stored; it stays reachable as the banner's parent.
        FrameLayout wrapper = new FrameLayout(context);
        BannerSize size = (BannerSize) request;
        wrapper.setLayoutParams(size.createBoundedLayoutParams());
        wrapper.addView(banner, size.createAdaptiveLayoutParams());
        this.inMobiBanner = banner;

        // Markup takes precedence and uses createRequestParams. A bidding request without markup
        // gets banner params and a preload-manager call, and anything else gets banner params
        // alone. All three branches end with InitHelper.init.
        String markup = ((BaseAdLoader) request).markup;
        if (markup != null) {
            banner.setExtras(InMobiHelpersKt.createRequestParams(request));
            markup.getBytes(Charsets.UTF8);
            InitHelper.init();
        } else if (request instanceof BiddingRequest) {
            banner.setExtras(InMobiHelpersKt.createBannerParams(request));
            banner.getPreloadManager();
            InitHelper.init();
        } else {
            banner.setExtras(InMobiHelpersKt.createBannerParams(request));
            InitHelper.init();
        }
    }

    @Override
    public String getAdSourceInfo() {
        return "Not used";
    }

    @Override
    public void onBidWon(BaseAdLoader request, double priceToWin, int bidWonId) {
        // The request supplied with the winning bid replaces the listener's request, so later load
        // results go to it. The cast to AdContent throws if it is not one.
        listener.request = (AdContent) request;
        AppThreads.postToMain(new BannerRunnable(inMobiBanner, 0));
    }

    @Override
    public void onLoss(int winnerBidId, int failureCode, double requiredPrice) {

    }
}
