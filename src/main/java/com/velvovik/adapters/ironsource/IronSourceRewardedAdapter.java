/*
 * Loads and shows a LevelPlay rewarded ad for the mediation framework. The constructor binds the
 * request with the helper, builds the ad for the loader's unit ID with an optional bid floor,
 * attaches itself as ad and impression listener, and starts loading. The pending request is
 * consumed by the first load callback: success turns the LevelPlay info into the stored
 * MediationAd and calls onLoaded, failure reports a converted error. showScreen later displays the
 * ad on the listener's activity, and reward, click, close, show-failure, info-change and
 * impression callbacks go to the listener or AdLog.
 */
package com.velvovik.adapters.ironsource;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.velvovik.adapters.ironsource.core.IronSourceAdsHelper;
import com.velvovik.internal.content.nativead.BaseAdLoader;
import com.velvovik.mediation.api.MediationAdListener;
import com.velvovik.mediation.core.BaseMediationAd;
import com.velvovik.mediation.core.MediationAd;
import com.velvovik.mediation.core.RequestContent;
import com.velvovik.mediation.core.ShowableAd;
import com.velvovik.mediation.core.TaggedSource;
import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;
import com.unity3d.mediation.impression.LevelPlayImpressionData;
import com.unity3d.mediation.impression.LevelPlayImpressionDataListener;
import com.unity3d.mediation.rewarded.LevelPlayReward;
import com.unity3d.mediation.rewarded.LevelPlayRewardedAd;
import com.unity3d.mediation.rewarded.LevelPlayRewardedAdListener;

import adapterutils.AdLog;
import adcallback.AdCallback;

public final class IronSourceRewardedAdapter extends BaseMediationAd
        implements LevelPlayRewardedAdListener, TaggedSource, ShowableAd, LevelPlayImpressionDataListener {

    /**
     * Final and built in the constructor, so each adapter owns one LevelPlay rewarded ad.
     */
    @NonNull
    public final LevelPlayRewardedAd rewardedAd;

    /**
     * Pending request, cleared by the first load callback; it must also be a BaseAdLoader because
     * of the casts.
     */
    public RequestContent request;
    public MediationAd adInfo;

    public IronSourceRewardedAdapter(@NonNull RequestContent request) {
        super();
        this.request = request;
        // Binding happens before the ad exists, so the helper knows the request before loading
        // begins.
        IronSourceAdsHelper.bindRequest(request);

        BaseAdLoader loader = (BaseAdLoader) request;
        // A positive CPM becomes the bid floor: 2.0 gives setBidFloor(2.0), while 0.0 or less uses
        // the constructor without a config.
        if (loader.costPerMille > 0.0) {
            rewardedAd = new LevelPlayRewardedAd(loader.unitId,
                    new LevelPlayRewardedAd.Config.Builder()
                            .setBidFloor(loader.costPerMille)
                            .build()
            );
        } else {
            rewardedAd = new LevelPlayRewardedAd(loader.unitId);
        }
        // Listeners are set before loadAd so no early callback is lost.
        rewardedAd.setListener(this);
        rewardedAd.setImpressionDataListener(this);
        rewardedAd.loadAd();
    }

    @Override
    public void destroy() {
        super.destroy();
        // Later impression or info-change callbacks then pass a null adInfo to AdLog.
        adInfo = null;
    }

    @Override
    public void onAdLoaded(@NonNull LevelPlayAdInfo adInfo) {
        // Throws before the request is taken, so a load without an auction ID leaves the request
        // pending.
        if (adInfo.getAuctionId() == null) throw new NullPointerException("adInfo.getAuctionId()");

        RequestContent request = this.request;
        if (request == null) return;
        this.request = null;
        // Stored before onLoaded so later callbacks are paired with this record.
        this.adInfo = IronSourceAdsHelper.createMediationAd(this, request, adInfo);
        request.onLoaded(this);
    }

    @Override
    public void onAdLoadFailed(@NonNull LevelPlayAdError adError) {
        RequestContent request = this.request;
        // Only reports the error; the helper's loadInfos map is not touched on this path.
        if (request != null) {
            AdCallback callback = AdLog.convertError(adError);
            ((BaseAdLoader) request).onError(callback);
        }
        // Cleared whether or not a request was pending, so a later load callback finds nothing to
        // report.
        this.request = null;
    }

    @Override
    public void onAdClicked(@NonNull LevelPlayAdInfo adInfo) {
        MediationAdListener listener = getListener();
        if (listener != null) {
            listener.onAdClicked(this);
        }
    }

    @Override
    public void onAdDisplayed(@NonNull LevelPlayAdInfo adInfo) {
    }

    @Override
    public void onAdDisplayFailed(@NonNull LevelPlayAdError adError, @NonNull LevelPlayAdInfo adInfo) {
        MediationAdListener listener = getListener();
        if (listener != null) {
            AdCallback callback = AdLog.convertError(adError);
            listener.onAdShowFailed(this, callback);
        }
    }

    @Override
    public void onAdRewarded(@NonNull LevelPlayReward reward, @NonNull LevelPlayAdInfo adInfo) {
        // The reward's amount and the ad info are not read; only the event is forwarded.
        MediationAdListener listener = getListener();
        if (listener != null) {
            listener.onUserEarnedReward(this);
        }
    }

    @Override
    public void onAdClosed(@NonNull LevelPlayAdInfo adInfo) {
        MediationAdListener listener = getListener();
        if (listener != null) {
            listener.onAdClosed(this);
        }
    }

    @Override
    public void onAdInfoChanged(@NonNull LevelPlayAdInfo adInfo) {
        // Info without an auction ID throws before anything reaches AdLog.
        if (adInfo.getAuctionId() == null) throw new NullPointerException("adInfo.getAuctionId()");
        AdLog.handleAdInfoChanged(this, adInfo, this.adInfo);
    }

    @Override
    public void onImpressionSuccess(@NonNull LevelPlayImpressionData data) {
        AdLog.handleImpression(this, data, adInfo);
    }

    @Override
    public void showScreen(@NonNull MediationAdListener listener) {
        // With no activity the method returns without onShowStarted or any error report.
        Activity activity = listener.findActivity(this);
        if (activity == null) return;
        listener.onShowStarted(this);

        String placement = null;
        // A throwing getPlacement leaves the placement null, and the ad is still shown.
        try {
            placement = listener.getPlacement();
        } catch (Throwable ignored) { }
        rewardedAd.showAd(activity, placement);
    }

}
