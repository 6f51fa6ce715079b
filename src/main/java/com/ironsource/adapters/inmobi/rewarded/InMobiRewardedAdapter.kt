/*
 * Connects a LevelPlay rewarded video slot to an InMobiInterstitial held in rewardedAd, which is
 * the only state kept between calls. Bidding data requests go to the shared InMobiAdapter. Loading
 * checks serverData and a numeric placementId, then builds the interstitial on the main thread
 * with an InMobiRewardedListener that forwards its events to the caller's listener. isAdAvailable
 * reads readiness from that object, showAd refuses when it is not ready, and destroyAd drops the
 * reference, so a successful load must come before a show.
 */
package com.ironsource.adapters.inmobi.rewarded

import stub.InternalStub

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper

import com.inmobi.ads.InMobiInterstitial
import com.ironsource.adapters.inmobi.InMobiAdapter
import com.ironsource.mediationsdk.adunit.adapter.internal.listener.AdapterAdListener
import com.ironsource.mediationsdk.adunit.adapter.listener.RewardedVideoAdListener
import com.ironsource.mediationsdk.adunit.adapter.utility.AdData
import com.ironsource.mediationsdk.adunit.adapter.utility.AdapterErrorType
import com.ironsource.mediationsdk.bidding.BiddingDataCallback
import com.ironsource.mediationsdk.logger.IronLog
import com.ironsource.mediationsdk.model.NetworkSettings
import com.unity3d.mediation.adapters.levelplay.LevelPlayBaseRewardedVideo

class InMobiRewardedAdapter(networkSettings: NetworkSettings) : LevelPlayBaseRewardedVideo(networkSettings) {

    private var rewardedAd: InMobiInterstitial? = null
    /**
     * Ad creation and showing are posted to the main looper, so they run on the main thread
     * whatever thread the caller is on.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    override fun collectBiddingData(adData: AdData?, context: Context, biddingDataCallback: BiddingDataCallback) {
        // The base adapter is cast to the InMobi adapter; a null result reports failure through
        // the callback instead of collecting bidding data.
        val networkAdapter = networkAdapter as InMobiAdapter?
        if (networkAdapter == null) {
            val errorMessage = "Network adapter is null"
            IronLog.INTERNAL.error(errorMessage)
            biddingDataCallback.onFailure(errorMessage)
            return
        }
        networkAdapter.collectBiddingData(biddingDataCallback)
    }

    override fun destroyAd(adData: AdData) {
        IronLog.ADAPTER_API.verbose()
        // Only the reference is cleared, so isAdAvailable returns false until another load creates
        // a new ad.
        rewardedAd = null
    }

    override fun isAdAvailable(adData: AdData): Boolean {
        // A null ad, meaning one never loaded or already destroyed, counts as unavailable.
        return rewardedAd?.isReady() ?: false
    }

    override fun loadAd(data: AdData?, context: Context?, listener: AdapterAdListener?) {
        listener as RewardedVideoAdListener?
        InternalStub.call()
    }

    /**
     * Typed load path. serverData is checked before placementId and both failures use code 1002,
     * so a request missing both reports only serverData.
     */
    fun loadAd(
        adData: AdData,
        context: Context,
        listener: RewardedVideoAdListener,
    ) {
        val placementId = adData.getString("placementId")

        IronLog.ADAPTER_API.verbose("placementId = %s".format(placementId.orEmpty()))

        val serverData = adData.serverData
        if (serverData.isNullOrEmpty()) {
            val errorMessage = "Missing params - %s".format("serverData")
            IronLog.INTERNAL.error(errorMessage)
            listener.onAdLoadFailed(
                AdapterErrorType.ADAPTER_ERROR_TYPE_INTERNAL,
                1002,
                errorMessage,
            )
            return
        }

        // placementId must parse as a Long: "1234" passes, while "abc" or a null string fails with
        // the same 1002 error.
        val placementIdLong = placementId?.toLongOrNull()
        if (placementIdLong == null) {
            val errorMessage = "Missing params - %s".format("placementId")
            IronLog.INTERNAL.error(errorMessage)
            listener.onAdLoadFailed(
                AdapterErrorType.ADAPTER_ERROR_TYPE_INTERNAL,
                1002,
                errorMessage,
            )
            return
        }

        // Validation runs on the caller's thread, but construction is deferred to the main thread.
        mainHandler.post {
            // Any previous ad is replaced. The application context is used instead of the passed
            // one, and the listener wraps this call's RewardedVideoAdListener, so load and later
            // show events reach it.
            rewardedAd = InMobiInterstitial(
                context.applicationContext,
                placementIdLong,
                InMobiRewardedListener(listener)
            )

            val serverDataBytes = adData.serverData.toByteArray(Charsets.UTF_8)
            if (rewardedAd != null) {
                InternalStub.call()
            }
        }
    }

    override fun showAd(data: AdData?, activity: Activity?, listener: AdapterAdListener?) {
        listener as RewardedVideoAdListener?
        InternalStub.call()
    }

    fun showAd(adData: AdData, activity: Activity, listener: RewardedVideoAdListener) {
        IronLog.ADAPTER_API.verbose()
        // Readiness is checked synchronously before anything is posted; a missing or unready ad
        // fails with code 1000.
        if (!isAdAvailable(adData)) {
            val errorMessage = "InMobi rewarded video ad is not ready"
            IronLog.INTERNAL.error(errorMessage)
            listener.onAdShowFailed(
                1000,
                errorMessage,
            )
            return
        }

        rewardedAd?.let { mainHandler.post { InternalStub.call() } }
    }
}
