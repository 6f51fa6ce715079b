/*
 * Loads one full-screen or native Yandex ad per call and routes the SDK result back to the
 * mediation request that started it. load stores the request in pendingRequest, lazily creates the
 * SDK loader that matches adType, and starts the request with this object as the load listener.
 * The matching onAdLoaded overload then wraps the ad and delivers it, while onAdFailedToLoad
 * reports the error. Both paths clear pendingRequest, so one load gets at most one result. The
 * loader is created once and reused for later loads, and its cast relies on adType being final.
 */
package com.velvovik.adapters.yango;

import tracking.LoadTracker;

import com.velvovik.adapters.inmobi.AdDelegate;
import com.velvovik.internal.content.nativead.BaseAdLoader;
import com.velvovik.internal.services.ServiceLocator;
import com.velvovik.mediation.core.AdLoader;
import com.velvovik.mediation.core.FullscreenAdRequest;
import com.velvovik.mediation.core.MediationRequest;
import com.yandex.mobile.ads.appopenad.AppOpenAd;
import com.yandex.mobile.ads.appopenad.AppOpenAdLoadListener;
import com.yandex.mobile.ads.appopenad.AppOpenAdLoader;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.interstitial.InterstitialAd;
import com.yandex.mobile.ads.interstitial.InterstitialAdLoadListener;
import com.yandex.mobile.ads.interstitial.InterstitialAdLoader;
import com.yandex.mobile.ads.nativeads.NativeAd;
import com.yandex.mobile.ads.nativeads.NativeAdLoadListener;
import com.yandex.mobile.ads.nativeads.NativeAdLoader;
import com.yandex.mobile.ads.rewarded.RewardedAd;
import com.yandex.mobile.ads.rewarded.RewardedAdLoadListener;
import com.yandex.mobile.ads.rewarded.RewardedAdLoader;

/**
 * Loads an app open, interstitial, native or rewarded ad depending on the ad type
 * given at construction, creating the matching Yandex loader on first use.
 */
