/*
 * Wraps one loaded fullscreen ad from InMobi, Pangle or Yandex as a mediation ad and relays its
 * SDK events to the mediation layer. Each constructor records the SDK object and a type code.
 * showScreen picks the show path from the runtime class of that object. For the Pangle and Yandex
 * ads, it registers this object as the SDK's interaction listener right before showing. The SDK
 * then calls back into the listener methods here, and each of them forwards to the listener from
 * getListener() when that listener is not null, passing this object as the ad.
 */
package com.velvovik.adapters.inmobi;

import android.app.Activity;

import bridge.SdkCalls;

import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdInteractionListener;
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAd;
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAdInteractionListener;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardItem;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdInteractionListener;
import com.velvovik.adapters.yango.YangoHelpers;
import com.velvovik.mediation.api.MediationAdListener;
import com.velvovik.mediation.core.BannerMediationAd;
import com.velvovik.mediation.core.FullscreenContent;
import com.inmobi.ads.InMobiInterstitial;
import com.yandex.mobile.ads.appopenad.AppOpenAd;
import com.yandex.mobile.ads.appopenad.AppOpenAdEventListener;

import models.AdCallback;
import services.MediationInfo;

public final class AdDelegate extends BannerMediationAd implements FullscreenContent, PAGRewardedAdInteractionListener,
        PAGInterstitialAdInteractionListener, PAGAppOpenAdInteractionListener, AppOpenAdEventListener {

    // 0 = InMobi interstitial, 1 = Pangle rewarded, 2 = Pangle interstitial, 3 = Pangle app open, 4 = Yandex app open
    public final int type;
    /**
     * Holds the SDK object given to the constructor; showScreen and the callbacks branch on its
     * runtime class rather than on type.
     */
    public final Object ad;

    public AdDelegate(PAGInterstitialAd ad) {
        this.type = 2;
        this.ad = ad;
    }

    public AdDelegate(PAGAppOpenAd ad) {
        this.type = 3;
        this.ad = ad;
    }

    public AdDelegate(PAGRewardedAd ad) {
        this.type = 1;
        this.ad = ad;
    }

    public AdDelegate(InMobiInterstitial ad) {
        this.type = 0;
        this.ad = ad;
    }

    public AdDelegate(AppOpenAd ad) {
        this.type = 4;
        this.ad = ad;
        // Only the Yandex path sets a creative id at construction, taken from the ad's info
        // through YangoHelpers.
        setCreativeId(YangoHelpers.creativeIdOf(ad.getAdInfo()));
    }

    @Override
    public final void showScreen(MediationAdListener listener) {
        Object obj = ad;
        if (obj instanceof InMobiInterstitial) {
            InMobiInterstitial inMob = (InMobiInterstitial) obj;
            // An InMobi ad that is not ready reports AdCallback.NOT_READY to the caller's listener
            // instead of being shown.
            if (inMob.isReady()) {
                SdkCalls.invoke();
                return;
            } else {
                listener.onAdFailedToShow(this, AdCallback.NOT_READY);
                return;
            }
        }
        if (obj instanceof PAGAppOpenAd) {
            PAGAppOpenAd pAGAppOpenAd = (PAGAppOpenAd) obj;
            // The listener is attached before show so that the shown, clicked, dismissed and
            // reward callbacks reach this object.
            pAGAppOpenAd.setAdInteractionListener(this);
            // The activity comes from the listener's context service, which must be a
            // MediationInfo or the cast fails.
            pAGAppOpenAd.show(((MediationInfo) listener.getContextService()).getActivity());
            return;
        }
        if (obj instanceof PAGInterstitialAd) {
            PAGInterstitialAd pAGInterstitialAd = (PAGInterstitialAd) obj;
            pAGInterstitialAd.setAdInteractionListener(this);
            pAGInterstitialAd.show(((MediationInfo) listener.getContextService()).getActivity());
            return;
        }
        if (obj instanceof PAGRewardedAd) {
            PAGRewardedAd pAGRewardedAd = (PAGRewardedAd) obj;
            pAGRewardedAd.setAdInteractionListener(this);
            pAGRewardedAd.show(((MediationInfo) listener.getContextService()).getActivity());
            return;
        }
        // Any object that matched none of the checks above is handled as a Yandex app open ad; the
        // five constructors allow no other type, so this cast holds.
        AppOpenAd appOpenAd = (AppOpenAd) obj;
        Activity activity = listener.findActivity(this);
        // When findActivity returns null, nothing is shown and nothing is reported to the
        // listener.
        if (activity != null) {
            appOpenAd.setAdEventListener(this);
            appOpenAd.show(activity);
            SdkCalls.invoke();
        }
    }

    /**
     * Serves both the Pangle and the Yandex listener interfaces; every branch forwards the click
     * the same way, so the result does not depend on the ad's class.
     */
    @Override
    public void onAdClicked() {
        MediationAdListener listener;
        if (ad instanceof PAGInterstitialAd) {
            listener = getListener();
            if (listener != null) {
                listener.onAdClicked(this);
            }
        } else if (ad instanceof PAGRewardedAd) {
            listener = getListener();
            if (listener != null) {
                listener.onAdClicked(this);
            }
        } else if (ad instanceof PAGAppOpenAd) {
            listener = getListener();
            if (listener != null) {
                listener.onAdClicked(this);
            }
        } else {
            listener = getListener();
            if (listener != null) {
                listener.onAdClicked(this);
            }
        }
    }

    /**
     * Every branch forwards the dismissal identically, whichever SDK calls it.
     */
    @Override
    public void onAdDismissed() {
        MediationAdListener listener;
        if (ad instanceof PAGInterstitialAd) {
            listener = getListener();
            if (listener != null) {
                listener.onAdDismissed(this);
            }
        } else if (ad instanceof PAGRewardedAd) {
            listener = getListener();
            if (listener != null) {
                listener.onAdDismissed(this);
            }
        } else if (ad instanceof PAGAppOpenAd) {
            listener = getListener();
            if (listener != null) {
                listener.onAdDismissed(this);
            }
        } else {
            listener = getListener();
            if (listener != null) {
                listener.onAdDismissed(this);
            }
        }
    }

    /**
     * A failed reward is not forwarded; the listener hears only about rewards that were earned.
     */
    @Override
    public void onUserEarnedRewardFail(int code, String message) {
    }

    /**
     * Declared by the Pangle rewarded listener interface; the reward is forwarded without reading
     * the reward item.
     */
    @Override
    public void onUserEarnedReward(PAGRewardItem item) {
        MediationAdListener listener = getListener();
        if (listener != null) {
            listener.onUserEarnedReward(this);
        }
    }

    /**
     * The SDK's shown event is reported as an impression, not through onAdDisplayed, and all
     * branches do the same.
     */
    @Override
    public void onAdShowed() {
        MediationAdListener listener;
        if (ad instanceof PAGInterstitialAd) {
            listener = getListener();
            if (listener != null) {
                listener.onAdImpression(this);
            }
        } else if (ad instanceof PAGRewardedAd) {
            listener = getListener();
            if (listener != null) {
                listener.onAdImpression(this);
            }
        } else {
            listener = getListener();
            if (listener != null) {
                listener.onAdImpression(this);
            }
        }
    }
}
