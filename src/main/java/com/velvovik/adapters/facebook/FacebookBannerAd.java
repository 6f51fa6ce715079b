/*
 * Facebook banner adapter that builds and starts loading its own `AdView` at construction, using
 * the request's unit ID, bid markup and banner size. `adContent` receives exactly one load success
 * or error and is then cleared. After that, SDK click and impression callbacks go to whatever
 * listener is registered. Teardown finishes on the main thread.
 */
package com.velvovik.adapters.facebook;

import dispatch.AdRequests;

import android.view.View;
import android.view.ViewGroup;

import com.velvovik.internal.content.banner.BannerSize;
import com.velvovik.internal.content.nativead.BaseAdLoader;
import com.velvovik.internal.services.ServiceLocator;
import com.velvovik.mediation.api.MediationAdListener;
import com.velvovik.mediation.core.AdContent;
import com.velvovik.mediation.core.BannerMediationAd;
import com.velvovik.mediation.core.InlineAd;
import com.velvovik.mediation.core.TaggedSource;
import com.velvovik.sdk.base.AppThreads;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import app.task.TaskRunnable;

public final class FacebookBannerAd extends BannerMediationAd implements
        AdListener, InlineAd, TaggedSource {

    public final AdView adView;
    public AdContent adContent;

    public FacebookBannerAd(AdContent callback, AdSize size) {
        super();
        adContent = callback;
        BannerSize bannerSize = (BannerSize) callback;
        ViewGroup.LayoutParams layoutParams = bannerSize.createBoundedLayoutParams();
        // The bounded layout parameters are kept, but the height is replaced by the resolved
        // banner size in pixels for the current context.
        layoutParams.height = bannerSize
                .size
                .resolve()
                .heightPixels(ServiceLocator.contextProvider.getContext());

        adView = new AdView(ServiceLocator.contextProvider.getContext(),
                ((BaseAdLoader) callback).unitId,
                size);
        adView.setLayoutParams(layoutParams);


        FacebookAdUtils.applyWatermark(adView, callback);

        // This ad is the SDK listener, and the request's bid markup goes into the load config
        // alongside it.
        adView.buildLoadAdConfig()
                .withAdListener(this)
                .withBid(((BaseAdLoader) callback).markup)
                .build();
        AdRequests.load();
    }

    @Override
    public final View createView(AdContent config, MediationAdListener listener) {
        // Returns the same view built in the constructor on every call, whatever config or
        // listener is passed.
        return adView;
    }

    @Override
    public final void destroy() {
        super.destroy();
        // Base cleanup runs on the calling thread, and the remaining work is queued on the main
        // thread through `AppThreads`.
        AppThreads.postToMain(new TaskRunnable(13, this));
    }

    @Override
    public final void onAdClicked(Ad ad) {
        MediationAdListener listener = getListener();
        if (listener != null) {
            listener.onAdClicked(this);
        }
    }

    @Override
    public final void onAdLoaded(Ad ad) {
        // The content is read, used once and cleared, so a duplicate load or error callback
        // reaches nothing.
        AdContent adContent = this.adContent;
        if (adContent != null) {
            ((BannerSize) adContent).onLoadSuccess(this, null);
        }
        this.adContent = null;
    }

    @Override
    public final void onError(Ad ad, AdError error) {
        AdContent adContent = this.adContent;
        if (adContent != null) {
            ((BaseAdLoader) adContent).onError(FacebookAdUtils.toLoadError(error));
        }
        this.adContent = null;
    }

    @Override
    public final void onLoggingImpression(Ad ad) {
        MediationAdListener listener = getListener();
        if (listener != null) {
            listener.onAdImpression(this);
        }
    }
}