public final class InterstitialLoaderListener implements AdLoader, AppOpenAdLoadListener,
        InterstitialAdLoadListener, NativeAdLoadListener, RewardedAdLoadListener {
    // 0: AppOpenAd, 1: Interstitial, 2: Native, other: Rewarded
    public final int adType;
    /**
     * Holds the request of the load in flight; a second load before a result overwrites it, so
     * only the latest request gets the outcome.
     */
    public MediationRequest pendingRequest;
    /**
     * Typed as Object because it holds whichever SDK loader adType selects: AppOpenAdLoader,
     * InterstitialAdLoader, NativeAdLoader or RewardedAdLoader.
     */
    public Object loader;

    public InterstitialLoaderListener(int adType) {
        this.adType = adType;
    }

    @Override
    public final void load(MediationRequest request) {
        switch (adType) {
            case 0: {
                // App open ads load only when the orientation check passes; otherwise nothing is
                // stored, no SDK call is made and this class sends the request no callback.
                if (YangoAdUtils.checkPortraitOrientation(request)) {
                    // The request must be both a BaseAdLoader and a FullscreenAdRequest, or the
                    // casts throw ClassCastException.
                    pendingRequest = (FullscreenAdRequest) (BaseAdLoader) request;
                    AppOpenAdLoader loader = (AppOpenAdLoader) this.loader;
                    if (loader == null) {
                        // Created with the Application context from the service locator, once per
                        // instance, on the first load.
                        loader = new AppOpenAdLoader(ServiceLocator.instance.getApplication());
                        this.loader = loader;
                    }
                    loader.loadAd(YangoAdUtils.createAdRequest(request), this);
                    LoadTracker.track();
                }
                break;
            }
            case 1: {
                pendingRequest = (FullscreenAdRequest) (BaseAdLoader) request;
                InterstitialAdLoader loader = (InterstitialAdLoader) this.loader;
                if (loader == null) {
                    loader = new InterstitialAdLoader(ServiceLocator.instance.getApplication());
                    this.loader = loader;
                }
                loader.loadAd(YangoAdUtils.createAdRequest(request), this);
                LoadTracker.track();
                break;
            }
            case 2: {
                // Native requests are stored only as BaseAdLoader, since their result goes through
                // deliverLoadedAd rather than deliverAd.
                pendingRequest = (BaseAdLoader) request;
                NativeAdLoader loader = (NativeAdLoader) this.loader;
                if (loader == null) {
                    loader = new NativeAdLoader(ServiceLocator.instance.getApplication());
                    this.loader = loader;
                }
                loader.loadAd(YangoAdUtils.createAdRequest(request), this);
                LoadTracker.track();
                break;
            }
            default: {
                pendingRequest = (FullscreenAdRequest) (BaseAdLoader) request;
                RewardedAdLoader loader = (RewardedAdLoader) this.loader;
                if (loader == null) {
                    loader = new RewardedAdLoader(ServiceLocator.instance.getApplication());
                    this.loader = loader;
                }
                loader.loadAd(YangoAdUtils.createAdRequest(request), this);
                // The default branch serves every adType other than 0, 1 and 2 as a rewarded ad.
                LoadTracker.track();
            }
        }
    }

    @Override
    public final void onAdFailedToLoad(AdRequestError error) {
        // The branches differ only in the cast applied to pendingRequest; each passes the error to
        // handleRequestError and clears the request.
        switch (adType) {
            case 0: {
                FullscreenAdRequest fullscreenRequest = (FullscreenAdRequest) this.pendingRequest;
                if (fullscreenRequest != null) {
                    YangoAdUtils.handleRequestError(fullscreenRequest, error);
                }
                pendingRequest = null;
                break;
            }
            case 1: {
                FullscreenAdRequest fullscreenRequest = (FullscreenAdRequest) this.pendingRequest;
                if (fullscreenRequest != null) {
                    YangoAdUtils.handleRequestError(fullscreenRequest, error);
                }
                pendingRequest = null;
                break;
            }
            case 2: {
                BaseAdLoader baseRequest = (BaseAdLoader) this.pendingRequest;
                if (baseRequest != null) {
                    YangoAdUtils.handleRequestError(baseRequest, error);
                }
                pendingRequest = null;
                break;
            }
            default: {
                FullscreenAdRequest fullscreenRequest = (FullscreenAdRequest) this.pendingRequest;
                if (fullscreenRequest != null) {
                    YangoAdUtils.handleRequestError(fullscreenRequest, error);
                }
                pendingRequest = null;
            }
        }
    }

    @Override
    public void onAdLoaded(AppOpenAd ad) {
        FullscreenAdRequest request = (FullscreenAdRequest) pendingRequest;
        if (request != null) {
            // Clearing the request before delivery means a repeated SDK callback finds null and is
            // ignored.
            pendingRequest = null;
            request.deliverAd(new AdDelegate(ad));
        }
    }

    @Override
    public void onAdLoaded(InterstitialAd ad) {
        FullscreenAdRequest request = (FullscreenAdRequest) pendingRequest;
        if (request != null) {
            pendingRequest = null;
            // The wrapper reads the creative id from the ad's AdInfo while it is constructed.
            request.deliverAd(new InterstitialAdWrapper(ad));
        }
    }

    @Override
    public void onAdLoaded(RewardedAd ad) {
        FullscreenAdRequest request = (FullscreenAdRequest) pendingRequest;
        if (request != null) {
            pendingRequest = null;
            request.deliverAd(new RewardedAdWrapper(ad));
        }
    }

    /**
     * Native requests are stored as BaseAdLoader, so the ad is handed on as a loaded native ad.
     */
    @Override
    public void onAdLoaded(NativeAd ad) {
        // Reached only through the native loader, which is created only when adType is 2.
        BaseAdLoader request = (BaseAdLoader) pendingRequest;
        if (request != null) {
            pendingRequest = null;
            request.deliverLoadedAd(new YangoNativeAd(ad), null);
        }
    }
}
