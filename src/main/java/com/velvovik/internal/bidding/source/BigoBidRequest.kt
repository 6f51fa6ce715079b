/*
 * Serializes an OpenRTB bid request for one ad network by overriding the base request's section
 * writers: impression extensions, video and banner impressions, the native request, and the user
 * and app objects. Each override writes straight into a shared JsonWriter, so every begin call
 * must be matched by its end call in the same order, or the JSON is malformed. The endpoint is
 * chosen once, before the object exists, by resolveEndpoint from content parameters, consent state
 * and country. Loss notifications are passed to the base class with one code remapped.
 */
package com.velvovik.internal.bidding.source

import com.velvovik.internal.JsonWriter
import com.velvovik.internal.bidding.OpenRtbBidRequest
import com.velvovik.internal.content.MainAdContent
import com.velvovik.internal.content.banner.BannerSize
import com.velvovik.internal.content.nativead.BaseAdLoader
import com.velvovik.internal.mediation.AdNetwork
import com.velvovik.internal.mediation.MediationPlacement
import com.velvovik.internal.services.ServiceLocator
import com.velvovik.mediation.core.AdContent
import com.velvovik.mediation.core.NativeAdContent
import networks.forId
import util.beginWithInt
import util.formatKind
import util.isBannerType
import util.writeIntFields

/**
 * Passes the endpoint from resolveEndpoint and the fixed value 5 to the base constructor;
 * resolveEndpoint is a top-level function because it runs before any field of this class is
 * initialized.
 */
