/*
 * Builds OpenRTB bid requests for a second endpoint through the same OpenRtbBidRequest write*
 * hooks, adding or replacing sections of the JSON body. The constructor resolves a profile id
 * through a three-step lookup and takes the publisher id from the connection's app id.
 * writeBlockLists emits the profile id under ext.wrapper, and writeApp emits the publisher id
 * under publisher. The adapter SDK version from AdNetwork.getNetwork(28) fills both
 * displaymanagerver and omidpv, and each is skipped when no version is reported. Native requests
 * are built in a separate JsonWriter and embedded as a JSON string.
 */
package com.velvovik.internal.bidding.source

import android.os.SystemClock
import com.velvovik.internal.JsonWriter
import com.velvovik.internal.bidding.OpenRtbBidRequest
import com.velvovik.internal.content.MainAdContent
import com.velvovik.internal.content.nativead.BaseAdLoader
import com.velvovik.internal.mediation.AdNetwork
import com.velvovik.internal.mediation.MediationPlacement
import com.velvovik.internal.services.ServiceLocator
import com.velvovik.mediation.bidding.MediationBid
import com.velvovik.mediation.core.AdContent
import com.velvovik.mediation.core.NativeAdContent
import app.ui.LogUtils

/**
 * A non-null "endpoint" parameter on the connection overrides the default URL.
 */
