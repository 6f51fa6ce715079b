/*
 * Wraps a LevelPlay banner view as a mediation ad. LevelPlay calls this class as the banner's
 * listener, and it forwards load results to the pending request and click and show-failure events
 * to the mediation listener. The request field is a one-shot pending slot: whichever of onAdLoaded
 * or onAdLoadFailed runs first takes and clears it, so later load callbacks return without effect.
 * On success the LevelPlay info becomes a MediationAd kept in adInfo, which impression reports
 * then use, and createView simply hands back the held view.
 */
package com.velvovik.adapters.ironsource;

import android.view.View;

import androidx.annotation.NonNull;

import com.velvovik.adapters.ironsource.core.IronSourceAdsHelper;
import com.velvovik.adapters.ironsource.core.IronSourceLoadInfo;
import com.velvovik.internal.content.banner.BannerSize;
import com.velvovik.internal.content.nativead.BaseAdLoader;
import com.velvovik.mediation.api.MediationAdListener;
import com.velvovik.mediation.core.AdContent;
import com.velvovik.mediation.core.BaseMediationAd;
import com.velvovik.mediation.core.FunctionDescriptorRef;
import com.velvovik.mediation.core.MediationAd;
import com.velvovik.mediation.core.TaggedSource;
import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;
import com.unity3d.mediation.banner.LevelPlayBannerAdView;
import com.unity3d.mediation.banner.LevelPlayBannerAdViewListener;
import com.unity3d.mediation.impression.LevelPlayImpressionData;
import com.unity3d.mediation.impression.LevelPlayImpressionDataListener;

import adapterutils.AdLog;
import adcallback.AdCallback;

public final class IronSourceBannerAdapter extends BaseMediationAd
        implements LevelPlayBannerAdViewListener, TaggedSource, FunctionDescriptorRef, LevelPlayImpressionDataListener {

    /**
     * Pending load request, non-null only until the first load callback takes it. It is cast to
     * BannerSize on success and to BaseAdLoader on failure, so the object must be both.
     */
    public AdContent request;
    /**
     * Returned by createView and destroyed in destroy; this class never assigns it, so it must be
     * set before either call.
     */
    public LevelPlayBannerAdView adView;
    /**
     * Built in onAdLoaded and passed to impression handling; it is null before a successful load
     * and after destroy.
     */
    public MediationAd adInfo;

    @Override
    public void destroy() {
        super.destroy();

        adInfo = null;
        adView.destroy();
    }

    @NonNull
    @Override
    public View createView(@NonNull AdContent request, @NonNull MediationAdListener listener) {
        // Returns the same held view on every call; the request and listener arguments are not
        // used.
        return adView;
    }

    @Override
    public void onAdLoaded(@NonNull LevelPlayAdInfo adInfo) {
        // Throws before the request is taken, so a load without an auction ID leaves the request
        // pending.
        if (adInfo.getAuctionId() == null) throw new NullPointerException("adInfo.getAuctionId()");
        final AdContent request = this.request;
        if (request == null) return;
        // Clearing the slot before delivery makes a repeated onAdLoaded stop at the null check
        // above.
        this.request = null;
        // adInfo is set before delivery so that impressions arriving after the ad is shown are
        // paired with this record.
        this.adInfo = IronSourceAdsHelper.createMediationAd(this, request, adInfo);
        ((BannerSize) request).deliverLoadedAd(this, null);
    }

    @Override
    public void onAdLoadFailed(@NonNull LevelPlayAdError adError) {
        AdContent request = this.request;
        if (request == null) return;
        this.request = null;

        // Release the pending load info registered for this unit
        BaseAdLoader loader = (BaseAdLoader) request;
        String unitId = loader.unitId;
        // Entries are keyed by unit ID; remove both fetches and drops the entry, so it is
        // completed at most once, and a missing entry skips completion.
        IronSourceLoadInfo loadInfo = (IronSourceLoadInfo) IronSourceAdsHelper.loadInfos.remove(unitId);
        if (loadInfo != null) {
            loadInfo.complete(0.0, 33);
        }

        AdCallback callback = AdLog.convertError(adError);
        loader.onError(callback);
    }

    @Override
    public void onAdClicked(@NonNull LevelPlayAdInfo adInfo) {
        // When getListener returns null the click is dropped.
        MediationAdListener listener = getListener();
        if (listener != null) {
            listener.onAdClicked(this);
        }
    }

    @Override
    public void onAdDisplayFailed(@NonNull LevelPlayAdInfo adInfo, @NonNull LevelPlayAdError adError) {
        MediationAdListener listener = getListener();
        if (listener != null) {
            AdCallback callback = AdLog.convertError(adError);
            listener.onAdShowFailed(this, callback);
        }
    }

    /**
     * Nothing is reported here; impressions come through onImpressionSuccess.
     */
    @Override
    public void onAdDisplayed(@NonNull LevelPlayAdInfo adInfo) {
    }

    @Override
    public void onImpressionSuccess(@NonNull LevelPlayImpressionData levelPlayImpressionData) {
        AdLog.handleImpression(this, levelPlayImpressionData, adInfo);
    }
}
