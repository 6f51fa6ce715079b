/*
 * Banner ad unit that forwards each load to b_2.d with itself and the listener, and stores
 * whatever e_2 arrives through the c_2 setTranslator hook. destroyAd calls b() on that translator
 * and then drops the reference, so the unit holds none until setTranslator is called again.
 */
package com.ironsource.adapters.custom.cas

import android.app.Activity
import com.velvovik.adapters.ironsource.core.b_2
import com.velvovik.adapters.ironsource.core.c_2
import com.velvovik.adapters.ironsource.core.e_2
import com.ironsource.mediationsdk.ISBannerSize
import com.ironsource.mediationsdk.adunit.adapter.BaseBanner
import com.ironsource.mediationsdk.adunit.adapter.listener.BannerAdListener
import com.ironsource.mediationsdk.adunit.adapter.utility.AdData
import com.ironsource.mediationsdk.model.NetworkSettings

class CASCustomBanner(settings: NetworkSettings) : BaseBanner(settings), c_2 {
    private var translator: e_2? = null

    fun getTranslator(): e_2? = translator

    override fun setTranslator(value: e_2?) {
        translator = value
    }

    override fun destroyAd(data: AdData) {
        // With no translator set, this skips the call and only clears the field.
        translator?.b()
        translator = null
    }

    override fun loadAd(
            data: AdData,
            activity: Activity,
            size: ISBannerSize,
            listener: BannerAdListener
    ) {
        b_2.d(
                data,
                this,
                listener
        )
    }
}
