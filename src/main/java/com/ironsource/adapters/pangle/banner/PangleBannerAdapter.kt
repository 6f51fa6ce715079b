/*
 * Loads and tears down Pangle banner ads for the LevelPlay mediation layer. loadAd checks the slot
 * id, the network adapter and the child-user flag. It then maps the requested ISBannerSize to both
 * a Pangle size and matching centered FrameLayout params, and posts the Pangle load to the main
 * thread with a PangleBannerListener. That listener hands the loaded ad back through setBannerAd,
 * so bannerAd is shared state written by the callback and cleared by destroyAd on the main thread.
 * collectBiddingData forwards token collection to the PangleAdapter.
 */
package com.ironsource.adapters.pangle.banner

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.widget.FrameLayout
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerRequest
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerSize
import com.ironsource.adapters.pangle.PangleAdapter
import com.ironsource.mediationsdk.AdapterUtils
import com.ironsource.mediationsdk.ISBannerSize
import com.ironsource.mediationsdk.adunit.adapter.listener.BannerAdListener
import com.ironsource.mediationsdk.adunit.adapter.utility.AdData
import com.ironsource.mediationsdk.adunit.adapter.utility.AdapterErrorType
import com.ironsource.mediationsdk.bidding.BiddingDataCallback
import com.ironsource.mediationsdk.logger.IronLog
import com.ironsource.mediationsdk.model.NetworkSettings
import com.unity3d.mediation.adapters.levelplay.LevelPlayBaseBanner
import java.lang.ref.WeakReference

internal class PangleBannerAdapter(networkSettings: NetworkSettings) : LevelPlayBaseBanner(networkSettings) {

    /**
     * Written only through setBannerAd from the load listener; read and cleared inside destroyAd's
     * main-thread post.
     */
    private var bannerAd: PAGBannerAd? = null
    /**
     * Main-looper handler through which both the SDK load and destroy run, so they execute in the
     * order they were posted, on one thread.
     */
    private val mainHandler: Handler = Handler(Looper.getMainLooper())

    /**
     * SMART picks 728x90 on large screens and 320x50 otherwise; any unrecognised description
     * yields a 0x0 size instead of an error.
     */
    private fun getBannerSize(context: Context, bannerSize: ISBannerSize): PAGBannerSize {
        return when (bannerSize.description) {
            "BANNER" -> PAGBannerSize.BANNER_W_320_H_50
            "SMART" -> {
                if (AdapterUtils.isLargeScreen(context)) {
                    PAGBannerSize.BANNER_W_728_H_90
                } else {
                    PAGBannerSize.BANNER_W_320_H_50
                }
            }

            "RECTANGLE" -> PAGBannerSize.BANNER_W_300_H_250
            else -> PAGBannerSize(0, 0)
        }
    }

    /**
     * Must mirror getBannerSize case for case so the container matches the requested ad; sizes are
     * in dp converted to pixels, e.g. RECTANGLE becomes 300x250 dp scaled by the screen density,
     * and unknown descriptions get a 0x0 container.
     */
    private fun getBannerLayoutParams(context: Context, bannerSize: ISBannerSize): FrameLayout.LayoutParams {
        val layoutParams = when (bannerSize.description) {
            "BANNER" -> FrameLayout.LayoutParams(
                AdapterUtils.dpToPixels(context, 320),
                AdapterUtils.dpToPixels(context, 50)
            )

            "SMART" -> {
                if (AdapterUtils.isLargeScreen(context)) {
                    FrameLayout.LayoutParams(
                        AdapterUtils.dpToPixels(context, 728),
                        AdapterUtils.dpToPixels(context, 90)
                    )
                } else {
                    FrameLayout.LayoutParams(
                        AdapterUtils.dpToPixels(context, 320),
                        AdapterUtils.dpToPixels(context, 50)
                    )
                }
            }

            "RECTANGLE" -> FrameLayout.LayoutParams(
                AdapterUtils.dpToPixels(context, 300),
                AdapterUtils.dpToPixels(context, 250)
            )

            else -> FrameLayout.LayoutParams(0, 0)
        }
        // Centers the banner view inside whatever space its parent gives this container.
        layoutParams.gravity = Gravity.CENTER
        return layoutParams
    }