internal class PubMaticBiddingSource(
    placement: MediationPlacement,
    loader: BaseAdLoader,
    connection: MainAdContent
) : OpenRtbBidRequest(
    placement,
    loader,
    connection.getParameter("endpoint")?.toString()
        ?: "https://ow.pubmatic.com/openrtb/2.5",
    5
) {

    /**
     * Stays 0 when none of the three lookups finds a nonzero value; 0 is then sent as the
     * profileid.
     */
    private val profileId: Int
    private val publisherId = connection.appId

    init {
        // The first nonzero value wins, in this order: the loader's format-specific key, the
        // loader's plain profileid, then the connection's profileid. For example, if both loader
        // keys give 0 and the connection holds 1234, profileId becomes 1234.
        var id = loader.getInt(0, LogUtils.formatName(loader.format) + "_profileid")
        if (id == 0) id = loader.getInt(0, "profileid")
        if (id == 0) id = connection.getInt(0, "profileid")
        profileId = id
    }


    /**
     * Returns the incoming value unchanged; the bid itself is not consulted.
     */
    override fun resolveBidValue(bid: MediationBid, value: String): String = value

    override fun writeImp(writer: JsonWriter) {
        super.writeImp(writer)
        writer.name("clickbrowser")
        writer.intValue(1)
        writer.name("displaymanager")
        writer.stringValue("PubMatic_OpenWrap_SDK")
        // displaymanagerver is omitted when the adapter reports no SDK version.
        AdNetwork.getNetwork(28).getAdapter(true).getSDKVersion()?.let { version ->
            writer.name("displaymanagerver")
            writer.stringValue(version)
        }
        writer.name("ext")
        writer.begin(3, "{")
        // gpid carries the loader's unit id and is skipped when that id is null.
        loader.unitId?.let {
            writer.name("gpid")
            writer.stringValue(it)
        }
        // The owsdk block is sent only for formats that isBannerFormat rejects, excluding format
        // 7. Inside that branch, format 6 also adds reward 1. ext itself is always written, even
        // if it ends up empty.
        if (!LogUtils.isBannerFormat(loader.format)
            && loader.format != 7
        ) {
            // beginNamed writes the "owsdk" key, opens its object and names the inner ctaoverlay
            // key; the following intValue supplies that key's value.
            LogUtils.beginNamed(writer, "owsdk", 3, "{", "ctaoverlay")
            writer.intValue(1)
            writer.end(3, 5, "}")
            if (loader.format == 6) {
                writer.name("reward")
                writer.intValue(1)
            }
        }
        writer.end(3, 5, "}")

        // Only format 4 adds a video object here in writeImp. It carries a fixed 300x250 size and
        // one 300x250 companion, independent of the screen-size logic in writeVideoImp.
        if (loader.format == 4) {
            LogUtils.beginNamed(writer, "video", 3, "{", "w")
            writer.intValue(300)
            writer.name("h")
            writer.intValue(250)
            writer.name("protocols")
            writer.begin(1, "[")
            writer.intValue(2)
            writer.intValue(3)
            writer.intValue(5)
            writer.intValue(6)
            writer.intValue(7)
            writer.intValue(8)
            writer.intValue(11)
            writer.intValue(12)
            writer.intValue(13)
            writer.intValue(14)
            writer.end(1, 2, "]")
            writer.name("mimes")
            writer.begin(1, "[")
            writer.stringValue("video/3gpp")
            writer.stringValue("video/mp4")
            writer.stringValue("video/webm")
            writer.end(1, 2, "]")
            LogUtils.writeInts(writer, "linearity", 1, "boxingallowed", 1)
            writer.name("delivery")
            writer.begin(1, "[")
            writer.intValue(2)
            writer.end(1, 2, "]")
            writer.name("companiontype")
            writer.begin(1, "[")
            writer.intValue(1)
            writer.intValue(2)
            writer.intValue(3)
            writer.end(1, 2, "]")
            // placement 2 and plcmt 4 here differ from the 5 and 3 that writeVideoImp sends for
            // its own video object.
            LogUtils.writeInts(writer, "placement", 2, "plcmt", 4)
            LogUtils.writeInts(writer, "minbitrate", 250, "maxbitrate", 5000)
            LogUtils.writeInts(writer, "playbackend", 1, "startdelay", 0)
            writer.name("api")
            writer.begin(1, "[")
            writer.intValue(7)
            writer.end(1, 2, "]")

            writer.name("companionad")
            writer.begin(1, "[")
            writer.begin(3, "{")
            writer.name("format")
            writer.begin(1, "[")
            LogUtils.beginWithInt(writer, 3, "{", "w", 300)
            writer.name("h")
            writer.intValue(250)
            writer.end(3, 5, "}")
            writer.end(1, 2, "]")
            writer.name("vcm")
            writer.intValue(1)
            writer.end(3, 5, "}")
            writer.end(1, 2, "]")
            // Closes the video object; the preceding end calls close the companion entry and the
            // companionad array, in that order.
            writer.end(3, 5, "}")
        }

    }

    /**
     * Replaces the base video imp. Format 5 sends a banner object before the video object: pos 7,
     * one screen-size format entry, and api 5, 6, 7. Every other format sends only instl and
     * video.
     */
    override fun writeVideoImp(writer: JsonWriter) {
        writer.name("instl")
        writer.intValue(1)
        // Read once so the banner format, the video size and the companion format all use the same
        // dimensions.
        val isTablet = OpenRtbBidRequest.isTablet()
        if (loader.format == 5) {
            LogUtils.beginNamed(writer, "banner", 3, "{", "pos")
            writer.intValue(7)

            // Write format
            writer.name("format")
            writer.begin(1, "[")

            writer.begin(3, "{")
            OpenRtbBidRequest.writeScreenSize(isTablet, writer)
            writer.end(3, 5, "}")
            writer.end(1, 2, "]") // format end

            writer.name("api")
            writer.begin(1, "[")
            writer.intValue(5)
            writer.intValue(6)
            writer.intValue(7)
            writer.end(1, 2, "]")

            writer.end(3, 5, "}") // banner end
        }

        writer.name("video")
        writer.begin(3, "{")
        OpenRtbBidRequest.writeScreenSize(isTablet, writer)
        writer.name("pos")
        writer.intValue(7)

        writer.name("protocols")
        writer.begin(1, "[")
        writer.intValue(2)
        writer.intValue(3)
        writer.intValue(5)
        writer.intValue(6)
        writer.intValue(7)
        writer.intValue(8)
        writer.intValue(11)
        writer.intValue(12)
        writer.intValue(13)
        writer.intValue(14)
        writer.end(1, 2, "]")
        writer.name("mimes")
        writer.begin(1, "[")
        writer.stringValue("video/3gpp")
        writer.stringValue("video/mp4")
        writer.stringValue("video/webm")
        writer.end(1, 2, "]") // mimes end
        LogUtils.writeInts(writer, "linearity", 1, "boxingallowed", 1)
        writer.name("delivery")
        writer.begin(1, "[")
        writer.intValue(2)
        writer.end(1, 2, "]") // delivery end
        writer.name("companiontype")
        writer.begin(1, "[")
        writer.intValue(1)
        writer.intValue(2)
        writer.intValue(3)
        writer.end(1, 2, "]") // companiontype end
        // The same placement and plcmt values are sent whether or not the banner object was
        // written above.
        LogUtils.writeInts(writer, "placement", 5, "plcmt", 3)
        LogUtils.writeInts(writer, "minbitrate", 250, "maxbitrate", 5000)
        LogUtils.writeInts(writer, "playbackend", 1, "startdelay", 0)
        writer.name("api")
        writer.begin(1, "[")
        writer.intValue(7)
        writer.end(1, 2, "]") // api end
        writer.name("companionad")
        writer.begin(1, "[")
        // companionad is an array holding a single object, which beginWithInt opens with pos 7
        // already set.
        LogUtils.beginWithInt(writer, 3, "{", "pos", 7)
        writer.name("format")
        writer.begin(1, "[")
        writer.begin(3, "{")
        OpenRtbBidRequest.writeScreenSize(isTablet, writer)
        writer.end(3, 5, "}")
        writer.end(1, 2, "]") // format end
        writer.name("vcm")
        writer.intValue(1)
        writer.name("api")
        writer.begin(1, "[")
        writer.intValue(5)
        writer.intValue(6)
        writer.end(1, 2, "]")
        // These three ends close, in order, the companion object, the companionad array and the
        // video object; changing the order would break the nesting.
        writer.end(3, 5, "}")
        writer.end(1, 2, "]")
        writer.end(3, 5, "}")

    }

    /**
     * After the base block lists, this adds source.ext with omidpn/omidpv, then a top-level
     * ext.wrapper with the profile id and clientconfig 1.
     */
    override fun writeBlockLists(writer: JsonWriter) {
        super.writeBlockLists(writer)
        // beginNamed writes "source", opens it and names its "ext" key; the begin on the next line
        // opens that ext object, so two ends are needed to close both.
        LogUtils.beginNamed(writer, "source", 3, "{", "ext")
        writer.begin(3, "{")
        writer.name("omidpn")
        writer.stringValue("Pubmatic")
        AdNetwork.getNetwork(28).getAdapter(true).getSDKVersion()?.let { version ->
            writer.name("omidpv")
            writer.stringValue(version)
        }
        writer.end(3, 5, "}")
        writer.end(3, 5, "}")

        LogUtils.beginNamed(writer, "ext", 3, "{", "wrapper")
        writer.begin(3, "{")
        // profileId is written as resolved in init, including 0 when no id was configured.
        LogUtils.writeInts(writer, "profileid", profileId, "clientconfig", 1)
        writer.end(3, 5, "}")
        writer.end(3, 5, "}")
    }

    override fun writeUser(writer: JsonWriter) {
        super.writeUser(writer)
        writer.name("ext")
        writer.begin(3, "{")
        // impdepth is written as ServiceLocator holds it, with no check on its value.
        val impDepth = ServiceLocator.impressionDepth
        writer.name("impdepth")
        writer.intValue(impDepth)

        val session = ServiceLocator.session
        // With no session, the duration is 0. Otherwise it is totalDuration plus, if startTime is
        // nonzero, the milliseconds elapsed since startTime. For example, totalDuration 90000,
        // startTime 1000 and elapsedRealtime 31500 give 90000 + 30500 = 120500.
        val sessionTime = if (session == null) 0L
        else session.totalDuration +
                if (session.startTime == 0L) 0L
                else SystemClock.elapsedRealtime() - session.startTime
        writer.name("sessionduration")
        // Integer division truncates to whole seconds, so 120500 ms is sent as 120.
        writer.longValue(sessionTime / 1000L)

        val requestHolder = ServiceLocator.privacy
        // consent is written only when i() returns true. A non-null consent string takes priority;
        // otherwise g() returning true sends "1", and false or null sends "0".
        if (requestHolder.i()) {
            val consentString = ServiceLocator.consentData.consentString
            val consent = when {
                consentString != null -> consentString
                requestHolder.g() == true -> "1"
                else -> "0"
            }
            writer.name("consent")
            writer.stringValue(consent)
        }
        writer.end(3, 5, "}")
    }

    override fun writeApp(writer: JsonWriter) {
        super.writeApp(writer)
        writer.name("publisher")
        writer.begin(3, "{")
        // The publisher object is always written, and holds an id only when the connection
        // supplied an app id.
        if (publisherId != null) {
            writer.name("id")
            writer.stringValue(publisherId)
        }
        writer.end(3, 5, "}") // publisher END
    }

    /**
     * No base fields are written on the banner itself; they appear only inside the single format
     * entry, followed by a fixed api list.
     */
    override fun writeBannerFormat(content: AdContent, writer: JsonWriter) {
        // Write format
        writer.name("format")
        writer.begin(1, "[")
            writer.begin(3, "{")
            super.writeBannerFormat(content, writer)
            writer.end(3, 5, "}")
        writer.end(1, 2, "]") // format end

        writer.name("api")
        writer.begin(1, "[")
        writer.intValue(5)
        writer.intValue(6)
        writer.intValue(7)
        writer.end(1, 2, "]")
    }

    /**
     * Replaces the base native output. ver and api go straight into native, while the asset
     * request is built in its own writer and sent as a string.
     */
    override fun writeNativeRequest(content: NativeAdContent, writer: JsonWriter) {
        writer.name("native")
        writer.begin(3, "{") // native START
        writer.name("ver")
        writer.stringValue("1.2")
        writer.name("api")
        writer.begin(1, "[")
        writer.intValue(7)
        writer.end(1, 2, "]")
        // A separate writer is used so the whole asset request can be captured as text from its
        // buffer and embedded as one string value.
        val assets = JsonWriter()
        assets.begin(3, "{")
        assets.name("ver")
        assets.stringValue("1.2")
        assets.name("assets")
        assets.begin(1, "[")

        // Assets 0 to 4 are data assets with types 12, 1, 2, 3 and 6. Asset 5 is a title of up to
        // 25 characters, and assets 6 and 7 are images. All eight are marked required 0.
        LogUtils.beginWithInt(assets, 3, "{", "id", 0)
        assets.name("required")
        assets.intValue(0)
        assets.name("data")
        LogUtils.beginWithInt(assets, 3, "{", "type", 12)
        assets.end(3, 5, "}")
        assets.end(3, 5, "}")
        LogUtils.beginWithInt(assets, 3, "{", "id", 1)
        assets.name("required")
        assets.intValue(0)
        assets.name("data")
        LogUtils.beginWithInt(assets, 3, "{", "type", 1)
        assets.end(3, 5, "}")
        assets.end(3, 5, "}")
        LogUtils.beginWithInt(assets, 3, "{", "id", 2)
        assets.name("required")
        assets.intValue(0)
        assets.name("data")
        LogUtils.beginWithInt(assets, 3, "{", "type", 2)
        assets.end(3, 5, "}")
        assets.end(3, 5, "}")

        LogUtils.beginWithInt(assets, 3, "{", "id", 3)
        assets.name("required")
        assets.intValue(0)
        assets.name("data")
        LogUtils.beginWithInt(assets, 3, "{", "type", 3)
        assets.end(3, 5, "}")
        assets.end(3, 5, "}")
        LogUtils.beginWithInt(assets, 3, "{", "id", 4)
        assets.name("required")
        assets.intValue(0)
        assets.name("data")
        LogUtils.beginWithInt(assets, 3, "{", "type", 6)
        assets.end(3, 5, "}")
        assets.end(3, 5, "}")

        LogUtils.beginWithInt(assets, 3, "{", "id", 5)
        assets.name("required")
        assets.intValue(0)
        assets.name("title")
        LogUtils.beginWithInt(assets, 3, "{", "len", 25)
        assets.end(3, 5, "}")
        assets.end(3, 5, "}")

        LogUtils.beginWithInt(assets, 3, "{", "id", 6)
        assets.name("required")
        assets.intValue(0)
        assets.name("img")
        LogUtils.beginWithInt(assets, 3, "{", "type", 1)
        LogUtils.writeInts(assets, "wmin", 50, "hmin", 50)
        assets.name("mimes")
        assets.begin(1, "[")
        assets.stringValue("image/jpg")
        assets.stringValue("image/jpeg")
        assets.stringValue("image/png")
        assets.end(1, 2, "]")
        assets.end(3, 5, "}")
        assets.end(3, 5, "}")

        LogUtils.beginWithInt(assets, 3, "{", "id", 7)
        assets.name("required")
        assets.intValue(0)
        assets.name("img")
        LogUtils.beginWithInt(assets, 3, "{", "type", 3)
        // The second image asset asks for at least 284x144, while the first (type 1) asks for at
        // least 50x50; both accept the same three image MIME types.
        LogUtils.writeInts(assets, "wmin", 284, "hmin", 144)
        assets.name("mimes")
        assets.begin(1, "[")
        assets.stringValue("image/jpg")
        assets.stringValue("image/jpeg")
        assets.stringValue("image/png")
        assets.end(1, 2, "]")
        assets.end(3, 5, "}")
        assets.end(3, 5, "}")
        // Closes the assets array, so eventtrackers and privacy land at the top level of the asset
        // request.
        assets.end(1, 2, "]")


        assets.name("eventtrackers")
        assets.begin(1, "[")
        LogUtils.beginWithInt(assets, 3, "{", "event", 1)
        assets.name("methods")
        assets.begin(1, "[")
        assets.intValue(1)
        assets.intValue(2)
        assets.end(1, 2, "]")
        assets.end(3, 5, "}")
        assets.end(1, 2, "]")
        assets.name("privacy")
        assets.intValue(1)
        // The root object must be closed before the buffer is read, otherwise the embedded text
        // would be unterminated JSON.
        assets.end(3, 5, "}")

        val request = assets.buffer.toString()
        writer.name("request")
        writer.stringValue(request)

        // Closes the native object opened at the start of this method.
        writer.end(3, 5, "}")
    }
}
