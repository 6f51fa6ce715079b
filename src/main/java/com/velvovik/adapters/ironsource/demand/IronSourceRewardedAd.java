/*
 * Loads and shows an IronSource rewarded ad, acting as both its loader listener and its show
 * listener. The first load result goes to loadCallback, which is then cleared; a success keeps the
 * ad and its creative id. showScreen needs a ready ad and a resumed activity before it attaches
 * this listener and shows the ad. Impression, reward, failure, click and dismissal events go to
 * the current mediation listener. isExpired also counts a missing or not-ready ad as expired, and
 * destroy detaches and drops the ad.
 */
package com.velvovik.adapters.ironsource.demand;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.velvovik.internal.content.nativead.BaseAdLoader;
import com.velvovik.mediation.api.MediationAdListener;
import com.velvovik.mediation.core.BannerMediationAd;
import com.velvovik.mediation.core.RewardedAdContent;
import com.velvovik.mediation.core.ScreenAdContent;
import com.velvovik.mediation.core.ScreenAdSource;
import com.velvovik.mediation.core.TaggedSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.unity3d.ironsourceads.rewarded.RewardedAd;
import com.unity3d.ironsourceads.rewarded.RewardedAdListener;
import com.unity3d.ironsourceads.rewarded.RewardedAdLoaderListener;

import common.AdCallback;
import ironsourceerrors.AdLog;

public final class IronSourceRewardedAd extends BannerMediationAd
        implements ScreenAdSource, TaggedSource, RewardedAdLoaderListener, RewardedAdListener {

    /**
     * Null before a successful load and after destroy; isExpired reports true whenever it is null.
     */
    public RewardedAd rewardedAd;
    public RewardedAdContent loadCallback;

    @Override
    public void showScreen(@NonNull MediationAdListener listener) {
        RewardedAd ad = rewardedAd;
        if (ad != null && ad.isReadyToShow()) {
            Activity resumedActivity = listener.findActivity(this);
            // Without a resumed activity, nothing is shown and no failure is reported.
            if (resumedActivity != null) {
                ad.setListener(this);
                ad.show(resumedActivity);
                listener.onAdShowStarted(this);
            }
        } else {
            listener.onAdFailedToShow(this, AdCallback.NOT_READY);
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        RewardedAd ad = rewardedAd;
        if (ad != null) {
            // Nulling the field first ends the recursion: the inner destroy() runs super.destroy()
            // again, finds null and returns.
            rewardedAd = null;
            ad.setListener(null);
            // Runs the base cleanup once more now that the ad reference is cleared
            destroy();
        }
    }

    @Override
    public boolean isExpired() {
        // The null test comes before isReadyToShow, so a destroyed ad reports expired instead of
        // throwing. For example, with the base not expired and an ad loaded but no longer ready,
        // the result is false || false || true = true.
        return super.isExpired() || rewardedAd == null || !rewardedAd.isReadyToShow();
    }

    @Override
    public void onRewardedAdLoaded(@NonNull RewardedAd adInfo) {
        rewardedAd = adInfo;
        setCreativeId(adInfo.getAdInfo().getAdId());

        ScreenAdContent callback = loadCallback;
        if (callback != null) {
            callback.onLoaded(this);
        }
        loadCallback = null;
    }

    @Override
    public void onRewardedAdLoadFailed( @NonNull IronSourceError error) {
        // The failure path casts the callback to BaseAdLoader to reach onError.
        RewardedAdContent callback = loadCallback;
        if (callback != null) {
            ((BaseAdLoader) callback).onError(AdLog.toAdError(error));
        }
        loadCallback = null;
    }

    @Override
    public void onRewardedAdShown(@NonNull RewardedAd adInfo) {
        MediationAdListener listener = getListener();
        if (listener != null) {
            listener.onAdImpression(this);
        }
    }

    @Override
    public void onUserEarnedReward(@NonNull RewardedAd adInfo) {
        // adInfo is not read, so only the event itself is passed on and no reward details go with
        // it.
        MediationAdListener listener = getListener();
        if (listener != null) {
            listener.onUserEarnedReward(this);
        }
    }

    @Override
    public void onRewardedAdFailedToShow(@NonNull RewardedAd adInfo,
                                         @NonNull IronSourceError error) {
        MediationAdListener listener = getListener();
        if (listener != null) {
            listener.onAdFailedToShow(this, AdLog.toAdError(error));
        }
    }

    @Override
    public void onRewardedAdClicked(@NonNull RewardedAd adInfo) {
        MediationAdListener listener = getListener();
        if (listener != null) {
            listener.onAdClicked(this);
        }
    }

    @Override
    public void onRewardedAdDismissed(@NonNull RewardedAd adInfo) {
        MediationAdListener listener = getListener();
        if (listener != null) {
            listener.onAdDismissed(this);
        }
    }
}
