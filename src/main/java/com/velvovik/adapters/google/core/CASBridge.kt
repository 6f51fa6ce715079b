/*
 * An AdMob mediation adapter whose format-specific load methods all hand off to one static loadAd.
 * loadAd finds a GoogleBridge by an integer id in the mediation extras and checks its state under
 * the bridge's lock. It then parses a floor price from the server parameters. After that it either
 * reports an ad already bound to the bridge, or builds a banner or screen loader, configures it
 * and starts it with the bridge as its callback. The bridge fields floor, loadCallback and boundAd
 * carry state between the adapter, the loader and later loads for the same bridge.
 */
package com.velvovik.adapters.google.core

import android.content.Context
import android.os.BaseBundle
import android.util.Log
import app.ui.LogUtils
import com.velvovik.internal.content.banner.BannerSize
import com.velvovik.internal.content.nativead.BaseAdLoader
import com.velvovik.internal.content.screen.ScreenAdLoader
import com.velvovik.internal.main.AdapterRegistry
import com.velvovik.internal.services.ServiceLocator
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.VersionInfo
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.mediation.Adapter
import com.google.android.gms.ads.mediation.InitializationCompleteCallback
import com.google.android.gms.ads.mediation.MediationAdConfiguration
import com.google.android.gms.ads.mediation.MediationAdLoadCallback
import com.google.android.gms.ads.mediation.MediationAppOpenAd
import com.google.android.gms.ads.mediation.MediationAppOpenAdCallback
import com.google.android.gms.ads.mediation.MediationAppOpenAdConfiguration
import com.google.android.gms.ads.mediation.MediationBannerAd
import com.google.android.gms.ads.mediation.MediationBannerAdCallback
import com.google.android.gms.ads.mediation.MediationBannerAdConfiguration
import com.google.android.gms.ads.mediation.MediationConfiguration
import com.google.android.gms.ads.mediation.MediationInterstitialAd
import com.google.android.gms.ads.mediation.MediationInterstitialAdCallback
import com.google.android.gms.ads.mediation.MediationInterstitialAdConfiguration
import com.google.android.gms.ads.mediation.MediationNativeAdCallback
import com.google.android.gms.ads.mediation.MediationNativeAdConfiguration
import com.google.android.gms.ads.mediation.MediationRewardedAd
import com.google.android.gms.ads.mediation.MediationRewardedAdCallback
import com.google.android.gms.ads.mediation.MediationRewardedAdConfiguration
import com.google.android.gms.ads.mediation.NativeAdMapper
import com.google.android.gms.ads.nativead.NativeAdOptions
import org.json.JSONObject
import org.json.JSONStringer

internal class CASBridge : Adapter() {

