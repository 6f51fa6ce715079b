/*
 * Rewarded video ad unit built the same way as the interstitial unit: loading is handed to b_2.d
 * with this unit and its listener, and the e_2 stored by setTranslator drives availability,
 * showing and teardown.
 */
package com.ironsource.adapters.custom.cas

import android.app.Activity
import android.content.Context
import callback.AdCallback
import com.velvovik.adapters.ironsource.core.b_2
import com.velvovik.adapters.ironsource.core.c_2
import com.velvovik.adapters.ironsource.core.e_2
import com.ironsource.mediationsdk.adunit.adapter.BaseRewardedVideo
import com.ironsource.mediationsdk.adunit.adapter.listener.RewardedVideoAdListener
import com.ironsource.mediationsdk.adunit.adapter.utility.AdData
import com.ironsource.mediationsdk.model.NetworkSettings

class CASCustomRewardedVideo(settings: NetworkSettings) : BaseRewardedVideo(settings), c_2 {
    private var translator: e_2? = null

    fun getTranslator(): e_2? = translator

    override fun setTranslator(value: e_2?) {
        translator = value
    }

    override fun destroyAd(data: AdData) {
        translator?.b()
        translator = null
    }

    override fun isAdAvailable(data: AdData): Boolean {
        // Returns false both when no translator is stored and when its e value is null.
        return translator?.e != null
    }

    override fun loadAd(
            data: AdData,
            context: Context,
            listener: RewardedVideoAdListener
    ) {
        b_2.d(
                data,
                this,
                listener
        )
    }

    override fun showAd(
            data: AdData,
            activity: Activity,
            listener: RewardedVideoAdListener
    ) {
        // A local copy of the property is needed for the smart cast; showing is then delegated to
        // the translator's c with the rewarded listener.
        val translator = translator
        if (translator != null) {
            translator.c(listener)
            return
        }
        // Nothing was loaded, report the failure
        listener.onAdShowFailed(1, AdCallback.notReady.message())
    }
}
