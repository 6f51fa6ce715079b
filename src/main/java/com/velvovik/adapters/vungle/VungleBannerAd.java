/*
 * Loads a Vungle banner for a mediation request and exposes it as the banner view. loadBanner
 * picks the size and layout params, creates the VungleBannerView with this object as listener and
 * starts loading with the request markup. The request waits in loadCallback until the first
 * onAdLoaded or onAdFailedToLoad, which reports to it and clears it. Impression, click and
 * play-failure events go to the listener from getListener(), and destroy detaches the view and
 * destroys it on the main thread.
 */
package com.velvovik.adapters.vungle;

import android.view.View;
import android.view.ViewGroup;

import com.velvovik.internal.content.banner.BannerSize;
import com.velvovik.internal.content.nativead.BaseAdLoader;
import com.velvovik.internal.services.ServiceLocator;
import com.velvovik.mediation.api.MediationAdListener;
import com.velvovik.mediation.core.AdContent;
import com.velvovik.mediation.core.AdLoader;
import com.velvovik.mediation.core.BannerMediationAd;
import com.velvovik.mediation.core.BannerViewProvider;
import com.velvovik.mediation.core.MediationRequest;
import com.velvovik.sdk.base.AppThreads;
import com.vungle.ads.BannerAdListener;
import com.vungle.ads.BaseAd;
import com.vungle.ads.VungleAdSize;
import com.vungle.ads.VungleAds;
import com.vungle.ads.VungleBannerView;
import com.vungle.ads.VungleError;

import java.util.Objects;

import ads.AdSize2;
import hooks.AdHooks;
import app.data.ShiftPreferences;

public final class VungleBannerAd extends BannerMediationAd
        implements BannerAdListener, BannerViewProvider, AdLoader {

    /**
     * Pending request, set by loadBanner and held only until the first load result.
     */
    public AdContent loadCallback;
    /**
     * Created by loadBanner, returned by createView and cleared by destroy.
     */
    public VungleBannerView bannerView;

    @Override
    public final void loadBanner(MediationRequest client) {
        BaseAdLoader paramAd = ((BaseAdLoader) client);
        loadCallback = (AdContent) paramAd;
        BannerSize callback = (BannerSize) loadCallback;

        AdSize2 size = callback.size;
        ViewGroup.LayoutParams params;
        VungleAdSize adSize;
        // Exact width and height are used only when the requested size is adaptive or inline and
        // Vungle also treats the unit as inline. Otherwise a fixed size comes from sizeMode: 1
        // gives leaderboard, 2 gives MREC, and any other value gives the standard banner.
        if ((size.isAdaptive() || size.isInline()) && VungleAds.Companion.isInline(paramAd.unitId)) {
            params = callback.createBoundedLayoutParams();
            adSize = VungleAdSize.Companion.getAdSizeWithWidthAndHeight(size.width, size.height);
        } else {
            params = callback.createAdaptiveLayoutParams();
            switch (callback.sizeMode) {
                case 1:
                    adSize = VungleAdSize.BANNER_LEADERBOARD;
                    break;
                case 2:
                    adSize = VungleAdSize.MREC;
                    break;
                default:
                    adSize = VungleAdSize.BANNER;
                    break;
            }
        }

        VungleBannerView bannerView = new VungleBannerView(ServiceLocator.INSTANCE.getContext(), paramAd.unitId, adSize);
        bannerView.setAdListener(this);
        bannerView.setLayoutParams(params);
        String markup = paramAd.markup;
        AdHooks.startLoad();
        bannerView.load(markup);

        this.bannerView = bannerView;
    }

    @Override
    public final View createView(AdContent content, MediationAdListener listener) {
        // Throws NullPointerException if called before loadBanner or after destroy.
        return Objects.requireNonNull(bannerView);
    }

    @Override
    public final void destroy() {
        super.destroy();
        VungleBannerView adView = bannerView;
        if (adView != null) {
            // The field is cleared and the listener removed before destruction so that later
            // Vungle callbacks are not forwarded. The view itself is destroyed on the main thread.
            bannerView = null;
            adView.setAdListener(null);
            AppThreads.postToMain(adView::destroyAd);
        }
    }

    @Override
    public final void onAdLoaded(BaseAd baseAd) {
        // The creative id is set before delivery so the receiver already sees it.
        setCreativeId(baseAd.getCreativeId());
        AdContent callback = loadCallback;
        if (callback != null) {
            ((BannerSize) callback).deliverLoadedAd(this, null);
        }
        // Cleared even when it was already null, so any later load result is ignored.
        loadCallback = null;
    }

    @Override
    public final void onAdStart(BaseAd baseAd) {
    }

    @Override
    public final void onAdImpression(BaseAd baseAd) {
        MediationAdListener clientCallback = getListener();
        if (clientCallback != null) {
            clientCallback.onAdImpression(this);
        }
    }

    @Override
    public final void onAdEnd(BaseAd baseAd) {

    }

    @Override
    public final void onAdClicked(BaseAd baseAd) {
        MediationAdListener clientCallback = getListener();
        if (clientCallback != null) {
            clientCallback.onAdClicked(this);
        }
    }

    @Override
    public final void onAdLeftApplication(BaseAd baseAd) {

    }

    /**
     * The Vungle error is converted by ShiftPreferences.mapVungleError before it reaches the
     * loader, and the request is then dropped.
     */
    @Override
    public final void onAdFailedToLoad(BaseAd baseAd, VungleError vungleError) {
        AdContent callback = loadCallback;
        if (callback != null) {
            ((BaseAdLoader) callback).onError(ShiftPreferences.mapVungleError(vungleError));
        }
        loadCallback = null;
    }

    @Override
    public final void onAdFailedToPlay(BaseAd baseAd, VungleError vungleError) {
        MediationAdListener clientCallback = getListener();
        if (clientCallback != null) {
            clientCallback.onAdFailedToShow(this, ShiftPreferences.mapVungleError(vungleError));
        }
    }

}
