/*
 * Facebook full-screen adapter that wraps a caller-built `FullScreenAd` and handles both the
 * interstitial and the rewarded-video listener interfaces. `loadListener` gets a single load
 * success or error and is then dropped. After loading, display, click, impression, close and
 * reward events go to the current mediation listener. Interstitial dismissal and rewarded close
 * both report `onAdClosed`, while only rewarded completion grants a reward. Teardown is queued on
 * the main thread.
 */
package com.velvovik.adapters.facebook;

import adcore.AdCallback;
import dispatch.AdRequests;

import com.velvovik.internal.content.nativead.BaseAdLoader;
import com.velvovik.mediation.api.MediationAdListener;
import com.velvovik.mediation.core.BannerMediationAd;
import com.velvovik.mediation.core.ScreenAd;
import com.velvovik.mediation.core.ScreenAdRequest;
import com.velvovik.mediation.core.TaggedSource;
import com.velvovik.sdk.base.AppThreads;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.FullScreenAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.RewardedVideoAdListener;

import app.task.TaskRunnable;

public final class FacebookFullScreenAd extends BannerMediationAd implements
        ScreenAd, TaggedSource,
        InterstitialAdListener, RewardedVideoAdListener {

    public final FullScreenAd fullScreenAd;
    public ScreenAdRequest loadListener;

    public FacebookFullScreenAd(ScreenAdRequest callback, FullScreenAd fullScreenAd) {
        super();
        this.fullScreenAd = fullScreenAd;
        loadListener = callback;
    }

    @Override
    public final void destroy() {
        super.destroy();
        // Cleanup after the base step is posted to the main thread rather than run on the caller's
        // thread.
        AppThreads.postToMain(new TaskRunnable(12, this));
    }

    @Override
    public final void showScreen(MediationAdListener listener) {
        // An ad the SDK has already invalidated is rejected with `EXPIRED` before any show is
        // attempted. The listener here is the argument, not `getListener()`, so it must not be
        // null.
        if (fullScreenAd.isAdInvalidated()) {
            listener.onShowFailed(this, AdCallback.EXPIRED);
        } else {
            AdRequests.show();
        }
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
        // A one-shot hand-off: clearing it afterwards means a later load or error callback is
        // ignored.
        ScreenAdRequest listener = loadListener;
        if (listener != null) {
            listener.onLoaded(this);
        }
        loadListener = null;
    }

    @Override
    public final void onError(Ad ad, AdError error) {
        // Errors reach the loader only while the load is still pending, converted through
        // `FacebookAdUtils`.
        ScreenAdRequest listener = loadListener;
        if (listener != null) {
            ((BaseAdLoader) listener).onError(FacebookAdUtils.toLoadError(error));
        }
        loadListener = null;
    }

    @Override
    public final void onInterstitialDismissed(Ad ad) {
        MediationAdListener listener = getListener();
        if (listener != null) {
            listener.onAdClosed(this);
        }
    }

    @Override
    public final void onInterstitialDisplayed(Ad ad) {
        MediationAdListener listener = getListener();
        if (listener != null) {
            listener.onAdShown(this);
        }
    }

    @Override
    public final void onLoggingImpression(Ad ad) {
        MediationAdListener listener = getListener();
        if (listener != null) {
            listener.onAdImpression(this);
        }
    }

    @Override
    public final void onRewardedVideoClosed() {
        MediationAdListener listener = getListener();
        if (listener != null) {
            listener.onAdClosed(this);
        }
    }

    @Override
    public final void onRewardedVideoCompleted() {
        MediationAdListener listener = getListener();
        if (listener != null) {
            listener.onUserEarnedReward(this);
        }
    }
}
