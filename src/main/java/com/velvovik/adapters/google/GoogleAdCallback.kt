/*
 * Routes Google full screen, paid and reward events either to a BannerMediationAd listener or to a
 * MediationInterstitialListener, and kind picks which one. With kind 0, events become listener
 * calls on target, and impressions and revenue go through GoogleAdHelper, which prefers values
 * from an optional MediationAdBridge held in extra. For other kinds only show and dismiss reach
 * extra, as onAdOpened and onAdClosed for target cast to an AbstractAdViewAdapter.
 */
package com.velvovik.adapters.google

import com.google.ads.mediation.AbstractAdViewAdapter
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.mediation.MediationInterstitialListener
import com.google.android.gms.ads.rewarded.RewardItem
import com.velvovik.mediation.core.BannerMediationAd
import com.velvovik.adapters.google.wrapper.MediationAdBridge
import ads.AdCallback

/**
 *  Shared callback for Google ads.
 *
 *  Kind 0 forwards the events to [target] as a CAS ad, with [extra] as an optional bridge.
 *  Any other kind forwards the full screen events to [extra] as a
 *  MediationInterstitialListener for the [target] adapter.
 *
 *  Implemented callbacks:
 *  - FullScreenContentCallback
 *  - OnPaidEventListener
 *  - OnUserEarnedRewardListener
 * */
class GoogleAdCallback(
    val target: Any,
    val kind: Int,
    val extra: Any?
) : FullScreenContentCallback(), OnPaidEventListener, OnUserEarnedRewardListener {

    override fun onAdFailedToShowFullScreenContent(error: AdError) {
        when (kind) {
            0 -> {
                val ad = target as BannerMediationAd
                // Errors from the SDK's own domain keep their code and message; Google codes 1 and
                // 2 become NOT_READY, 3 becomes code 13 with no message, and any other code
                // becomes code 0 with Google's message.
                val loadError = if (error.domain == "com.velvovik") {
                    AdCallback(error.code, error.message)
                } else when (error.code) {
                    1, 2 -> AdCallback.NOT_READY
                    3 -> AdCallback(13, null)
                    else -> AdCallback(0, error.message)
                }
                // The listener is nullable, so a failure is dropped when no listener is attached.
                ad.listener?.onAdFailedToShow(ad, loadError)
            }
            else -> super.onAdFailedToShowFullScreenContent(error)
        }
    }

    override fun onAdClicked() {
        when (kind) {
            0 -> {
                val ad = target as BannerMediationAd
                ad.listener?.onAdClicked(ad)
            }
            else -> super.onAdClicked()
        }
    }

    override fun onAdImpression() {
        when (kind) {
            // Impression reporting may copy revenue from the bridge or schedule a follow-up task;
            // see GoogleAdHelper.reportImpression.
            0 -> GoogleAdHelper.reportImpression(
                target as BannerMediationAd, extra as MediationAdBridge?
            )
            else -> super.onAdImpression()
        }
    }

    override fun onAdShowedFullScreenContent() {
        when (kind) {
            0 -> {
                val ad = target as BannerMediationAd
                ad.listener?.onAdOpened(ad)
            }
            else -> (extra as MediationInterstitialListener)
                .onAdOpened(target as AbstractAdViewAdapter)
        }
    }

    override fun onAdDismissedFullScreenContent() {
        when (kind) {
            0 -> {
                val ad = target as BannerMediationAd
                ad.listener?.onAdDismissed(ad)
            }
            else -> (extra as MediationInterstitialListener)
                .onAdClosed(target as AbstractAdViewAdapter)
        }
    }

    /**
     * There is no kind branch here: target is cast to BannerMediationAd and extra to a nullable
     * MediationAdBridge, so applyRevenue copies bridge values when extra is set and otherwise
     * reads this AdValue.
     */
    override fun onPaidEvent(value: AdValue) {
        GoogleAdHelper.applyRevenue(
            target as BannerMediationAd, value, extra as MediationAdBridge?
        )
    }

    /**
     * This callback is not split by kind either, and it passes only the ad, not the RewardItem
     * amount or type.
     */
    override fun onUserEarnedReward(rewardItem: RewardItem) {
        val ad = target as BannerMediationAd
        ad.listener?.onUserEarnedReward(ad)
    }
}
