/*
 * Connects the mediation layer to the Dravivan SDK. initAds checks the app key, applies privacy
 * flags and starts the SDK with this object as its callback, and onSuccess or onError then
 * completes the pending init request. Bidding signals, banner, fullscreen and native loads go to
 * SDK-side objects that each receive the shared localExtras map, and its is_muted entry follows
 * the global mute setting. Privacy changes are forwarded flag by flag, and the COPPA call reads
 * the application from initRequest.
 */
package com.velvovik.adapters

import adunit.AdUnitParser
import androidx.datastore.preferences.protobuf.l_2
import callbacks.AdCallback
import com.velvovik.adapters.dravivan.DravivanBannerAd
import com.velvovik.adapters.dravivan.DravivanFullscreenAd
import com.velvovik.adapters.dravivan.DravivanNativeListener
import com.velvovik.internal.content.AdContentBase
import com.velvovik.internal.content.MainAdContent
import com.velvovik.internal.content.banner.BannerContent
import com.velvovik.internal.content.nativead.BaseAdLoader
import com.velvovik.internal.services.ServiceLocator
import com.velvovik.mediation.PrivacySettings
import com.velvovik.mediation.core.AdapterInfo
import com.velvovik.mediation.core.BannerRequest
import com.velvovik.mediation.core.InitRequest
import com.velvovik.mediation.core.InterstitialRequest
import com.velvovik.mediation.core.NativeAdContent
import com.velvovik.mediation.core.RewardedRequest
import com.velvovik.mediation.core.SignalsRequest
import com.velvovik.mediation.core.TaggedSource
import com.dravivan.sdk.InitConfiguration
import com.dravivan.sdk.core.InitCallback
import com.dravivan.sdk.core.DravivanAds
import com.vallania.sdk.ads.nativead.NativeAdLoader
import com.vallania.sdk.ads.nativead.NativeAdOptions
import com.vallania.sdk.ads.nativead.VideoOptions
import com.vallania.sdk.base.common.VallaNiaAds
import com.vallania.sdk.flow.components.AdActivity
import com.vallania.sdk.flow.model.ComponentError
import converters.toAdError
import maps.MapUtils
import settings.AdsSettings
import tuples.Pair2

/**
 * Mediation adapter for the Dravivan SDK; it is also its own init callback, so onSuccess and
 * onError report back to the current initRequest.
 */
class DravivanAdapter : AdapterInfo(), InitCallback {

    /**
     * One mutable map shared by every loadAd call below, so an is_muted value written by
     * onMuteAdSoundsChanged reaches ads loaded after it; it starts with a single source entry.
     */
    @JvmField
    val localExtras = MapUtils.linkedMapOf<String, Any>(Pair2("source", "cas.ai"))

    override fun getAdapterVersion() = "2.0.7.0"

    override fun getMinSDKVersion(): String {
        return "2.0.7.0"
    }

    override fun getSDKVersion(): String {
        return VallaNiaAds.getSDKVersion()
    }

    override fun getActivityClass(): Class<*> {
        return AdActivity::class.java
    }

    override fun isInitialized(): Boolean {
        return VallaNiaAds.isSdkInitialized()
    }

    override fun initAds(request: InitRequest) {
        val init = request as MainAdContent
        // A missing app id returns without calling onError or onInitSuccess, so the init request
        // gets no result on that path.
        val appId = init.appId ?: return
        // Dravivan app keys are expected to be 64 characters long
        if (appId.length != 64) {
            init.onError(AdCallback(10, "Invalid AppId"))
            return
        }
        // Privacy flags are pushed before DravivanAds.init so the SDK starts with the current
        // consent state.
        onUserPrivacyChanged(ServiceLocator.privacy)

        val config = InitConfiguration.Builder()
            .appKey(appId)
            .logEnable(init.canInitialize())
            .localExtra(localExtras)
            .build()

        DravivanAds.init(ServiceLocator.appContext.activity(), config, this)

        // Runs after the init call and only writes is_muted into localExtras, so the value is
        // there for ad loads made from here on.
        onMuteAdSoundsChanged(AdsSettings.muteAdSounds)
    }

