/*
 * Serializes a bid request into OpenRTB JSON for this bid ad's loader and tags the outgoing
 * request with its OpenRTB version header. getAdapterName() builds the whole body in a single pass
 * through a JsonWriter: the top-level auction fields, one imp object, then app, user, regs, device
 * and the block lists. Each section is written by an open method, so subclasses can replace a
 * section or add fields to regs.ext through writeExtra. Every openBlock must be matched by a
 * closeBlock in the same order, because the writer is a flat stream. Most optional values come
 * from ServiceLocator and are left out entirely when null.
 */
package com.velvovik.internal.bidding

import android.os.Build
import com.velvovik.internal.JsonWriter
import com.velvovik.internal.content.banner.BannerSize
import com.velvovik.internal.content.nativead.BaseAdLoader
import com.velvovik.internal.mediation.MediationPlacement
import com.velvovik.internal.services.ServiceLocator
import com.velvovik.mediation.core.AdContent
import com.velvovik.mediation.core.NativeAdContent
import json.isBannerFormat
import json.writeIntPair
import json.writeNamedBlock
import java.util.Locale
import wp.j0_2

/*
 Builds the bid request body in OpenRTB format.
*/
internal abstract class OpenRtbBidRequest(
    adController: MediationPlacement,
    loader: BaseAdLoader,
    auctionId: String,
    private val openRtbVersion: Int,
) : BidAd(adController, loader, auctionId) {

    /**
     * Returns the finished JSON text. The imp array always holds exactly one object, and cur lists
     * only USD.
     */
    final override fun getAdapterName(): String {
        val buf = JsonWriter()
        buf.openBlock(3, "{")
        buf.writeKey("id").writeString(auctionId)
        buf.writeKey("at").writeInt(1)
        buf.writeKey("tmax").writeInt(4000) // 4 sec
        buf.writeKey("cur").openBlock(1, "[")
            .writeString("USD")
            .closeBlock(1, 2, "]")
        // test is written only in test mode and is absent otherwise.
        if (ServiceLocator.isTestMode()) {
            buf.writeKey("test").writeInt(1)
        }
        buf.writeKey("imp").openBlock(1, "[")
        buf.openBlock(3, "{")
        writeImp(buf)
        buf.closeBlock(3, 5, "}")
        buf.closeBlock(1, 2, "]")
        buf.writeKey("app").openBlock(3, "{")
        writeApp(buf)
        buf.closeBlock(3, 5, "}")
        buf.writeKey("user").openBlock(3, "{")
        writeUser(buf)
        buf.closeBlock(3, 5, "}")
        buf.writeKey("regs").openBlock(3, "{")
        val privacy = ServiceLocator.privacy
        // coppa is written only when this value is non-null.
        privacy.h()?.let { coppa ->
            buf.writeKey("coppa")
                .writeInt(if (coppa) 1 else 0)
        }
        val isGDPR = privacy.i()
        buf.writeKey("gdpr")
            .writeInt(if (isGDPR) 1 else 0)
        ServiceLocator.consent.run {
            // gpp_sid is nested under the gppString check, so it is written only when a GPP string
            // exists and the id list is non-empty.
            gppString?.let { gppString ->
                buf.writeKey("gpp")
                    .writeString(gppString)
                gppSectionIds?.takeIf { it.isNotEmpty() }?.let { list ->
                    buf.writeKey("gpp_sid").openBlock(1, "[")
                    list.forEach { id ->
                        buf.writeInt(id)
                    }
                    buf.closeBlock(1, 2, "]")
                }
            }
        }
        // us_privacy is built only when privacy.j() is true. It prefers the consent string;
        // otherwise privacy.k() maps true to "1YY-" and false to "1YN-", and null falls through to
        // "1---".
        val usPrivacy = if (privacy.j()) {
            ServiceLocator.consent.usPrivacyString ?: privacy.k()?.let { doNotSell ->
                if (doNotSell) "1YY-" else "1YN-"
            } ?: "1---"
        } else null
        usPrivacy?.let { usPrivacy ->
            buf.writeKey("us_privacy")
                .writeString(usPrivacy)
        }
        // regs.ext repeats the gdpr flag and us_privacy. writeExtra then writes into this ext
        // object before it closes, so subclass fields end up under regs.ext.
        buf.writeNamedBlock("ext", 3, "{", "gdpr")
            .writeInt(if (isGDPR) 1 else 0)
        usPrivacy?.let { usPrivacy ->
            buf.writeKey("us_privacy")
                .writeString(usPrivacy)
        }
        writeExtra(buf)
        // The first close ends regs.ext and the second ends regs.
        buf.closeBlock(3, 5, "}")
        buf.closeBlock(3, 5, "}")
        // Opens device and its geo object; the geo block closes before the remaining device fields
        // are written.
        buf.writeNamedBlock("device", 3, "{", "geo")
        buf.openBlock(3, "{")
        ServiceLocator.geoWriter.writeTo(buf)
        buf.closeBlock(3, 5, "}")
        val settings = ServiceLocator.settings
        buf.writeKey("ua").writeValue(settings.userAgent)
        buf.writeKey("dnt").writeInt(0)
        // lmt is 0 only when adTrackingStatus is 3, and 1 for any other status.
        buf.writeKey("lmt").writeInt(if (settings.adTrackingStatus == 3) 0 else 1)
        buf.writeKey("js").writeInt(1)
        settings.ip?.let { ip ->
            buf.writeKey("ip").writeString(ip)
        }
        settings.ipv6?.let { ipv6 ->
            buf.writeKey("ipv6").writeString(ipv6)
        }
        // The first character of purposeConsents decides ifa: '1' allows it and '0' forbids it. A
        // missing string or character gives null, and ifa is then written only when privacy.i() is
        // false. For example, a string starting with "0" suppresses ifa even outside GDPR.
        if (!privacy.j0()) {
            val ifaConsent: Boolean? = ServiceLocator.consent.purposeConsents?.getOrNull(0).let { code ->
                if (code == '1') true
                else if (code == '0') false
                else null
            }
            if (ifaConsent == true || (ifaConsent == null && !privacy.i())) {
                settings.run { ifa }?.let { ifa ->
                    buf.writeKey("ifa").writeString(ifa)
                }
            }
        }
        buf.writeKey("devicetype").writeInt(settings.deviceType)
        buf.writeKey("make").writeString(Build.MANUFACTURER)
        buf.writeKey("model").writeString(Build.MODEL)
        buf.writeKey("os").writeString("Android")
        buf.writeKey("osv").writeString(Build.VERSION.RELEASE)
        buf.writeKey("language").writeString(Locale.getDefault().language)
        buf.writeKey("carrier").writeString(settings.carrier)
        settings.mccmnc?.let { mccmnc ->
            buf.writeKey("mccmnc").writeString(mccmnc)
        }
        buf.writeKey("connectiontype").writeInt(ServiceLocator.connection.connectionType)
        buf.writeKey("hwv").writeString(Build.DEVICE)
        val dm = ServiceLocator.contextHolder.getContext().resources.displayMetrics
        buf.writeKey("w").writeInt(dm.widthPixels)
        buf.writeKey("h").writeInt(dm.heightPixels)
        buf.writeKey("pxratio").writeValue(dm.density)
        buf.writeKey("ppi").writeInt(dm.densityDpi)
        buf.writeKey("ext").openBlock(3, "{")
        // When an app set id exists, the same value is written as both ifv and appsetid.
        settings.appSetId?.let { appsetid ->
            buf.writeKey("ifv").writeString(appsetid)
            buf.writeKey("appsetid").writeString(appsetid)
            buf.writeKey("appsetidscope").writeInt(settings.appSetIdScope)
        }
        buf.closeBlock(3, 5, "}")
        // Closes device.ext and then device; the final close ends the root object opened at the
        // start.
        buf.closeBlock(3, 5, "}")
        writeBlockLists(buf)
        buf.closeBlock(3, 5, "}")
        return buf.builder.toString()
    }

    /**
     * Adds the minor version to the header: an openRtbVersion of 5 gives "2.5".
     */
    override fun createRequest(url: String): j0_2 {
        return super.createRequest(url).apply {
            a("X-OpenRTB-Version", "2.$openRtbVersion")
        }
    }

    /**
     * Every branch below writes instl exactly once, with video writing it inside writeVideoImp.
     * rwdd is 1 only for format 6.
     */
    open fun writeImp(buf: JsonWriter) {
        auctionId?.let { id ->
            buf.writeKey("id").writeString(id)
        }
        val format = loader.format
        loader.unitId?.let { id ->
            buf.writeKey("tagid").writeString(id)
        }
        buf.writeKey("bidfloor").writeDouble(getBidFloor())
        buf.writeKey("bidfloorcur").writeString("USD")
        buf.writeIntPair(
            "secure", ServiceLocator.settings.secure,
            "exp", 14400
        )
        val rewarded = format == 6
        buf.writeKey("rwdd").writeInt(if (rewarded) 1 else 0)
        when {
            format.isBannerFormat() -> {
                buf.writeKey("instl").writeInt(0)
                buf.writeKey("banner")
                    .openBlock(3, "{")
                writeBannerFormat(loader as AdContent, buf)
                buf.closeBlock(3, 5, "}")
            }
            // Format 7 takes the native path; banner formats are checked first, and everything
            // else is treated as an interstitial video.
            format == 7 -> {
                buf.writeKey("instl").writeInt(0)
                writeNativeRequest(loader, buf)
            }
            else -> writeVideoImp(buf)
        }
    }

    open fun writeVideoImp(buf: JsonWriter) {
        buf.writeKey("instl").writeInt(1)
        buf.writeKey("video")
        buf.openBlock(3, "{")
        val mimes = arrayOf("video/mp4", "video/3gpp")
        buf.writeKey("mimes")
        buf.openBlock(1, "[")
        for (item in mimes) {
            buf.writeString(item)
        }
        buf.closeBlock(1, 2, "]")
        buf.writeIntPair(
            "pos", 7,         // fullscreen
            "placement", 5,   // interstitial
        )
        buf.writeIntPair(
            "plcmt", 3,       // interstitial
            "minduration", 5,
        )
        buf.writeIntPair(
            "maxduration", 61,
            "linearity", 1,
        )
        // Format 6 is non-skippable (skip 0) unless privacy.j0() is true; every other case allows
        // skipping after 5 seconds.
        if (loader.format == 6 && !ServiceLocator.privacy.j0()) {
            buf.writeKey("skip").writeInt(0)
        } else {
            buf.writeIntPair(
                "skip", 1,
                "skipafter", 5,
            )
        }
        buf.closeBlock(3, 5, "}")
    }

    /**
     * adFormat must be a BannerSize, or the cast throws. Size modes 0, 1 and 2 map to fixed sizes;
     * any other mode, such as 3, uses the object's own width and height.
     */
    open fun writeBannerFormat(adFormat: AdContent, buf: JsonWriter) {
        with(adFormat as BannerSize) {
            when (sizeMode) {
                1 -> {
                    buf.writeIntPair(
                        "w", 728,
                        "h", 90
                    )
                }
                0 -> {
                    buf.writeIntPair(
                        "w", 320,
                        "h", 50
                    )
                }
                2 -> {
                    buf.writeIntPair(
                        "w", 300,
                        "h", 250
                    )
                }
                else -> {
                    buf.writeKey("w").writeInt(size.width)
                    buf.writeKey("h").writeInt(size.height)
                }
            }
        }
    }

    open fun writeNativeRequest(adFormat: NativeAdContent, buf: JsonWriter) {
        // The native request is sent as a JSON string value, not a nested object, so the writer
        // escapes it. The outer ver must match the "ver" inside this string.
        val assets = """{"native":{"ver":"1.2","context":1,"privacy":1,"eventtrackers":[{"event":1,"methods":[1,2]}],"assets":[{"id":1,"title":{"len":140}},{"id":2,"img":{"type":1,"hmin":50,"wmin":50}},{"id":3,"img":{"type":3,"hmin":200,"wmin":200}},{"id":4,"data":{"type":1,"len":25}},{"id":5,"data":{"type":2,"len":140}},{"id":6,"data":{"type":3}},{"id":7,"data":{"type":4}},{"id":8,"data":{"type":6}},{"id":9,"data":{"type":11,"len":25}},{"id":10,"data":{"type":12,"len":25}},{"id":11,"video":{"mimes":["video\/mp4"],"minduration":0,"maxduration":60,"protocols":[2,3]}}]}}"""
        buf.writeKey("native").openBlock(3, "{")
        buf.writeKey("request").writeString(assets)
        buf.writeKey("ver").writeString("1.2")
        buf.closeBlock(3, 5, "}")
    }

    /**
     * bundle always comes from the application package name. storeurl, name and cat are left out
     * when null, while privacypolicy is always 1.
     */
    open fun writeApp(buf: JsonWriter) {
        val bundle = ServiceLocator.contextHolder.getContext().applicationContext.packageName
        buf.writeKey("bundle").writeString(bundle)
        val settings = ServiceLocator.settings
        settings.storeUrl?.let { url ->
            buf.writeKey("storeurl").writeString(url)
        }
        buf.writeKey("privacypolicy").writeInt(1)
        settings.appName?.let { name ->
            buf.writeKey("name").writeString(name)
        }
        buf.writeKey("ver").writeString(settings.appVersion)
        settings.categories?.let { categories ->
            buf.writeKey("cat").openBlock(1, "[")
            for (cat in categories) {
                buf.writeString(cat)
            }
            buf.closeBlock(1, 2, "]")
        }
    }

    open fun writeUser(buf: JsonWriter) {
        ServiceLocator.userId?.let { userId ->
            buf.writeKey("id").writeString(userId)
        }
        // user.geo is filled by the same geoWriter as device.geo, so both carry identical content.
        buf.writeKey("geo").openBlock(3, "{")
        ServiceLocator.geoWriter.writeTo(buf)
        buf.closeBlock(3, 5, "}")
    }

    /**
     * Each list is left out when null; a non-null empty list still writes an empty array.
     */
    open fun writeBlockLists(buf: JsonWriter) {
        ServiceLocator.settings.blockedCategories?.let { bcat ->
            buf.writeKey("bcat")
                .openBlock(1, "[")
            for (catId in bcat) {
                buf.writeString(catId)
            }
            buf.closeBlock(1, 2, "]")
        }
        ServiceLocator.settings.blockedAdvertisers?.let { badv ->
            buf.writeKey("badv")
                .openBlock(1, "[")
            for (advertiser in badv) {
                buf.writeString(advertiser)
            }
            buf.closeBlock(1, 2, "]")
        }
        ServiceLocator.settings.run { blockedApps }?.let { bapp ->
            buf.writeKey("bapp")
                .openBlock(1, "[")
            for (app in bapp) {
                buf.writeString(app)
            }
            buf.closeBlock(1, 2, "]")
        }
    }

    /**
     * A hook called inside regs.ext before it closes; it writes nothing by default.
     */
    open fun writeExtra(buf: JsonWriter) {
    }

    companion object {
        /**
         * A square screen counts as landscape because the width must be strictly less than the
         * height.
         */
        @JvmStatic
        fun isPortrait(): Boolean {
            val dm = ServiceLocator.contextHolder.getContext().resources.displayMetrics
            return dm.widthPixels < dm.heightPixels
        }

        /**
         * Defaults to 768x1024, or 320x480 for device types 1 and 4. Landscape swaps the two, so a
         * phone in landscape gets w 480 and h 320.
         */
        @JvmStatic
        fun writeAdSize(isPortrait: Boolean, buf: JsonWriter) {
            val deviceType = ServiceLocator.settings.deviceType
            var w = 768
            var h = 1024
            if (deviceType == 1 || deviceType == 4) { // Mobile, Phone
                w = 320
                h = 480
            }
            if (isPortrait) {
                buf.writeIntPair(
                    "w", w,
                    "h", h
                )
            } else {
                buf.writeIntPair(
                    "w", h,
                    "h", w
                )
            }
        }
    }
}
