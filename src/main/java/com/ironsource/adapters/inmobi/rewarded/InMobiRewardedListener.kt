/*
 * Translates InMobi interstitial callbacks into calls on one wrapped RewardedVideoAdListener and
 * logs each callback. Load results become onAdLoadSuccess or onAdLoadFailed, an impression becomes
 * onAdOpened, a dismissal becomes onAdClosed and a reward unlock becomes onAdRewarded.
 * onAdDisplayed, onAdWillDisplay and onUserLeftApplication only log.
 */
package com.ironsource.adapters.inmobi.rewarded

import com.inmobi.ads.AdMetaInfo
import com.inmobi.ads.InMobiAdRequestStatus
import com.inmobi.ads.InMobiInterstitial
import com.inmobi.ads.listeners.InterstitialAdEventListener
import com.ironsource.mediationsdk.adunit.adapter.listener.RewardedVideoAdListener
import com.ironsource.mediationsdk.adunit.adapter.utility.AdapterErrorType
import com.ironsource.mediationsdk.logger.IronLog

import java.util.Collections

class InMobiRewardedListener(
    private val listener: RewardedVideoAdListener,
) : InterstitialAdEventListener() {

    override fun onAdClicked(inMobiInterstitial: InMobiInterstitial, params: Map<Any, Any>?) {
        IronLog.ADAPTER_CALLBACK.verbose()
        listener.onAdClicked()
    }

    override fun onAdDismissed(inMobiInterstitial: InMobiInterstitial) {
        IronLog.ADAPTER_CALLBACK.verbose()
        listener.onAdClosed()
    }

    override fun onAdDisplayFailed(inMobiInterstitial: InMobiInterstitial) {
        IronLog.ADAPTER_CALLBACK.verbose()
        // Display failures always use code 1000 with a fixed message, since this callback carries
        // no status.
        listener.onAdShowFailed(1000, "Ad display failed")
    }

    override fun onAdDisplayed(inMobiInterstitial: InMobiInterstitial, adMetaInfo: AdMetaInfo) {
        IronLog.ADAPTER_CALLBACK.verbose()
    }

    override fun onAdImpression(inMobiInterstitial: InMobiInterstitial) {
        IronLog.ADAPTER_CALLBACK.verbose()
        // Opening is reported on impression, not on onAdDisplayed, which only logs.
        listener.onAdOpened()
    }

    override fun onAdLoadFailed(
        inMobiInterstitial: InMobiInterstitial,
        inMobiAdRequestStatus: InMobiAdRequestStatus,
    ) {
        // When the status has no message, the status code's string form is used as the message.
        val errorMessage = inMobiAdRequestStatus.message ?: inMobiAdRequestStatus.statusCode.toString()
        val errorCode = 1000
        // Only NO_FILL maps to the no-fill type and every other status counts as internal; the
        // reported code is 1000 in both cases.
        val ironSourceErrorType = when (inMobiAdRequestStatus.statusCode) {
            InMobiAdRequestStatus.StatusCode.NO_FILL ->
                AdapterErrorType.ADAPTER_ERROR_TYPE_NO_FILL

            else -> AdapterErrorType.ADAPTER_ERROR_TYPE_INTERNAL
        }
        IronLog.ADAPTER_CALLBACK.error(
            "Failed to load ad with error code: %d and message: %s".format(
                errorCode,
                errorMessage,
            )
        )
        listener.onAdLoadFailed(ironSourceErrorType, errorCode, errorMessage)
    }

    override fun onAdLoadSucceeded(inMobiInterstitial: InMobiInterstitial, adMetaInfo: AdMetaInfo) {
        val creativeId = adMetaInfo.creativeID
        IronLog.ADAPTER_CALLBACK.verbose("creativeId = %s".format(creativeId.orEmpty()))

        // A null or empty creative ID gives the plain success call. Otherwise a one-entry map is
        // passed, for example creativeId "abc" gives {creativeId=abc}.
        if (creativeId.isNullOrEmpty()) {
            listener.onAdLoadSuccess()
        } else {
            listener.onAdLoadSuccess(Collections.singletonMap("creativeId", creativeId))
        }
    }

    override fun onAdWillDisplay(inMobiInterstitial: InMobiInterstitial) {
        IronLog.ADAPTER_CALLBACK.verbose()
    }

    override fun onRewardsUnlocked(inMobiInterstitial: InMobiInterstitial, rewards: Map<Any, Any>?) {
        IronLog.ADAPTER_CALLBACK.verbose()
        // The rewards map is ignored; each unlock callback grants one reward.
        listener.onAdRewarded()
    }

    override fun onUserLeftApplication(inMobiInterstitial: InMobiInterstitial) {
        IronLog.ADAPTER_CALLBACK.verbose()
    }
}
