/*
 * Builds Google AdRequests from mediation requests and turns Google results back into SDK values.
 * createAdRequest gathers network extras in one Bundle and attaches it only when it is non-empty.
 * For a network whose name ends in Core and that has a bridge listener, it registers a new
 * GoogleBridge under a fresh id, which is passed on through the CASBridge extras. applyRevenue and
 * reportImpression form the impression path used by GoogleAdCallback: revenue comes from a
 * bridge's ad if one exists, otherwise from the AdValue, and the ad's listener is then told of the
 * impression.
 */
package com.velvovik.adapters.google

import android.os.Bundle
import app.task.TaskRunnable
import app.ui.LogUtils
import com.velvovik.adapters.google.core.BridgeListener
import com.velvovik.adapters.google.core.BridgeUtils
import com.velvovik.adapters.google.core.CASBridge
import com.velvovik.adapters.google.core.GoogleBridge
import com.velvovik.adapters.google.wrapper.MediationAdBridge
import com.velvovik.internal.services.ServiceLocator
import com.velvovik.mediation.core.BannerMediationAd
import com.velvovik.mediation.core.MediationAd
import com.velvovik.mediation.core.MediationBannerRequest
import com.velvovik.mediation.core.MediationRequest
import com.velvovik.sdk.base.AppThreads
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.LoadAdError
import java.lang.ref.WeakReference
import ads.AdCallback

object GoogleAdHelper {

    @JvmStatic
    fun createAdRequest(
        request: MediationRequest, bridgeListener: BridgeListener?
    ): AdRequest {
        val b = AdRequest.Builder()

        // The argument is only a capacity hint, and the bundle grows if more keys are added.
        val pb = Bundle(6)

        // Query info type, banner size keys and the ad string are added only when there is no
        // bridge listener or the request carries markup.
        if (bridgeListener == null || request.markup != null) {
            var id = request.getParameter("query_info_type")?.toString()
            if (id != null) pb.putString("query_info_type", id)
            if (LogUtils.isBannerFormat(request.format) && request is MediationBannerRequest) {
                val format = request.size
                // Adaptive and inline sizes use separate key pairs, and a size that is neither
                // adds no size keys.
                if (format.isAdaptive()) {
                    pb.putInt("adaptive_banner_w", format.width)
                    pb.putInt("adaptive_banner_h", format.height)
                } else if (format.isInline()) {
                    pb.putInt("inlined_adaptive_banner_w", format.width)
                    pb.putInt("inlined_adaptive_banner_h", format.height)
                }
            }
            request.markup?.let {
                // An empty markup string is skipped rather than set as the ad string.
                if (it.isNotEmpty()) {
                    b.setAdString(it)
                }
            }
        }
        request.getParameter("gad_request_agent")
            ?.toString()?.let { b.setRequestAgent(it) }

        request.getParameter("placement_req_id")?.toString()
            ?.let { pb.putString("placement_req_id", it) }

        // Only an explicit false from g() adds npa=1; a null result leaves the key out.
        if (ServiceLocator.privacy.g() == false) {
            pb.putString("npa", "1")
        }
        // When k() returns null no rdp key is added, and true and false become 1 and 0.
        ServiceLocator.privacy.k()?.let {
            pb.putInt("rdp", if (it) 1 else 0)
        }

        // An empty bundle is not attached, so a request with no keys carries no AdMobAdapter
        // extras.
        if (pb.size() > 0) {
            b.addNetworkExtrasBundle(AdMobAdapter::class.java, pb)
        }

        // The id comes from a shared atomic counter, and the bridge is stored in
        // BridgeUtils.bridges under it before the listener hears of it, so a later lookup by
        // cas_core_code can find it.
        if (request.networkName.endsWith("Core") && bridgeListener != null) {
            val size = if (LogUtils.isBannerFormat(request.format)) (request as MediationBannerRequest).size else null
            val id = BridgeUtils.idCounter.incrementAndGet()
            val bridge = GoogleBridge(id, request.format, size)
            BridgeUtils.bridges.put(id, bridge)
            val b2 = Bundle()
            b2.putInt("cas_core_code", id)
            b.addNetworkExtrasBundle(CASBridge::class.java, b2)

            bridgeListener.onCreatedBridge(bridge)
        } else {
            // The 15 second HTTP timeout is set only on the path without a bridge.
            b.setHttpTimeoutMillis(15000)
        }
        return b.build()
    }

