/*
 * Helpers for the InMobi adapter. They copy InMobi bid metadata onto mediation ads, build the
 * string parameter maps sent with requests, and map InMobi request statuses to AdCallback errors.
 * Banner parameters extend the common request parameters. The bidding variant also delivers the ad
 * straight to the bid request.
 */
package com.velvovik.adapters.inmobi

import com.velvovik.internal.bidding.BidBannerAd
import com.velvovik.internal.content.ParameterHolder
import com.velvovik.internal.content.banner.BannerSize
import com.velvovik.internal.content.nativead.BaseAdLoader
import com.velvovik.internal.services.ServiceLocator
import com.velvovik.mediation.core.AdContent
import com.velvovik.mediation.core.BidMediationAd
import com.velvovik.mediation.core.BidRequest
import com.velvovik.mediation.core.BannerMediationAd
import com.velvovik.mediation.core.MediationRequest
import com.inmobi.ads.AdMetaInfo
import com.inmobi.ads.InMobiAdRequestStatus
import com.inmobi.ads.InMobiAdRequestStatus.StatusCode
import ads.AdCallback

/**
 * Cost and precision are set only for a positive bid. Precision is 1 when the loader has markup
 * and 2 otherwise. The request must be a BaseAdLoader, or the cast throws.
 */
internal fun applyBidInfo(info: AdMetaInfo, ad: BannerMediationAd, request: MediationRequest) {
    ad.setCreativeId(info.creativeID)
    val bid = info.bid
    if (bid > 0.0) {
        ad.setCostPerMille(bid)
        ad.setRevenuePrecision(if ((request as BaseAdLoader).markup != null) 1 else 2)
    }
}

/**
 * coppa is "1" only when privacy.coppa is exactly true; false or null give "0". The request must
 * be a ParameterHolder, and the fallback strings apply when its values are absent.
 */
internal fun createRequestParams(request: MediationRequest): HashMap<String, String> {
    return HashMap<String, String>().apply {
        put("coppa", if (ServiceLocator.privacy.coppa == true) "1" else "0")
        request as ParameterHolder
        put("", request.getString("cas_mediation") ?: "c_casai")
        put("", request.getString("cas_mediation_sdk_ver") ?: "4.8.2-beta1")
    }
}

/**
 * sizeMode 2 keeps only the base parameters. Otherwise anchored is checked before inline; a 320x50
 * inline size adds ab-type "inline" and ab-ad-slot "320x50". Any other size returns the base map.
 */
internal fun createBannerParams(content: AdContent): HashMap<String, String> {
    val params: HashMap<String, String> = createRequestParams(content)
    content as BannerSize
    if (content.sizeMode == 2) {
        return params
    }
    val size = content.size
    val watermark = when {
        size.isAnchored() -> "anchored"
        size.isInline() -> "inline"
        else -> return params
    }
    params["ab-type"] = watermark
    params["ab-ad-slot"] = "${size.width}x${size.height}"
    return params
}

/**
 * Configuration-type failures map to code 10 with the status message; any status not listed maps
 * to code 0.
 */
internal fun InMobiAdRequestStatus.toAdError(): AdCallback {
    return when (statusCode) {
        StatusCode.NO_FILL -> AdCallback.noFill
        StatusCode.NETWORK_UNREACHABLE -> AdCallback.networkUnreachable
        StatusCode.REQUEST_INVALID,
        StatusCode.MISSING_REQUIRED_DEPENDENCIES,
        StatusCode.MONETIZATION_DISABLED,
        StatusCode.CALLED_FROM_WRONG_THREAD,
        StatusCode.CONFIGURATION_ERROR -> AdCallback(10, message)
        StatusCode.AD_NO_LONGER_AVAILABLE -> AdCallback.adNoLongerAvailable
        else -> AdCallback(0, message)
    }
}

/**
 * Returns false and changes nothing unless both request and ad are bid types. Otherwise the bid is
 * set even when zero, precision is fixed at 1, and the ad is delivered with null before returning
 * true.
 */
internal fun applyBidInfoIfBidding(
    info: AdMetaInfo,
    ad: BannerMediationAd,
    request: MediationRequest
): Boolean {
    if (request !is BidRequest || ad !is BidMediationAd) {
        return false
    }
    ad.setCreativeId(info.creativeID)
    ad.setCostPerMille(info.bid)
    ad.setRevenuePrecision(1)
    (request as BidBannerAd).deliverLoadedAd(ad, null)
    return true
}
