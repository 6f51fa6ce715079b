/*
 * Loads an IronSource banner and exposes it as a mediation banner, acting as both the load
 * listener and the listener of the loaded view. The load result goes once to the pending
 * loadCallback, which is then cleared. On success the view is kept, wired to this object, tagged
 * with the ad's creative id and delivered. createView returns that kept view, and destroy detaches
 * and destroys it.
 */
package com.velvovik.adapters.ironsource.demand;

import android.view.View;

import androidx.annotation.NonNull;

import com.velvovik.internal.content.banner.BannerSize;
import com.velvovik.internal.content.nativead.BaseAdLoader;
import com.velvovik.mediation.api.MediationAdListener;
import com.velvovik.mediation.core.AdContent;
import com.velvovik.mediation.core.BannerAdSource;
import com.velvovik.mediation.core.BannerMediationAd;
import com.velvovik.mediation.core.TaggedSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.unity3d.ironsourceads.banner.BannerAdLoaderListener;
import com.unity3d.ironsourceads.banner.BannerAdView;
import com.unity3d.ironsourceads.banner.BannerAdViewListener;

import java.util.Objects;

import ironsourceerrors.AdLog;

public final class IronSourceBannerAd extends BannerMediationAd
        implements BannerAdSource, TaggedSource, BannerAdLoaderListener, BannerAdViewListener {

    public AdContent loadCallback;
    public BannerAdView bannerView;

    @Override
    public View createView(@NonNull AdContent content,
                           MediationAdListener listener) {
        // Throws NullPointerException when no view is held, that is, before a successful load or
        // after destroy.
        return Objects.requireNonNull(bannerView);
    }

    @Override
    public void destroy() {
        super.destroy();
        // The field is cleared before the view is detached and destroyed, so a repeated destroy
        // finds null and skips the block.
        BannerAdView view = bannerView;
        if (view != null) {
            bannerView = null;
            view.setListener(null);
            view.destroy();
        }
    }

    @Override
    public void onBannerAdClicked(@NonNull BannerAdView banner) {
        MediationAdListener listener = getListener();
        if (listener != null) {
            listener.onAdClicked(this);
        }
    }

    @Override
    public void onBannerAdLoadFailed(@NonNull IronSourceError error) {
        AdContent callback = loadCallback;
        if (callback != null) {
            ((BaseAdLoader) callback).onError(AdLog.toAdError(error));
        }
        loadCallback = null;
    }

    @Override
    public void onBannerAdLoaded(@NonNull BannerAdView adView) {
        bannerView = adView;
        // Setting this object as the view's listener routes the later click and shown events to
        // the methods below.
        adView.setListener(this);
        setCreativeId(adView.getAdInfo().getAdId());

        // A successful delivery needs the callback to be a BannerSize, while a load failure only
        // needs a BaseAdLoader.
        BannerSize callback = (BannerSize) loadCallback;
        if (callback != null) {
            callback.deliverLoadedAd(this, null);
        }
        loadCallback = null;
    }

    @Override
    public void onBannerAdShown(@NonNull BannerAdView banner) {
        MediationAdListener listener = getListener();
        if (listener != null) {
            listener.onAdImpression(this);
        }
    }
}
