/*
 * Routes IronSource demand-only interstitial and rewarded callbacks to the ads kept in
 * adsByUnitId, keyed by unit id. loadAd registers a new ad, installs this object as the SDK
 * listener and starts the load. The rewarded callbacks reuse the interstitial handlers, so both
 * formats follow the same rules. An entry stays in the map from loadAd until a load failure, a
 * close or a show failure removes it. While the entry is present, the same unit id cannot be
 * loaded again. A load result reaches the ad's loadCallback once, and then the callback is
 * cleared.
 */
package com.velvovik.adapters.ironsource.demand

import com.velvovik.internal.content.AdContentBase
import com.velvovik.internal.content.nativead.BaseAdLoader
import com.velvovik.internal.services.ServiceLocator
import com.velvovik.mediation.core.FullscreenAdRequest
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyInterstitialListener
import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyRewardedVideoListener
import com.ironsource.mediationsdk.logger.IronSourceError
import mq.AdLog
import x8.AdCallback
import java.util.concurrent.ConcurrentHashMap

internal object IronSourceDemandOnlyListener : ISDemandOnlyInterstitialListener,
    ISDemandOnlyRewardedVideoListener {

    @JvmField
    val adsByUnitId = ConcurrentHashMap<String, IronSourceDemandOnlyAd>()

    fun loadAd(request: FullscreenAdRequest): IronSourceDemandOnlyAd? {
        request as BaseAdLoader
        val unitId = request.unitId
        // A duplicate unit id is rejected and null is returned. The ad already registered for that
        // id is left as it is.
        if (adsByUnitId.containsKey(unitId)) {
            request.onError(AdCallback("The instance ID is already used"))
            return null
        }
        // Without an activity the load fails with code 13, and nothing is put into the map.
        val activity = ServiceLocator.contextService.findActivity() ?: run {
            (request as AdContentBase).onError(AdCallback(13, null))
            return null
        }
        val ad = IronSourceDemandOnlyAd(request)
        // The ad is stored before the SDK load is called, so a callback that arrives early can
        // still find it.
        adsByUnitId[unitId] = ad
        ad.setUnitId(unitId)
        if (ad.rewarded) {
            IronSource.setISDemandOnlyRewardedVideoListener(this)
            IronSource.loadISDemandOnlyRewardedVideo(activity, unitId)
        } else {
            IronSource.setISDemandOnlyInterstitialListener(this)
            IronSource.loadISDemandOnlyInterstitial(activity, unitId)
        }
        return ad
    }

    override fun onInterstitialAdClicked(unitId: String?) {
        adsByUnitId[unitId]?.let {
            it.listener?.onAdClicked(it)
        }
    }

    override fun onInterstitialAdClosed(unitId: String?) {
        adsByUnitId.remove(unitId)?.let {
            it.listener?.onAdClosed(it)
        }
    }

    override fun onInterstitialAdLoadFailed(unitId: String?, error: IronSourceError?) {
        // A failed load removes the entry, so the unit id can be loaded again. Any later callback
        // for that id is then ignored.
        val ad = adsByUnitId.remove(unitId) ?: return
        ad.loadCallback?.let {
            (it as BaseAdLoader).onError(if (error != null) AdLog.toAdError(error) else AdCallback.NO_FILL)
        }
        ad.loadCallback = null
    }

    override fun onInterstitialAdOpened(unitId: String?) {
        adsByUnitId[unitId]?.let {
            it.listener?.onAdShown(it)
        }
    }

    override fun onInterstitialAdReady(unitId: String?) {
        val ad = adsByUnitId[unitId] ?: return
        ad.loadCallback?.onAdLoaded(ad)
        // The entry stays in the map for the show callbacks. Only the load callback is cleared, so
        // a repeated ready event reports nothing.
        ad.loadCallback = null
    }

    override fun onInterstitialAdShowFailed(unitId: String?, error: IronSourceError?) {
        adsByUnitId.remove(unitId)?.let {
            it.listener?.onAdShowFailed(
                it,
                if (error != null) AdLog.toAdError(error) else AdCallback.SHOW_FAILED
            )
        }
    }

    override fun onRewardedVideoAdClicked(unitId: String?) {
        onInterstitialAdClicked(unitId)
    }

    override fun onRewardedVideoAdClosed(unitId: String?) {
        onInterstitialAdClosed(unitId)
    }

    override fun onRewardedVideoAdLoadFailed(unitId: String?, error: IronSourceError?) {
        onInterstitialAdLoadFailed(unitId, error)
    }

    override fun onRewardedVideoAdLoadSuccess(unitId: String?) {
        onInterstitialAdReady(unitId)
    }

    override fun onRewardedVideoAdOpened(unitId: String?) {
        onInterstitialAdOpened(unitId)
    }

    /**
     * The reward is looked up without removing the entry, because the close callback still needs
     * it.
     */
    override fun onRewardedVideoAdRewarded(unitId: String?) {
        adsByUnitId[unitId]?.let {
            it.listener?.onRewarded(it)
        }
    }

    override fun onRewardedVideoAdShowFailed(unitId: String?, error: IronSourceError?) {
        onInterstitialAdShowFailed(unitId, error)
    }
}
