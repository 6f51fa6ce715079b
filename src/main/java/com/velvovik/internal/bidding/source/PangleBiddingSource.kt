/*
 * Builds OpenRTB bid requests for one server-to-server bidding endpoint by overriding the
 * JSON-writing hooks of OpenRtbBidRequest. Each override either appends fields after the base
 * output or replaces that section entirely. The constructor resolves the endpoint, token, app id
 * and an adx id from the MainAdContent connection, falling back to fixed defaults. Those values
 * are then reused by createRequest, writeImp, writeApp and writeBlockLists. createRequest reads
 * the signals string with `!!`, so signals must be non-null whenever a request is created. Loss
 * notifications go to the base class with one reason code remapped.
 */
package com.velvovik.internal.bidding.source

import com.velvovik.internal.JsonWriter
import com.velvovik.internal.bidding.OpenRtbBidRequest
import com.velvovik.internal.content.MainAdContent
import com.velvovik.internal.content.banner.BannerSize
import com.velvovik.internal.content.nativead.BaseAdLoader
import com.velvovik.internal.mediation.MediationPlacement
import com.velvovik.internal.services.ServiceLocator
import com.velvovik.mediation.core.AdContent
import com.velvovik.mediation.core.NativeAdContent
import http.HttpRequest
import app.ui.LogUtils

/**
 * A non-null "endpoint" parameter on the connection replaces the default URL; any non-string value
 * is converted with toString.
 */
