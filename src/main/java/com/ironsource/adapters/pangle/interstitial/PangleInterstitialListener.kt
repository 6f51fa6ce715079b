/*
 * Relays Pangle interstitial load and interaction callbacks to the mediation
 * InterstitialAdListener, logging each one. A successful load stores the ad on the adapter and
 * marks it available before reporting success. An error clears availability and maps the code to a
 * no-fill or internal error type. The adapter is held weakly, so if it is gone the state updates
 * are skipped but the listener is still notified.
 */
package com.ironsource.adapters.pangle.interstitial

import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdInteractionListener
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdLoadListener
import com.ironsource.mediationsdk.adunit.adapter.listener.InterstitialAdListener
import com.ironsource.mediationsdk.adunit.adapter.utility.AdapterErrorType
import com.ironsource.mediationsdk.logger.IronLog
import java.lang.ref.WeakReference

class PangleInterstitialListener
/**
 * One instance serves as both the load listener and the interaction listener.
 */
constructor(private val listener: InterstitialAdListener,
            private val adapter: WeakReference<PangleInterstitialAdapter>) :
    PAGInterstitialAdLoadListener,
    PAGInterstitialAdInteractionListener{
    override fun onAdClicked() {
        IronLog.ADAPTER_CALLBACK.verbose()
        listener.onAdClicked()
    }

    override fun onAdDismissed() {
        IronLog.ADAPTER_CALLBACK.verbose()
        listener.onAdClosed()
    }

    override fun onAdLoaded(interstitialAd: PAGInterstitialAd) {
        IronLog.ADAPTER_CALLBACK.verbose()
        // Stored before reporting success, so the adapter already holds the ad when
        // onAdLoadSuccess runs.
        adapter.get()?.interstitialAd = interstitialAd
        adapter.get()?.interstitialAdAvailability = true
        listener.onAdLoadSuccess()
    }

    override fun onAdShowed() {
        IronLog.ADAPTER_CALLBACK.verbose()
        listener.onAdOpened()
    }

    override fun onError(code: Int, message: String) {
        IronLog.ADAPTER_CALLBACK.verbose(String.format("Failed to load - error code = %s, message = %s", code, message))
        adapter.get()?.interstitialAdAvailability = false
        listener.onAdLoadFailed(
            // 20001 is Pangle's no-fill error code
            if (code == 20001) {
                AdapterErrorType.ADAPTER_ERROR_TYPE_NO_FILL
            } else {
                // Any other code is reported as internal; the raw code and message are passed on
                // unchanged either way.
                AdapterErrorType.ADAPTER_ERROR_TYPE_INTERNAL
            },
            code,
            message)
    }
}