    companion object {
        @JvmStatic
        fun loadAd(
            configuration: MediationAdConfiguration,
            callback: MediationAdLoadCallback<*, *>
        ) {
            // A missing extra yields -1, which is looked up like any other id; only a null bridge
            // fails the load, with code 10.
            val bridgeId = configuration.mediationExtras.getInt("cas_core_code", -1)
            val bridge = BridgeUtils.bridges[bridgeId] as GoogleBridge?
            if (bridge == null) {
                callback.onFailure(AdError(
                    10,
                    "Invalid load state",
                    "com.velvovik"
                ))
                return
            }
            // From here every early return unlocks before invoking a callback, so callbacks never
            // run while the bridge lock is held.
            val lock = bridge.lock
            lock.lock()
            // Is ad already applied in bridge?
            if (bridge.wrappedAd != null) {
                lock.unlock()
                if (ServiceLocator.isLogEnabled()) {
                    ServiceLocator.log(Log.DEBUG, bridge, "(D) Skip load with ad already applied in bridge")
                }
                callback.onFailure(BridgeUtils.internalError)
                return
            }
            // Is load error?
            bridge.loadError?.let {
                lock.unlock()
                callback.onFailure(it)
                return
            }

            // Floor parsing example: "1.25" parses directly; "1,25" fails first, then parses as
            // 1.25 after the comma is replaced; null or "abc" gives null and fails with code 10.
            val floorStr = configuration.serverParameters.getString("label")
            val floorValue = floorStr?.toDoubleOrNull() ?: floorStr?.replace(',', '.')?.toDoubleOrNull()
            // Is correct floor?
            if (floorValue == null) {
                lock.unlock()
                if (ServiceLocator.isLogEnabled()) {
                    ServiceLocator.log(Log.DEBUG, bridge, "(D) Skip load with invalid floor: $floorStr")
                }
                val message = "Invalid floor: $floorStr"
                callback.onFailure(AdError(10, message, "com.velvovik"))
                return
            }
            // floor and loadCallback are stored before the boundAd check, so both the reuse path
            // and the new-loader path see this request's values.
            bridge.floor = floorValue
            bridge.loadCallback = callback
            // Is ad already loaded?
            bridge.boundAd?.let {
                val ad = bridge.coreAd
                lock.unlock()
                if (ad != null) {
                    bridge.onAdLoaded(it, ad)
                }
                return
            }
            // The loader is built inside try so that any throw reports internalError through the
            // just-stored loadCallback. A zero adapterType is sent to that path by the explicit
            // NullPointerException.
            val loader: BaseAdLoader = try {
                val adType = bridge.adapterType
                if (adType == 0) throw NullPointerException()
                val adapterName = AdapterRegistry.adapterName
                // Banner formats and format 7 use the banner loader, all others the screen loader
                if (LogUtils.isBannerFormat(adType) || adType == 7) {
                    BannerSize(adType, adapterName)
                } else {
                    ScreenAdLoader(adType, adapterName)
                }
            } catch (e: Throwable) {
                lock.unlock()
                bridge.loadCallback?.onFailure(BridgeUtils.internalError)
                return
            }
            lock.unlock()
            // boundAd is assigned after the lock is released; later calls for this bridge take the
            // reuse branch above.
            bridge.boundAd = loader

            // The server parameters are written out as one JSON object only when logging is
            // enabled, so this costs nothing otherwise.
            if (ServiceLocator.isLogEnabled()) {
                val serverParameters: BaseBundle = configuration.serverParameters
                val stringer = JSONStringer()
                stringer.`object`()
                for (key in serverParameters.keySet()) {
                    stringer.key(key).value(serverParameters.get(key))
                }
                stringer.endObject()
                Log.v("", "" + stringer.toString())
            }

            // with_waterfall defaults to 1 when absent; any other value, such as 0, sets
            // cas_mediation_bid_only on the loader. Malformed JSON is caught and logged, and the
            // load continues without that parameter.
            try {
                val rawParams = configuration.serverParameters.getString("parameter")
                if (rawParams != null && JSONObject(rawParams).optInt("with_waterfall", 1) != 1) {
                    loader.setParameter(true, "cas_mediation_bid_only")
                }
            } catch (e: Throwable) {
                Log.e("", "Parse parameters failed", e)
            }

            bridge.request?.let { loader.onAdConfigured(it) }

            // Only native requests carry these options: the AdChoices placement goes into
            // priority, and startMuted goes into hasPriority only when video options exist.
            if (configuration is MediationNativeAdConfiguration) {
                val options: NativeAdOptions = configuration.getNativeAdOptions()
                loader.priority = options.adChoicesPlacement
                val videoOptions: VideoOptions? = options.videoOptions
                if (videoOptions != null) {
                    loader.hasPriority = videoOptions.startMuted
                }
            }
            // The bridge is set as callback before initializeAdapter starts the loader, so load
            // results reach the bridge.
            loader.selectAdapter(33)
            loader.setCallback(bridge)
            loader.initializeAdapter()
        }
    }

    /**
     * The suffix after '-' is dropped, so "4.8.2-beta1" gives VersionInfo(4, 8, 2); fewer than
     * three dot parts gives 0.0.0.
     */
    override fun getSDKVersionInfo(): VersionInfo {
        val parts = "4.8.2-beta1".substringBefore('-').split('.')
        if (parts.size >= 3) {
            return VersionInfo(parts[0].toInt(), parts[1].toInt(), parts[2].toInt())
        }
        return VersionInfo(0, 0, 0)
    }

    override fun getVersionInfo(): VersionInfo {
        val parts = "25.4.0.2".substringBefore('-').split('.')
        if (parts.size >= 4) {
            val major = parts[0].toInt()
            val minor = parts[1].toInt()
            val patch = parts[2].toInt() * 100
            return VersionInfo(major, minor, parts[3].toInt() + patch)
        }
        return VersionInfo(0, 0, 0)
    }

    /**
     * Success is reported at once; context and configurations are not read.
     */
    override fun initialize(
        context: Context,
        callback: InitializationCompleteCallback,
        mediationConfigurations: MutableList<MediationConfiguration>
    ) {
        callback.onInitializationSucceeded()
    }

    /**
     * Each format entry point passes straight to loadAd, where the bridge's adapterType, not the
     * entry point, chooses the loader kind.
     */
    override fun loadAppOpenAd(
        configuration: MediationAppOpenAdConfiguration,
        callback: MediationAdLoadCallback<MediationAppOpenAd, MediationAppOpenAdCallback>
    ) {
        loadAd(configuration, callback)
    }

    override fun loadBannerAd(
        configuration: MediationBannerAdConfiguration,
        callback: MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback>
    ) {
        loadAd(configuration, callback)
    }

    override fun loadInterstitialAd(
        configuration: MediationInterstitialAdConfiguration,
        callback: MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback>
    ) {
        loadAd(configuration, callback)
    }

    override fun loadNativeAdMapper(
        configuration: MediationNativeAdConfiguration,
        callback: MediationAdLoadCallback<NativeAdMapper, MediationNativeAdCallback>
    ) {
        loadAd(configuration, callback)
    }

    override fun loadRewardedAd(
        configuration: MediationRewardedAdConfiguration,
        callback: MediationAdLoadCallback<MediationRewardedAd, MediationRewardedAdCallback>
    ) {
        loadAd(configuration, callback)
    }
}
