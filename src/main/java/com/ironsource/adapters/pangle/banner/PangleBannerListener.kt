/*
 * Bridges Pangle banner callbacks to the mediation BannerAdListener. One instance acts as both
 * load and interaction listener. On load it stores the ad in the adapter, registers itself for
 * interaction events and delivers the banner view with the precomputed layout params. Load errors
 * map code 20001 to no-fill and all others to internal.
 */
package com.ironsource.adapters.pangle.banner

import android.widget.FrameLayout
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAdInteractionListener
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAdLoadListener
import com.ironsource.mediationsdk.adunit.adapter.listener.BannerAdListener
import com.ironsource.mediationsdk.adunit.adapter.utility.AdapterErrorType
import com.ironsource.mediationsdk.logger.IronLog
import java.lang.ref.WeakReference

internal class PangleBannerListener(
    private val listener: BannerAdListener,
    private val adapter: WeakReference<PangleBannerAdapter>,
    private val layoutParams: FrameLayout.LayoutParams
) : PAGBannerAdLoadListener, PAGBannerAdInteractionListener {

    override fun onAdLoaded(bannerAd: PAGBannerAd) {
        IronLog.ADAPTER_CALLBACK.verbose()
        // If the adapter has been collected, the ad is still delivered but not stored, so
        // destroyAd has nothing to release.
        adapter.get()?.setBannerAd(bannerAd)
        // Registering here is what routes later show and click events to onAdShowed and
        // onAdClicked.
        bannerAd.setAdInteractionListener(this)
        listener.onAdLoadSuccess(bannerAd.bannerView, layoutParams)
    }

    override fun onError(code: Int, message: String) {
        IronLog.ADAPTER_CALLBACK.error(
            String.format("Failed to load - error code = %s, message = %s", code, message)
        )
        // 20001 is the no-fill error code
        val type = if (code == 20001) {
            AdapterErrorType.ADAPTER_ERROR_TYPE_NO_FILL
        } else {
            AdapterErrorType.ADAPTER_ERROR_TYPE_INTERNAL
        }
        // Pangle's own code and message pass through unchanged, e.g. code 20001 is reported as
        // no-fill with code 20001.
        listener.onAdLoadFailed(type, code, message)
    }

    override fun onAdShowed() {
        IronLog.ADAPTER_CALLBACK.verbose()
        listener.onAdOpened()
    }

    override fun onAdClicked() {
        IronLog.ADAPTER_CALLBACK.verbose()
        listener.onAdClicked()
    }

    /**
     * Dismissal is only logged; no mediation callback is sent.
     */
    override fun onAdDismissed() {
        IronLog.ADAPTER_CALLBACK.verbose()
    }
}