    override fun collectBiddingData(adData: AdData?, context: Context, biddingDataCallback: BiddingDataCallback) {
        // A missing slot id stays null and is passed on as is; unlike loadAd, nothing rejects it
        // here.
        val slotId = adData?.getString("slotID")
        IronLog.ADAPTER_API.verbose(String.format("slotId = %s", slotId ?: ""))
        (networkAdapter as PangleAdapter?).apply {
            if (this == null) {
                val errorMsg = "network adapter is null"
                IronLog.INTERNAL.error(errorMsg)
                biddingDataCallback.onFailure(errorMsg)
            } else {
                // Inside apply, this is the PangleAdapter, so the call goes to the network
                // adapter's collectBiddingData rather than recursing into this override.
                collectBiddingData(context, slotId, biddingDataCallback)
            }
        }
    }

    override fun loadAd(adData: AdData, activity: Activity, bannerSize: ISBannerSize, listener: BannerAdListener) {
        val slotId = adData.getString("slotID")
        IronLog.ADAPTER_API.verbose(String.format("slotId = %s", slotId))
        // Null or empty slot ids fail with code 1002 before any SDK work.
        if (slotId.isNullOrEmpty()) {
            val errorMsg = String.format("Missing param - %s", "slotID")
            IronLog.INTERNAL.error(errorMsg)
            listener.onAdLoadFailed(AdapterErrorType.ADAPTER_ERROR_TYPE_INTERNAL, 1002, errorMsg)
            return
        }

        (networkAdapter as PangleAdapter?).apply {
            if (this == null) {
                val errorMsg = "network adapter is null"
                IronLog.INTERNAL.error(errorMsg)
                listener.onAdLoadFailed(AdapterErrorType.ADAPTER_ERROR_TYPE_INTERNAL, 1000, errorMsg)
            } else if (isCoppaChildUser()) {
                val errorMsg = String.format(
                    "Child user - %s",
                    "Pangle_COPPA indicates the user is a child. Pangle SDK V71 or higher does not support child users."
                )
                IronLog.INTERNAL.error(errorMsg)
                listener.onAdLoadFailed(AdapterErrorType.ADAPTER_ERROR_TYPE_INTERNAL, 20002, errorMsg)
            } else {
                // Initialize an PAGBannerRequest
                val context = activity.applicationContext
                val adSize = getBannerSize(context, bannerSize)

                val layoutParams = getBannerLayoutParams(context, bannerSize)
                // The listener holds the adapter only weakly, so a pending load does not keep this
                // adapter alive; if it is collected first, the loaded ad is not stored.
                val adLoadListener = PangleBannerListener(listener, WeakReference(this@PangleBannerAdapter), layoutParams)
                val request = PAGBannerRequest(adSize)
                // Carries the bid payload from adData's server data into the request.
                request.setAdString(adData.getServerData())
                // Every failure above is reported synchronously on the caller's thread; only the
                // SDK load itself is deferred to the main thread.
                mainHandler.post {
                    // Request a PAGBannerAd
                    PAGBannerAd.loadAd(slotId, request, adLoadListener)
                }
            }
        }
    }

    override fun destroyAd(adData: AdData) {
        IronLog.ADAPTER_API.verbose()
        // Posted to the same handler as loads, so it runs after any load already queued; the
        // interaction listener is cleared before destroy so this adapter stops forwarding events
        // for the ad.
        mainHandler.post {
            bannerAd?.apply {
                setAdInteractionListener(null)
                destroy()
            }
            bannerAd = null
        }
    }

    internal fun setBannerAd(bannerAd: PAGBannerAd?) {
        this.bannerAd = bannerAd
    }
}