internal class BigoBidRequest(
    placement: MediationPlacement,
    loader: BaseAdLoader,
    content: MainAdContent
) : OpenRtbBidRequest(placement, loader, resolveEndpoint(content), 5) {

    /**
     * Read once from content at construction. It is written both as networkids.appid in the
     * impression extension and as the app id, and is left out of both when null.
     */
    val appId = content.appId

    @Suppress("PLATFORM_CLASS_MAPPED_TO_KOTLIN")
    override fun writeImp(writer: JsonWriter) {
        // Base impression fields are written first. Then come this network's display manager name
        // and, only if the adapter for network id 19 reports a non-null SDK version, that version.
        super.writeImp(writer)
        writer.name("displaymanager")
        writer.value("bigo.sg")
        AdNetwork.forId(19).resolveAdapter(true).getSDKVersion()?.let {
            writer.name("displaymanagerver")
            writer.value(it)
        }

        // Nested ext object holding adtype, then networkids with appid and placementid, each key
        // skipped when its value is null; the two end calls close networkids and then ext.
        writer.name("ext")
        writer.begin(3, "{")
        writer.name("adtype")
        // Banner-type formats always map to 2 and take precedence over formatKind. Other kinds map
        // through the table below, and an unknown kind yields 0; for example, formatKind 3 gives
        // 12.
        writer.number(
            when {
                loader.format.isBannerType -> 2
                else -> when (loader.format.formatKind) {
                    1 -> 3
                    2 -> 4
                    3 -> 12
                    4 -> 1
                    else -> 0
                }
            }
        )
        writer.name("networkids")
        writer.begin(3, "{")
        appId?.let {
            writer.name("appid")
            writer.value(it)
        }
        loader.unitId?.let {
            writer.name("placementid")
            writer.value(it)
        }
        writer.end(3, 5, "}")
        writer.end(3, 5, "}")
    }

    /**
     * Video impressions carry both a banner object and a video object, each sized by writeAdSize
     * with the same landscape flag, read once from isLandscape.
     */
    override fun writeVideoImp(writer: JsonWriter) {
        writer.name("instl")
        // instl is 1 only when formatKind is 1; every other kind sends 0.
        writer.number(if (loader.format.formatKind == 1) 1 else 0)
        val screen = OpenRtbBidRequest.isLandscape()
        writer.name("banner")
        writer.begin(3, "{")
        writer.name("battr")
        writer.begin(1, "[")
        for (value in intArrayOf(1, 2, 5, 8, 9, 14, 17)) {
            writer.number(value)
        }
        writer.end(1, 2, "]")
        writer.name("btype")
        // btype is sent as an empty array.
        writer.begin(1, "[")
        writer.end(1, 2, "]")
        writer.name("pos")
        writer.number(7) // Full Screen Banner
        writeAdSize(screen, writer)
        writer.name("format")
        // The format array holds a single object with the same size as the banner itself.
        writer.begin(1, "[")
        writer.begin(3, "{")
        writeAdSize(screen, writer)
        writer.end(3, 5, "}")
        writer.end(1, 2, "]")
        writer.end(3, 5, "}")

        writer.name("video")
        writer.begin(3, "{")
        writer.name("mimes")
        writer.begin(1, "[")
        for (type in arrayOf(
            "video/mp4",
            "video/3gpp",
            "video/3gpp2",
            "video/x-m4v"
        )) writer.value(type)
        writer.end(1, 2, "]")
        writer.writeIntFields("minduration", 5, "maxduration", 60)
        writeAdSize(screen, writer)
        writer.name("companiontype")
        writer.begin(1, "[")
        for (value in intArrayOf(1)) {
            writer.number(value)
        }
        writer.end(1, 2, "]")
        writer.name("battr")
        writer.begin(1, "[")
        for (value in intArrayOf(1, 2, 5, 8, 9, 14, 17)) {
            writer.number(value)
        }
        writer.end(1, 2, "]")
        writer.writeIntFields("pos", 7, "placement", 5)
        writer.writeIntFields("plcmt", 3, "linearity", 1)
        writer.name("startdelay")
        writer.number(0)
        writer.name("playbackmethod")
        writer.begin(1, "[")
        for (value in intArrayOf(1)) {
            writer.number(value)
        }
        writer.end(1, 2, "]")
        // Compares format itself, not formatKind, with 6; for that format the skip fields are
        // omitted.
        if (loader.format != 6) {
            writer.writeIntFields("skipmin", 1, "skipafter", 5)
        }
        writer.end(3, 5, "}")
    }

    override fun writeUser(writer: JsonWriter) {
        super.writeUser(writer)
        // buyerUid comes from the base class and is written only when non-null.
        buyerUid?.let {
            writer.name("buyeruid")
            writer.value(it)
        }

        writer.name("ext")
        writer.begin(3, "{")
        // The ext object is always written, but it holds consent only while consentState.i() is
        // true. consent is "1" only when g() is exactly true, and "0" for both false and null.
        val consentState = ServiceLocator.consentState
        if (consentState.i()) {
            writer.name("consent")
            writer.value(if (consentState.g() == true) "1" else "0")
        }
        writer.end(3, 5, "}")
    }

    override fun writeApp(writer: JsonWriter) {
        super.writeApp(writer)
        appId?.let {
            writer.name("id")
            writer.value(it)
        }
        // The publisher object is always written and stays empty when adSettings has neither
        // publisherId nor publisherName.
        writer.name("publisher")
        writer.begin(3, "{")
        ServiceLocator.adSettings.run {
            publisherId?.let {
                writer.name("id")
                writer.value(it)
            }
            publisherName?.let {
                writer.name("name")
                writer.value(it)
            }
        }
        writer.end(3, 5, "}")
    }

    override fun writeBannerFormat(content: AdContent, writer: JsonWriter) {
        // The base banner fields are written twice: once on the banner object and once inside the
        // first entry of the format array.
        super.writeBannerFormat(content, writer)
        writer.name("format")
        writer.begin(1, "[")
        writer.begin(3, "{")
        super.writeBannerFormat(content, writer)
        writer.end(3, 5, "}")
        // Casts content to reach its size; content that is not a BannerSize throws
        // ClassCastException after part of the banner has already been written.
        content as BannerSize
        // Adaptive or inline sizes add two more format entries, a fixed 300 by 50 one and one with
        // the size's own width and height, so the array then holds three entries instead of one.
        if (content.size.isAdaptive() || content.size.isInline()) {
            writer.beginWithInt(3, "{", "w", 300)
            writer.name("h")
            writer.number(50)
            writer.end(3, 5, "}")
            writer.begin(3, "{")
            writer.name("w")
            writer.number(content.size.width)
            writer.name("h")
            writer.number(content.size.height)
            writer.end(3, 5, "}")
        }
        writer.end(1, 2, "]")

        writer.name("pos")
        writer.number(5)
        writer.name("api")
        writer.begin(1, "[")
        for (value in intArrayOf(3, 5, 7)) {
            writer.number(value)
        }
        writer.end(1, 2, "]")
        writer.name("battr")
        writer.begin(1, "[")
        for (value in intArrayOf(1, 2, 5, 8, 9, 14, 17)) {
            writer.number(value)
        }
        writer.end(1, 2, "]")
    }

    override fun writeNativeRequest(content: NativeAdContent, writer: JsonWriter) {
        writer.name("native")
        writer.begin(3, "{")
        writer.name("ver")
        writer.value("1.2")
        writer.name("request")
        // The native request is sent as a JSON string value, not a nested object. It uses version
        // 1.2 and eleven assets numbered 1 to 11: a title, two images, seven data fields and a
        // video.
        writer.value(
            "{\"native\":{\"ver\":\"1.2\",\"context\":1,\"privacy\":1,"
                    + "\"eventtrackers\":[{\"event\":1,\"methods\":[1,2]}],"
                    + "\"assets\":["
                    + "{\"id\":1,\"title\":{\"len\":140}},"
                    + "{\"id\":2,\"img\":{\"type\":1,\"hmin\":50,\"wmin\":50}},"
                    + "{\"id\":3,\"img\":{\"type\":3,\"hmin\":200,\"wmin\":200}},"
                    + "{\"id\":4,\"data\":{\"type\":1,\"len\":25}},"
                    + "{\"id\":5,\"data\":{\"type\":2,\"len\":140}},"
                    + "{\"id\":6,\"data\":{\"type\":3}},"
                    + "{\"id\":7,\"data\":{\"type\":4}},"
                    + "{\"id\":8,\"data\":{\"type\":6}},"
                    + "{\"id\":9,\"data\":{\"type\":11,\"len\":25}},"
                    + "{\"id\":10,\"data\":{\"type\":12,\"len\":25}},"
                    + "{\"id\":11,\"video\":{\"mimes\":[\"video\\/mp4\"],\"minduration\":0,\"maxduration\":60,\"protocols\":[2,3]}}"
                    + "]}}"
        )
        writer.name("battr")
        writer.begin(1, "[")
        for (value in intArrayOf(8, 9, 10, 14)) {
            writer.number(value)
        }
        writer.end(1, 2, "]")
        writer.end(3, 5, "}")
    }

    /**
     * Loss code 103 is reported to the base class as 102; all other codes, and the reason and
     * price, pass through unchanged.
     */
    override fun notifyLoss(lossCode: Int, reasonCode: Int, price: Double) {
        super.notifyLoss(
            if (lossCode == 103) 102 else lossCode, reasonCode, price
        )
    }
}

private fun resolveEndpoint(content: MainAdContent): String {
    // An explicit endpoint parameter is returned as is, with no endpointid path appended.
    content.getParameter("endpoint")?.toString()?.let { return it }
    // Otherwise the host is chosen in order: consentState.i() being true wins, then a country in
    // the listed eight codes, then the default host. The endpointid parameter, or the built-in
    // path when it is absent, is appended. Example: with no parameters, i() false and country BR,
    // the result is the second host plus the built-in path.
    return when {
        ServiceLocator.consentState.i() -> "https://api.gov-static.tech/"
        ServiceLocator.geo.countryCode in listOf("AR", "BR", "CA", "CL", "CO", "MX", "PE", "US")
        -> "https://api.img-static.tech/"
        else -> "https://api.gov-img.site/"
    }.plus(
        content.getParameter("endpointid")?.toString() ?: "Ad/GetUniAdS2s?id=YOUR_PARTNER_ID"
    )
}
