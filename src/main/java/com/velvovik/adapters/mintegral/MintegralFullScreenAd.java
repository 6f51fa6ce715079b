/*
 * Serves Mintegral interstitials and rewarded video through one class that implements both SDK
 * listener interfaces. The handler fields are filled from outside and may each be null. adType
 * decides whether they are cast to the interstitial or the rewarded handler classes, so a handler
 * of the other kind throws ClassCastException. Loading ends in the resource-load callbacks for
 * interstitials or the video-load callbacks for rewarded video; each delivers once to loadCallback
 * and clears it. showScreen prefers a ready bid handler over the non-bid one, and the show,
 * impression, click and close events then go to the current MediationAdListener.
 */
package com.velvovik.adapters.mintegral;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.velvovik.internal.content.nativead.BaseAdLoader;
import com.velvovik.mediation.api.MediationAdListener;
import com.velvovik.mediation.core.BannerMediationAd;
import com.velvovik.mediation.core.FullscreenAdRequest;
import com.velvovik.mediation.core.InterstitialAdRequest;
import com.velvovik.mediation.core.RewardedAdRequest;
import com.velvovik.mediation.core.ShowableAd;
import com.velvovik.mediation.core.TaggedSource;
import com.mbridge.msdk.newinterstitial.out.MBBidNewInterstitialHandler;
import com.mbridge.msdk.newinterstitial.out.MBNewInterstitialHandler;
import com.mbridge.msdk.newinterstitial.out.NewInterstitialListener;
import com.mbridge.msdk.out.MBBidRewardVideoHandler;
import com.mbridge.msdk.out.MBRewardVideoHandler;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;
import com.mbridge.msdk.out.RewardVideoListener;
import com.mbridge.msdk.out.strategy.base.BidAdHandler;
import com.mbridge.msdk.out.strategy.base.NonBidAdHandler;

import errors.AdCallback;
import helpers.AdapterHelper;
import services.MediationInfo;

/**
 * Interstitial when adType is 0, rewarded video otherwise.
 */
