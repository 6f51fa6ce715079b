/*
 * Connects the bidding mediation layer to the Talmevex SDK. initAds refuses to start when the
 * COPPA flag is true, applies privacy flags, then starts the SDK with this object as listener, and
 * onInitSuccess or onInitFail completes the pending init request. fetchAdBid sorts a bid request
 * by format into the banner, interstitial or rewarded loadAd. Each of those notifies AdLoadHook
 * and returns a TalmevexAdListener built around the request as its TaggedSource.
 */
package com.velvovik.adapters

import androidx.datastore.preferences.protobuf.l_2
import callbacks.AdCallback
import com.velvovik.adapters.inmobi.TalmevexAdListener
import com.velvovik.internal.content.AdContentBase
import com.velvovik.internal.content.MainAdContent
import com.velvovik.internal.content.banner.BannerContent
import com.velvovik.internal.content.nativead.BaseAdLoader
import com.velvovik.internal.services.ServiceLocator
import com.velvovik.mediation.PrivacySettings
import com.velvovik.mediation.core.BannerRequest
import com.velvovik.mediation.core.BidRequest
import com.velvovik.mediation.core.BiddingAdapter
import com.velvovik.mediation.core.InitRequest
import com.velvovik.mediation.core.InterstitialRequest
import com.velvovik.mediation.core.RewardedRequest
import com.velvovik.mediation.core.TaggedSource
import com.talmevex.adsdk.Talmevex
import com.talmevex.adsdk.api.ContainerActivity
import com.talmevex.adsdk.api.InitConfig
import com.talmevex.adsdk.api.banner.BannerAdLoad
import com.talmevex.adsdk.api.banner.BannerAdLoader
import com.talmevex.adsdk.api.interstitial.InstlAdLoad
import com.talmevex.adsdk.api.interstitial.InstlAdLoader
import com.talmevex.adsdk.api.reward.RwdAdLoad
import com.talmevex.adsdk.api.reward.RwdAdLoader
import app.ui.LogUtils
import hooks.AdLoadHook

/**
 * Bidding adapter for the Talmevex SDK; init results arrive through the InitListener callbacks
 * below.
 */
class TalmevexAdapter : BiddingAdapter(), Talmevex.InitListener {

    override fun getAdapterVersion() = "1.3.0.0"

    override fun getSDKVersion(): String {
        return Talmevex.getSDKVersionName()
    }

    override fun getActivityClass(): Class<*> {
        return ContainerActivity::class.java
    }

    override fun initAds(request: InitRequest) {
        val init = request as MainAdContent
        // A missing app id returns without any callback to the init request.
        val appId = init.appId ?: return
        // Only an explicit true blocks init, with error code 2; false or null lets it continue.
        if (ServiceLocator.privacy.h() == true) {
            init.onError(AdCallback(2, "Blocked under COPPA restrictions"))
            return
        }

        val config = InitConfig.Builder()
            .setAppId(appId)
            .build()

        // Privacy flags are applied before Talmevex.initialize so the first requests already carry
        // them.
        onUserPrivacyChanged(ServiceLocator.privacy)
        Talmevex.initialize(
            ServiceLocator.appContext.application(),
            config, this
        )
    }

    override fun isInitialized(): Boolean {
        return Talmevex.isInitialized()
    }

    override fun onInitSuccess() {
        (initRequest as MainAdContent).onInitSuccess()
    }

    /**
     * The code is folded into the message text, so message timeout with code 5 is reported as
     * timeout (c5).
     */
    override fun onInitFail(code: Int, message: String) {
        (initRequest as MainAdContent).onError(
            AdCallback("$message (c$code)")
        )
    }

    override fun onUserPrivacyChanged(privacy: PrivacySettings) {
        // The application comes from initRequest, so this call needs initRequest to hold an
        // AdContentBase; each flag below is applied only when it is non-null.
        val app = (initRequest as AdContentBase).appContext.application()
        privacy as l_2
        privacy.g()?.also { Talmevex.setGDPRFlag(app, it) }
        // The CCPA flag is sent as the inverse of k(), so true is sent as false and false as true.
        privacy.k()?.also { Talmevex.setCCPAFlag(app, !it) }
    }

    override fun supportBidding(): Int {
        return 1063
    }

    override fun fetchAdBid(request: BidRequest): TaggedSource? {
        request as BaseAdLoader
        // Banner formats are checked first. Other formats map by type code, 1 to interstitial and
        // 2 to rewarded, and any other code goes to the base fetchAdBid with null returned.
        if (LogUtils.isBanner(request.format)) {
            return loadAd(request as BannerRequest)
        }
        return when(LogUtils.getFormatType(request.format)) {
            1 -> loadAd(request as InterstitialRequest)
            2 -> loadAd(request as RewardedRequest)
            else -> {
                super.fetchAdBid(request)
                null
            }
        }
    }

    override fun loadAd(request: BannerRequest): TaggedSource? {
        // sizeMode 3 is left to the base implementation and yields no source; every other size
        // mode builds a listener for the placement unit.
        if ((request as BannerContent).sizeMode == 3) {
            super.loadAd(request)
            return null
        }
        val listener = TalmevexAdListener(request)
        val config = BannerAdLoad.Builder()
            .withPlacementId((request as BaseAdLoader).unit)
            .build()
        BannerAdLoader.Builder()
            .withAdLoadCallback(listener)
            .build()
        // The hook is notified on this path before the listener is returned as the ad's
        // TaggedSource.
        AdLoadHook.onLoad()
        return listener
    }

    override fun loadAd(request: InterstitialRequest): TaggedSource {
        // Interstitial and rewarded loads follow the banner pattern, each with its own load config
        // type and no size check.
        val listener = TalmevexAdListener(request)
        val config = InstlAdLoad.Builder()
            .withPlacementId((request as BaseAdLoader).unit)
            .build()
        InstlAdLoader.Builder()
            .withAdLoadCallback(listener)
            .build()
        AdLoadHook.onLoad()
        return listener
    }

    override fun loadAd(request: RewardedRequest): TaggedSource {
        val listener = TalmevexAdListener(request)
        val config = RwdAdLoad.Builder()
            .withPlacementId((request as BaseAdLoader).unit)
            .build()
        RwdAdLoader.Builder()
            .withAdLoadCallback(listener)
            .build()
        AdLoadHook.onLoad()
        return listener
    }
}
