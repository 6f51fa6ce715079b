/*
 * Shared helpers for the Yandex ads adapters. They build banner sizes and ad requests from
 * mediation requests and pick the first creative id. They turn impression data into revenue fields
 * before reporting the ad as shown. They also map request error codes and reject loads in
 * landscape. theme is shared mutable state that applies to every request built after it is set.
 */
package com.velvovik.adapters.yango

import android.content.res.Configuration
import android.location.Location
import android.util.Log
import com.velvovik.internal.content.banner.BannerSize
import com.velvovik.internal.content.nativead.BaseAdLoader
import com.velvovik.internal.services.ServiceLocator
import com.velvovik.mediation.core.AdContent
import com.velvovik.mediation.core.MediationAd
import com.velvovik.mediation.core.MediationRequest
import com.velvovik.mediation.core.MediationRequestBase
import com.yandex.mobile.ads.banner.BannerAdSize
import com.yandex.mobile.ads.common.AdInfo
import com.yandex.mobile.ads.common.AdRequest
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.AdTargeting
import com.yandex.mobile.ads.common.AdTheme
import com.yandex.mobile.ads.common.ImpressionData
import mq.AdLog
import org.json.JSONObject
import x8.AdCallback
import y8.AdsSettings

internal abstract class YangoAdUtils {

    companion object {

        @JvmField
        var theme: AdTheme? = null


        fun getBannerSize(request: AdContent): BannerAdSize {
            request as BannerSize
            // Adaptive and inline sizes both map to an inline size. Any other size is fixed. In
            // both cases the request's width and height are used.
            return if (request.size.isAdaptive() || request.size.isInline()) {
                BannerAdSize.inline(ServiceLocator.contextService.getApplication(), request.size.width, request.size.height)
            } else {
                BannerAdSize.fixed(ServiceLocator.contextService.getApplication(), request.size.width, request.size.height)
            }
        }

        fun createAdRequest(request: MediationRequest): AdRequest {
            request as BaseAdLoader
            val builder = AdRequest.Builder(request.unitId)
            request.bidPayload?.let {
                builder.setBiddingData(it)
            }
            theme?.let {
                builder.setPreferredTheme(it)
            }

            val targeting = AdTargeting.Builder()
            (AdsSettings.location.value as Location?)?.let {
                targeting.setLocation(it)
            }
            builder.setTargeting(targeting.build())
            return builder.build()
        }

        /**
         * Returns the first non-null creative id in order. It returns null when there are no
         * creatives or every id is null.
         */
        fun getCreativeId(info: AdInfo): String? {
            var creativeId: String?
            for (creative in info.creatives) {
                creativeId = creative.creativeId
                if (creativeId != null)
                    return creativeId
            }
            return null
        }

        fun handleImpression(content: MediationAd, data: ImpressionData?) {
            // Without a listener nothing is parsed and no shown event is sent.
            val listener = content.listener ?: return
            try {
                if (data != null && data.rawData.isNotEmpty()) {
                    val impressionData = JSONObject(data.rawData)
                    // optDouble gives NaN when the key is missing or not numeric, and then the
                    // cost fields keep their values. For example, revenueUSD 0.0025 becomes
                    // costPerMille 2.5. Precision is 3 for "estimated" and 2 for anything else.
                    val revenueUSD = impressionData.optDouble("revenueUSD")
                    if (!revenueUSD.isNaN()) {
                        content.costPerMille = revenueUSD * 1000
                        content.revenuePrecision =
                            if (impressionData.optString("precision") == "estimated") 3 else 2
                    }
                }
            } catch (e: Throwable) {
                // A parse error is only logged. Execution falls through, so onAdShown is still
                // reported.
                if (AdLog.isLoggable(listener, Log.ERROR)) {
                    val message = "${content.sourceName}: Impression data error"
                    ServiceLocator.log(Log.ERROR, listener, message + " " + Log.getStackTraceString(e))
                }
            }
            listener.onAdShown(content)
        }

        fun handleRequestError(request: MediationRequestBase, cause: AdRequestError) {
            // Yandex request error codes
            val code = when (cause.code) {
                // Yandex code 2 maps to code 10 with the description, 3 to a network error and 4
                // to no fill. Any other code maps to code 0 with the description.
                2 -> AdCallback(10, cause.description)
                3 -> AdCallback.NETWORK_ERROR
                4 -> AdCallback.NO_FILL
                else -> AdCallback(0, cause.description)
            }
            request.onError(code)
        }

        fun checkPortraitOrientation(request: MediationRequest): Boolean {
            // Only landscape is rejected, with code 2 and a false result. Every other orientation
            // value passes.
            if (ServiceLocator.contextService.getApplication().resources.configuration.orientation ==
                Configuration.ORIENTATION_LANDSCAPE
            ) {
                val error = AdCallback(2, "Yandex Ads support Portrait orientation only")
                (request as BaseAdLoader).onError(error)
                return false
            }
            return true
        }
    }
}