public final class MintegralFullScreenAd extends BannerMediationAd
        implements ShowableAd, TaggedSource, NewInterstitialListener, RewardVideoListener {

    /**
     * The interstitial callbacks cast it to InterstitialAdRequest and the rewarded callbacks to
     * RewardedAdRequest; it is cleared after the first load outcome.
     */
    public FullscreenAdRequest loadCallback;
    /**
     * Held as the base type; showScreen, the load callbacks and destroy cast it to the
     * interstitial or the rewarded handler according to adType.
     */
    public NonBidAdHandler nonBidHandler;
    public BidAdHandler bidHandler;
    /**
     * Final, so an instance never switches kind; any value other than 0, such as 1 or -1, takes
     * the rewarded branches.
     */
    public final int adType;

    public MintegralFullScreenAd(int adType) {
        this.adType = adType;
    }

    private void onInterstitialVideoComplete(MBridgeIds mBridgeIds) {
    }

    private void onInterstitialEndcardShow(MBridgeIds mBridgeIds) {
    }

    private void onRewardedVideoComplete(MBridgeIds mBridgeIds) {
    }

    private void onRewardedEndcardShow(MBridgeIds mBridgeIds) {
    }

    @Override
    public void showScreen(@NonNull MediationAdListener listener) {
        switch (adType) {
            case 0:
                try {
                    // The activity comes from the listener's context service, which must be a
                    // MediationInfo; a null activity selects the no-argument show overloads.
                    Activity context = ((MediationInfo) listener.getContextService()).getActivity();
                    MBBidNewInterstitialHandler bidHandler = (MBBidNewInterstitialHandler) this.bidHandler;
                    // Readiness order is: bid handler if isBidReady, otherwise non-bid handler if
                    // isReady, otherwise NOT_READY. For example, with a null bid handler and a
                    // ready non-bid handler, show(context) is used.
                    if (bidHandler != null && bidHandler.isBidReady()) {
                        if (context != null) {
                            bidHandler.showFromBid(context);
                        } else {
                            bidHandler.showFromBid();
                        }
                    } else {
                        MBNewInterstitialHandler nonBidHandler = (MBNewInterstitialHandler) this.nonBidHandler;
                        if (nonBidHandler != null && nonBidHandler.isReady()) {
                            if (context != null) {
                                nonBidHandler.show(context);
                            } else {
                                nonBidHandler.show();
                            }
                        } else {
                            listener.onAdShowFailed(this, AdCallback.NOT_READY);
                        }
                    }
                } catch (Throwable e) {
                    listener.onAdShowFailed(this, AdapterHelper.toAdError(e.getMessage()));
                }
                break;
            default:
                try {
                    // The rewarded path mirrors the interstitial one, with the rewarded handler
                    // classes.
                    Activity context = ((MediationInfo) listener.getContextService()).getActivity();
                    MBBidRewardVideoHandler bidHandler = (MBBidRewardVideoHandler) this.bidHandler;
                    if (bidHandler != null && bidHandler.isBidReady()) {
                        if (context != null) {
                            bidHandler.showFromBid(context);
                        } else {
                            bidHandler.showFromBid();
                        }
                    } else {
                        MBRewardVideoHandler nonBidHandler = (MBRewardVideoHandler) this.nonBidHandler;
                        if (nonBidHandler != null && nonBidHandler.isReady()) {
                            if (context != null) {
                                nonBidHandler.show(context);
                            } else {
                                nonBidHandler.show();
                            }
                        } else {
                            listener.onAdShowFailed(this, AdCallback.NOT_READY);
                        }
                    }
                } catch (Throwable e) {
                    listener.onAdShowFailed(this, AdapterHelper.toAdError(e.getMessage()));
                }
                break;
        }
    }

    /**
     * Campaign success is not treated as loaded; the request is notified only once resources
     * finish in onResourceLoadSuccess.
     */
    @Override
    public void onLoadCampaignSuccess(MBridgeIds mBridgeIds) {

    }

    @Override
    public void onResourceLoadSuccess(MBridgeIds mBridgeIds) {
        // The creative id comes from the bid handler first, and falls back to the non-bid handler
        // when the bid handler is null or returns null.
        MBBidNewInterstitialHandler bidHandler = (MBBidNewInterstitialHandler) this.bidHandler;
        String cid = bidHandler != null ? bidHandler.getCreativeIdWithUnitId() : null;
        if (cid == null) {
            MBNewInterstitialHandler nonBidHandler = (MBNewInterstitialHandler) this.nonBidHandler;
            cid = nonBidHandler != null ? nonBidHandler.getCreativeIdWithUnitId() : null;
        }
        setCreativeId(cid);

        // Only a pending request is notified, and clearing afterwards makes a repeat of this
        // callback a no-op.
        InterstitialAdRequest loadCallback = (InterstitialAdRequest) this.loadCallback;
        if (loadCallback != null) {
            loadCallback.onLoaded(this);
        }
        this.loadCallback = null;
    }

    @Override
    public void onResourceLoadFail(MBridgeIds mBridgeIds, String s) {
        // Failures are handed to the request as a BaseAdLoader error built from the SDK's message.
        InterstitialAdRequest loadCallback = (InterstitialAdRequest) this.loadCallback;
        if (loadCallback != null) {
            ((BaseAdLoader) loadCallback).onError(AdapterHelper.toAdError(s));
        }
        this.loadCallback = null;
    }

    /**
     * Rewarded loading is reported from onVideoLoadSuccess, not here.
     */
    @Override
    public void onLoadSuccess(MBridgeIds mBridgeIds) {
    }

    @Override
    public void onShowFail(MBridgeIds mBridgeIds, String s) {
        // Both ad types report show failures the same way, through the listener current at that
        // moment.
        switch (adType) {
            case 0:
                MediationAdListener listener1 = getListener();
                if (listener1 != null) {
                    listener1.onAdShowFailed(this, AdapterHelper.toAdError(s));
                }
                break;
            default:
                MediationAdListener listener2 = getListener();
                if (listener2 != null) {
                    listener2.onAdShowFailed(this, AdapterHelper.toAdError(s));
                }
                break;
        }
    }

    @Override
    public void onAdShow(MBridgeIds mBridgeIds) {
        // The SDK's show callback counts as an impression for either type.
        switch (adType) {
            case 0:
                MediationAdListener listener1 = getListener();
                if (listener1 != null) {
                    listener1.onAdImpression(this);
                }
                break;
            default:
                MediationAdListener listener2 = getListener();
                if (listener2 != null) {
                    listener2.onAdImpression(this);
                }
                break;
        }
    }

    @Override
    public void onAdClose(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {
        // Interstitials report only a dismissal. For rewarded video the reward is granted before
        // the dismissal, and only when isCompleteView is true; a video closed halfway yields
        // onAdDismissed alone.
        switch (adType) {
            case 0:
                MediationAdListener listener1 = getListener();
                if (listener1 != null) {
                    listener1.onAdDismissed(this);
                }
                break;
            default:
                MediationAdListener listener2 = getListener();
                if (listener2 != null) {
                    if (rewardInfo.isCompleteView()) {
                        listener2.onUserEarnedReward(this);
                    }
                    listener2.onAdDismissed(this);
                }
                break;
        }
    }

    @Override
    public void onAdClicked(MBridgeIds mBridgeIds) {
        // The generic click and the video click below both map to onAdClicked.
        MediationAdListener listener = getListener();
        if (listener != null) {
            listener.onAdClicked(this);
        }
    }

    @Override
    public void onVideoAdClicked(MBridgeIds mBridgeIds) {
        MediationAdListener listener = getListener();
        if (listener != null) {
            listener.onAdClicked(this);
        }
    }

    @Override
    public void onVideoComplete(MBridgeIds mBridgeIds) {
        // Video completion triggers no mediation event for either type.
        switch (adType) {
            case 0:

                break;
            default:

                break;
        }
    }

    @Override
    public void onEndcardShow(MBridgeIds mBridgeIds) {
        // Showing the end card triggers no mediation event for either type.
        switch (adType) {
            case 0:

                break;
            default:

                break;
        }
    }

    /**
     * This reward-close variant produces no event; rewards are reported only from onAdClose.
     */
    @Override
    public void onAdCloseWithNIReward(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {

    }

    @Override
    public void onVideoLoadSuccess(MBridgeIds mBridgeIds) {
        // Same fallback as onResourceLoadSuccess, but cast to the rewarded handler classes.
        MBBidRewardVideoHandler bidHandler = (MBBidRewardVideoHandler) this.bidHandler;
        String cid = bidHandler != null ? bidHandler.getCreativeIdWithUnitId() : null;
        if (cid == null) {
            MBRewardVideoHandler nonBidHandler = (MBRewardVideoHandler) this.nonBidHandler;
            cid = nonBidHandler != null ? nonBidHandler.getCreativeIdWithUnitId() : null;
        }
        setCreativeId(cid);

        // Notifies only a pending rewarded request and clears it, so only the first video load
        // result is delivered.
        RewardedAdRequest loadCallback = (RewardedAdRequest) this.loadCallback;
        if (loadCallback != null) {
            loadCallback.onLoaded(this);
        }
        this.loadCallback = null;
    }

    @Override
    public void onVideoLoadFail(MBridgeIds mBridgeIds, String s) {
        // Rewarded load failures go to the request as a BaseAdLoader error.
        RewardedAdRequest loadCallback = (RewardedAdRequest) this.loadCallback;
        if (loadCallback != null) {
            ((BaseAdLoader) loadCallback).onError(AdapterHelper.toAdError(s));
        }
        this.loadCallback = null;
    }

    @Override
    public void destroy() {
        // Each field is nulled before its listener is set to null, so a repeated destroy skips
        // both handlers and later SDK callbacks stop reaching this object.
        super.destroy();

        switch (adType) {
            case 0:
                MBNewInterstitialHandler nonBidHandler1 = (MBNewInterstitialHandler) this.nonBidHandler;
                if (nonBidHandler1 != null) {
                    this.nonBidHandler = null;
                    nonBidHandler1.setInterstitialVideoListener(null);
                }
                MBBidNewInterstitialHandler bidHandler1 = (MBBidNewInterstitialHandler) this.bidHandler;
                if (bidHandler1 != null) {
                    this.bidHandler = null;
                    bidHandler1.setInterstitialVideoListener(null);
                }
                break;
            default:
                MBRewardVideoHandler nonBidHandler2 = (MBRewardVideoHandler) this.nonBidHandler;
                if (nonBidHandler2 != null) {
                    this.nonBidHandler = null;
                    nonBidHandler2.setRewardVideoListener(null);
                }
                MBBidRewardVideoHandler bidHandler2 = (MBBidRewardVideoHandler) this.bidHandler;
                if (bidHandler2 != null) {
                    this.bidHandler = null;
                    bidHandler2.setRewardVideoListener(null);
                }
                break;
        }
    }
}