internal class PangleBiddingSource(
    placement: MediationPlacement,
    loader: BaseAdLoader,
    connection: MainAdContent
) : OpenRtbBidRequest(
    placement, loader,
    connection.getParameter("endpoint")?.toString()
        ?: "https://api-access-lb-med-sg.pangle.io/api/ad/union/s2s_bidding/get_ads/",
    5
) {

    private val appId = connection.appId
    private val token = connection.getParameter("token")?.toString()
    /**
     * Assigned once in init and never 0 after construction, because a zero lookup is replaced by
     * the fallback.
     */
    private val adxId: Int

    init {
        // A result of 0 counts as "not configured". The id then becomes 296, and the same value is
        // stored on the loader under the same key so later reads from the loader see it.
        var id = connection.getInt(0, "pag_adx_id")
        if (id == 0) {
            id = 296
            loader.setParameter(296, "pag_adx_id")
        }
        adxId = id
    }

    override fun createRequest(url: String): HttpRequest {
        // The base class builds the request for this url first; this override only adds headers to
        // it.
        val request = super.createRequest(url)
        request.addHeader("Token", token
            ?: "YOUR_PANGLE_TOKEN"
        )
        // Finds the first "target_region" key/value pair in the signals text, allowing whitespace
        // around the colon. The lazy capture stops at the next quote, so signals containing
        // "target_region" : "sg" yield the header value sg.
        val regex = Regex("\"target_region\"\\s*:\\s*\"(.*?)\"")
        val regionMatch = regex.find(signals!!)
        val responseRegion = regionMatch?.groupValues?.getOrNull(1)
        // When signals have no such pair, the region header is left out and the request goes
        // without it.
        if (responseRegion != null) request.addHeader("x-pangle-target-idc", responseRegion)
        return request
    }

    override fun writeImp(writer: JsonWriter) {
        // Base imp fields are written first; ext and the display manager fields follow inside the
        // same imp object.
        super.writeImp(writer)
        writer.name("ext")
        writer.begin(3, "{")
        // Any format accepted by isBannerFormat gets adtype 1, whatever its formatIndex. Otherwise
        // formatIndex 2 maps to 7, 4 maps to 5, and any unmapped index sends 0.
        val isNativeAssets = LogUtils.isBannerFormat(loader.format)
        // Map the ad format to the Pangle ad type
        val adType = if (isNativeAssets) 1
        else when (LogUtils.formatIndex(loader.format)) {
            1 -> 8
            2 -> 7
            3 -> 3
            4 -> 5
            else -> 0
        }
        writer.name("adtype")
        writer.intValue(adType)
        writer.name("networkids")
        // networkids sits inside ext. appid and placementid are each skipped when null, so this
        // object can be sent empty.
        writer.begin(3, "{")
        appId?.let {
            writer.name("appid")
            writer.stringValue(it)
        }
        loader.unitId?.let {
            writer.name("placementid")
            writer.stringValue(it)
        }
        // The first end closes networkids and the second closes ext; both must run before
        // displaymanager so those keys land on the imp itself.
        writer.end(3, 5, "}")
        writer.end(3, 5, "}")
        writer.name("displaymanager")
        writer.stringValue("casai_mediation")
        writer.name("displaymanagerver")
        writer.stringValue("4.8.2-beta1")
    }

    /**
     * Replaces the base video imp output entirely, with no super call. It writes instl, a banner
     * object and a video object for the same slot.
     */
    override fun writeVideoImp(writer: JsonWriter) {
        writer.name("instl")
        writer.intValue(1)

        // Computed once so the banner, its format entry and the video object all receive the same
        // screen size.
        val isTablet = OpenRtbBidRequest.isTablet()

        writer.name("banner")
        writer.begin(3, "{")

        // Write battr - battr: [1, 2, 5, 8, 9, 14, 17]
        val battr = intArrayOf(1, 2, 5, 8, 9, 14, 17)
        writer.name("battr")
        writer.begin(1, "[")
        battr.forEach { value -> writer.intValue(value) }
        writer.end(1, 2, "]")

        // Write btype - btype: []
        writer.name("btype")
        writer.begin(1, "[")
        writer.end(1, 2, "]")

        // Write pos - pos: 7
        writer.name("pos")
        writer.intValue(7)

        // The screen size is written directly on the banner object and again as its single format
        // entry below.
        OpenRtbBidRequest.writeScreenSize(isTablet, writer)

        // Write format
        writer.name("format")
        writer.begin(1, "[")
        writer.begin(3, "{")
        OpenRtbBidRequest.writeScreenSize(isTablet, writer)
        writer.end(3, 5, "}")
        writer.end(1, 2, "]")

        writer.end(3, 5, "}") // banner END

        writer.name("video")
        writer.begin(3, "{") // video START

        // Write mimes
        val mimes = arrayOf("video/mp4", "video/3gpp", "video/3gpp2", "video/x-m4v")
        writer.name("mimes")
        writer.begin(1, "[")
        mimes.forEach { value -> writer.stringValue(value) }
        writer.end(1, 2, "]")

        // Write minduration & maxduration
        LogUtils.writeInts(writer, "minduration", 5, "maxduration", 60)

        // Write size
        OpenRtbBidRequest.writeScreenSize(isTablet, writer)

        // Write companiontype
        val companiontype = intArrayOf(1)
        writer.name("companiontype")
        writer.begin(1, "[")
        companiontype.forEach { value -> writer.intValue(value) }
        writer.end(1, 2, "]")

        // Write battr array
        val battr2 = intArrayOf(1, 2, 5, 8, 9, 14, 17)
        writer.name("battr")
        writer.begin(1, "[")
        battr2.forEach { value -> writer.intValue(value) }
        writer.end(1, 2, "]")

        // Write pos and placement
        LogUtils.writeInts(writer, "pos", 7, "placement", 5)
        LogUtils.writeInts(writer, "plcmt", 3, "linearity", 1)

        writer.name("startdelay")
        writer.intValue(0)

        // Write playbackmethod
        val playbackmethod = intArrayOf(1)
        writer.name("playbackmethod")
        writer.begin(1, "[")
        playbackmethod.forEach { value -> writer.intValue(value) }
        writer.end(1, 2, "]")

        // Format 6 sends no skip fields; every other format sends skipmin 1 and skipafter 5.
        if (loader.format != 6) {
            LogUtils.writeInts(writer, "skipmin", 1, "skipafter", 5)
        }

        writer.end(3, 5, "}") // video end
    }

    override fun writeExtra(writer: JsonWriter) {
        // ccpa is 1 exactly when privacy.j() returns true, else 0.
        val ccpa = if (ServiceLocator.privacy.j()) 1 else 0
        writer.name("ccpa")
        writer.intValue(ccpa)
    }

    override fun writeBlockLists(writer: JsonWriter) {
        // The base block lists are written first, then the fixed adx name and the adxId resolved
        // in init.
        super.writeBlockLists(writer)
        writer.name("adx")
        writer.stringValue("CLEARINVEST-SDK")
        writer.name("adx_id")
        writer.intValue(adxId)
    }

    override fun writeUser(writer: JsonWriter) {
        super.writeUser(writer)
        // The entire signals string is sent as buyeruid, and the field is omitted when signals is
        // null.
        signals?.let {
            writer.name("buyeruid")
            writer.stringValue(it)
        }
        writer.name("ext")
        writer.begin(3, "{")
        val requestHolder = ServiceLocator.privacy
        // consent is written only when i() returns true. The `== true` check makes both false and
        // null from g() send "0".
        if (requestHolder.i()) {
            val consent = requestHolder.g()
            val consentValue = if (consent == true) "1" else "0"
            writer.name("consent")
            writer.stringValue(consentValue)
        }
        writer.end(3, 5, "}")
    }

    override fun writeApp(writer: JsonWriter) {
        super.writeApp(writer)
        // The app id from the connection is added after the base app fields. The publisher object
        // is always written, but its id and name are each skipped when null, so it may be empty.
        appId?.let {
            writer.name("id")
            writer.stringValue(it) // id
        }
        writer.name("publisher")
        writer.begin(3, "{")
        val settings = ServiceLocator.appInfo
        settings.publisherId?.let { id ->
            writer.name("id")
            writer.stringValue(id)
        }
        settings.publisherName?.let { name ->
            writer.name("name")
            writer.stringValue(name)
        }
        writer.end(3, 5, "}") // publisher end
    }

    override fun writeBannerFormat(content: AdContent, writer: JsonWriter) {
        // The base banner fields are written twice: once on the banner object itself and once as
        // the first entry of format.
        super.writeBannerFormat(content, writer)
        // Write format
        writer.name("format")
        writer.begin(1, "[")
        writer.begin(3, "{")
        super.writeBannerFormat(content, writer)
        writer.end(3, 5, "}")

        // The cast throws ClassCastException if content is not a BannerSize, so only banner
        // content may reach this method.
        val size = (content as BannerSize).size
        // Adaptive or inline sizes get two extra format entries: a fixed 300x50 and the size's own
        // adWidth x adHeight. For example, an adaptive 360x90 slot sends three entries: base,
        // 300x50, 360x90. Other sizes send only the base entry.
        if (size.isAdaptive() || size.isInline()) {
            LogUtils.beginWithInt(writer, 3, "{", "w", 300)
            writer.name("h")
            writer.intValue(50)
            writer.end(3, 5, "}")

            writer.begin(3, "{")
            writer.name("w")
            writer.intValue(size.adWidth)
            writer.name("h")
            writer.intValue(size.adHeight)
            writer.end(3, 5, "}")
        }

        writer.end(1, 2, "]") // End format

        // Write pos and battr
        writer.name("pos")
        writer.intValue(1)

        val battr = intArrayOf(1, 2, 5, 8, 9, 14, 17)
        writer.name("battr")
        writer.begin(1, "[")
        battr.forEach { value -> writer.intValue(value) }
        writer.end(1, 2, "]")

        // Write btype as an empty array
        writer.name("btype")
        writer.begin(1, "[")
        writer.end(1, 2, "]")
    }

    /**
     * Replaces the base native output. The request is a fixed JSON text sent as a string value,
     * independent of the content passed in.
     */
    override fun writeNativeRequest(content: NativeAdContent, writer: JsonWriter) {
        writer.name("native")
        writer.begin(3, "{") // native START
        writer.name("ver")
        writer.stringValue("pangle")
        writer.name("request")
        writer.stringValue("{\"assetType\":3,\"w\":320,\"h\":50}")
        writer.name("battr")
        writer.begin(1, "[")
        writer.end(1, 2, "]")
        writer.end(3, 5, "}") // native END
    }

    override fun notifyLoss(reason: Int, code: Int, price: Double) {
        // Loss reason 103 is reported as 102
        val fixReason = if (reason == 103) 102 else reason
        // Code and price pass through unchanged, as do all reasons other than 103.
        super.notifyLoss(fixReason, code, price)
    }
}