    /**
     * Both SDK callbacks cast initRequest to MainAdContent and finish it; a ComponentError is
     * turned into the mediation error type by toAdError.
     */
    override fun onSuccess() {
        (initRequest as MainAdContent).onInitSuccess()
    }

    override fun onError(error: ComponentError) {
        (initRequest as MainAdContent).onError(error.toAdError())
    }

    override fun supportBidding() = 1071

    override fun collectSignals(request: SignalsRequest) {
        // An ad unit that AdUnitParser cannot parse fails with code 10 before any token is
        // requested. Otherwise the token is fetched for the unit and the request's start time, and
        // a null token is reported as an empty string rather than as an error.
        val dravivanRequest = request as BaseAdLoader
        if (AdUnitParser.parse(dravivanRequest.unit) == null) {
            dravivanRequest.onError(AdCallback(10, "Invalid AdUnit id"))
            return
        }
        val token = VallaNiaAds.getBiddingToken(
            dravivanRequest.unit, (request as AdContentBase).startTime
        )
        dravivanRequest.onSignalsSuccess(token ?: "")
    }

    override fun onMuteAdSoundsChanged(muted: Boolean) {
        localExtras["is_muted"] = muted
    }

    override fun onUserPrivacyChanged(privacy: PrivacySettings) {
        privacy as l_2
        // Each flag is forwarded only when it is non-null, so a null leaves the SDK's current
        // setting untouched; COPPA is passed as an int, true as 1 and false as 0.
        privacy.g()?.also { DravivanAds.setGDPRConsent(it) }
        privacy.k()?.also { DravivanAds.setDoNotSell(it) }
        privacy.h()?.also {
            DravivanAds.setCoppa((initRequest as AdContentBase).appContext.application(), if (it) 1 else 0)
        }
    }

    override fun loadAd(request: BannerRequest): TaggedSource? {
        // Banners shorter than 50 go to the base implementation and no source is returned, so a
        // height of 32 takes that path while 50 or more builds a DravivanBannerAd.
        if ((request as BannerContent).size.height < 50) {
            super.loadAd(request)
            return null
        }
        return DravivanBannerAd(request, localExtras)
    }

    /**
     * Interstitial and rewarded requests both use DravivanFullscreenAd with the request and the
     * shared extras.
     */
    override fun loadAd(request: InterstitialRequest): TaggedSource {
        return DravivanFullscreenAd(request, localExtras)
    }

    override fun loadAd(request: RewardedRequest): TaggedSource {
        return DravivanFullscreenAd(request, localExtras)
    }

    override fun loadAd(request: NativeAdContent): TaggedSource? {
        val params = localExtras

        // The listener is both the SDK's ad listener and the returned TaggedSource, with the
        // request as its load callback so results flow back to it.
        val listener = DravivanNativeListener()
        listener.loadCallback = request
        request as BaseAdLoader
        // Start muted follows request.hasPriority when it is non-null and falls back to the global
        // mute setting only when it is null.
        val videoOptions = VideoOptions.Builder()
            .setStartMuted(request.hasPriority ?: AdsSettings.muteAdSounds).build()
        val options = NativeAdOptions.Builder()
            .setVideoOptions(videoOptions)
            .setExtras(params).build()

        val nativeAdLoader = NativeAdLoader.Builder(request.unit)
            .withNativeAdOptions(options)
            .withAdListener(listener)
            .build()

        // A request carrying markup loads that markup, as for a bid response; without it the
        // loader makes a plain request for the unit.
        if (request.markup != null) {
            nativeAdLoader.loadAd(request.markup)
        } else {
            nativeAdLoader.loadAd()
        }

        return listener
    }
}