    @JvmStatic
    fun convertLoadError(error: LoadAdError): AdCallback {
        val cause = error.cause
        // Causes from the SDK's own domain take priority: cause code 9 maps to NO_CONNECTION, 3
        // maps to NO_FILL, and any other cause passes through with its own code and message.
        if (cause != null && cause.domain == "com.velvovik") {
            return when (cause.code) {
                9 -> AdCallback.NO_CONNECTION
                3 -> AdCallback.NO_FILL
                else -> AdCallback(cause.code, cause.message)
            }
        }
        return when (error.code) {
            3 -> AdCallback.NO_FILL
            9 -> AdCallback.NO_FILL
            // Code 1 becomes code 0 when the message ends with the missing js parameter text and
            // code 10 otherwise, both keeping Google's message.
            1 -> AdCallback(
                if (error.message.endsWith("Missing required \"js\" parameter.")
                ) 0 else 10, error.message
            )
            2 -> AdCallback.NO_CONNECTION
            8, 10, 11 -> AdCallback(10, error.message)
            else -> AdCallback(0, error.message)
        }
    }

    @JvmStatic
    fun applyRevenue(ad: MediationAd, value: AdValue?, impressionListener: MediationAdBridge?) {
        // With a bridge, revenue precision, CPM and creative id are copied from the bridge's
        // mediation ad, and value is ignored.
        if (impressionListener != null) {
            val origin = impressionListener.mediationAd
            ad.revenuePrecision = origin.revenuePrecision
            ad.costPerMille = origin.costPerMille
            ad.creativeId = origin.creativeId
        } else {
            if (value != null) {
                // Google precision type to the SDK revenue precision code
                val precisionCode = when (value.precisionType) {
                    1 -> 3
                    3 -> 1
                    else -> 0
                }
                // Only USD values with a mapped precision are applied; for example, 1,500 value
                // micros become a costPerMille of 1.5.
                if (value.currencyCode == "USD" && precisionCode != 0) {
                    ad.revenuePrecision = precisionCode
                    ad.costPerMille = value.valueMicros / 1_000.0
                    if (ServiceLocator.isLoggingEnabled()) {
                        ad.listener?.let {
                            ServiceLocator.log(2, it, "(D) Refresh revenue ${value.valueMicros}")
                        }
                    }
                } else {
                    ad.listener?.let {
                        ServiceLocator.log(5, it, "Invalid Ad value ${value.currencyCode} precision code $precisionCode")
                    }
                }
            } else {
                ad.listener?.let {
                    ServiceLocator.log(5, it, "Invalid internal logic: Ad value cannot be null")
                }
            }
        }
        // The impression is reported on every path, including when the value was rejected or null.
        ad.listener?.onAdImpression(ad)
    }

    @JvmStatic
    fun reportImpression(ad: BannerMediationAd, bridge: MediationAdBridge?) {
        if (bridge != null) {
            applyRevenue(ad, null, bridge)
            return
        }
        // Precision 1 reports the impression at once, yet the delayed task below is still
        // scheduled in that case whenever a listener exists.
        if (ad.revenuePrecision == 1) {
            ad.listener?.onAdImpression(ad)
        }
        if (ad.listener == null) return

        // The weak reference lets the ad be collected before the task runs after
        // BridgeUtils.loadTimeoutMs.
        val ref = WeakReference(ad)

        AppThreads.scheduler.schedule(BridgeUtils.loadTimeoutMs, TaskRunnable(15, ref))
    }
}
