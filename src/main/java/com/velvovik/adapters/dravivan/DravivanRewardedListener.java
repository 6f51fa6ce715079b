/*
 * Relays Dravivan rewarded video events for one DravivanFullscreenAd, like the interstitial
 * listener but with a reward callback added. The first load outcome goes to the pending loader
 * callback and clears it; the success path also stores the SDK's ids on the owner. Showed, click,
 * show-failure, close and reward events go to the owner's mediation listener when it is non-null.
 */
package com.velvovik.adapters.dravivan;

import androidx.annotation.NonNull;

import com.velvovik.internal.content.nativead.BaseAdLoader;
import com.velvovik.mediation.api.MediationAdListener;
import com.velvovik.mediation.core.ScreenAdContent;
import com.velvovik.mediation.core.TaggedSource;
import com.dravivan.sdk.ad.video.RewardedVideoListener;
import com.vallania.sdk.ads.rewardads.DravivanRewardInfo;
import com.vallania.sdk.base.common.DravivanIds;
import com.vallania.sdk.flow.model.ComponentError;

import maticooerrors.ComponentErrors;

public final class DravivanRewardedListener extends RewardedVideoListener implements TaggedSource {

    /**
     * Held only until the first load success or failure; later load events find it null and do
     * nothing.
     */
    public ScreenAdContent loadCallback;
    public final DravivanFullscreenAd owner;

    public DravivanRewardedListener(@NonNull ScreenAdContent loadCallback,
                                   @NonNull DravivanFullscreenAd loader) {
        super();
        owner = loader;
        this.loadCallback = loadCallback;
    }

    @Override
    public void onRewardedVideoAdLoadSuccess(DravivanIds ids) {
        // Replaces the request-built ids, so the owner's isReady and showAd calls use the ids from
        // this callback.
        owner.ids = ids;
        ScreenAdContent callback = loadCallback;
        if (callback != null) {
            callback.onLoaded(owner);
        }
        loadCallback = null;
    }

    @Override
    public void onRewardedVideoAdLoadFailed(DravivanIds ids, ComponentError error) {
        // The failure path casts to BaseAdLoader to reach onError, so the callback must be that
        // type.
        ScreenAdContent callback = loadCallback;
        if (callback != null) {
            ((BaseAdLoader) callback).onError(ComponentErrors.toAdError(error));
        }
        loadCallback = null;
    }

    @Override
    public void onRewardedVideoAdShowed(DravivanIds ids) {
        // An impression is counted on the SDK's showed event, not when the show is requested.
        MediationAdListener listener = owner.getListener();
        if (listener != null) {
            listener.onAdImpression(owner);
        }
    }

    @Override
    public void onRewardedVideoAdClicked(DravivanIds ids) {
        MediationAdListener listener = owner.getListener();
        if (listener != null) {
            listener.onAdClicked(owner);
        }
    }

    @Override
    public void onRewardedVideoAdShowFailed(DravivanIds ids, ComponentError error) {
        // The SDK error is converted through ComponentErrors.toAdError before it is passed on.
        MediationAdListener listener = owner.getListener();
        if (listener != null) {
            listener.onAdFailedToShow(owner, ComponentErrors.toAdError(error));
        }
    }

    @Override
    public void onRewardedVideoAdClosed(DravivanIds ids) {
        MediationAdListener listener = owner.getListener();
        if (listener != null) {
            listener.onAdDismissed(owner);
        }
    }

    @Override
    public void onRewardedVideoAdRewarded(DravivanIds ids, DravivanRewardInfo rewardInfo) {
        // Only the fact of the reward is passed on; rewardInfo is not read, so the reward amount
        // and type do not reach the mediation listener.
        MediationAdListener listener = owner.getListener();
        if (listener != null) {
            listener.onUserEarnedReward(owner);
        }
    }
}
