/*
 * Implements the LevelPlay network adapter for this custom network. init reports success at once
 * without reading the ad data or context, and does nothing when no listener is given. Both version
 * getters return fixed strings, and isUsingActivityBeforeImpression answers false for every ad
 * format.
 */
package com.ironsource.adapters.custom.cas

import android.content.Context
import com.ironsource.mediationsdk.adunit.adapter.BaseAdapter
import com.ironsource.mediationsdk.adunit.adapter.listener.NetworkInitializationListener
import com.ironsource.mediationsdk.adunit.adapter.utility.AdData
import com.unity3d.mediation.LevelPlay
import settings.AdsSettings

class CASCustomAdapter : BaseAdapter() {
    override fun init(
            data: AdData,
            context: Context,
            listener: NetworkInitializationListener?
    ) {
        listener?.onInitSuccess()
    }

    override fun getNetworkSDKVersion(): String {
        // Reads the shared services holder before reporting the version
        val services = AdsSettings.services
        return "4.8.2-beta1"
    }

    override fun getAdapterVersion(): String {
        return "9.6.0.0"
    }

    override fun isUsingActivityBeforeImpression(format: LevelPlay.AdFormat): Boolean {
        return false
    }
}
