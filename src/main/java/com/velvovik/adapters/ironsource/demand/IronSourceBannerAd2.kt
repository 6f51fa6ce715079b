/*
 * Wraps an IronSource demand-only banner as a mediation banner ad. The constructor creates the
 * banner layout with a size taken from the request, registers itself as the banner listener and
 * starts loading for the request's unit id. Every SDK callback acts only when its instance id
 * equals unitId. The first load success or failure is reported to the stored request, which is
 * then cleared. createView returns the layout built in the constructor.
 */
package com.velvovik.adapters.ironsource.demand

import android.app.Activity
import android.view.View
import com.velvovik.internal.content.banner.BannerSize
import com.velvovik.internal.content.nativead.BaseAdLoader
import com.velvovik.mediation.core.AdContent
import com.velvovik.mediation.core.BannerMediationAd
import com.velvovik.mediation.core.BannerViewProvider
import com.velvovik.mediation.api.MediationAdListener
import com.ironsource.mediationsdk.ISBannerSize
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyBannerLayout
import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyBannerListener
import com.ironsource.mediationsdk.logger.IronSourceError
import mq.AdLog
import x8.AdCallback

internal class IronSourceBannerAd2(request: AdContent, activity: Activity?):
    BannerMediationAd(), BannerViewProvider, ISDemandOnlyBannerListener {

    private val bannerLayout: ISDemandOnlyBannerLayout
    /**
     * Holds the request only until the first load result. After that it is null, so a repeated
     * loaded or failed callback reports nothing.
     */
    private var adRequest: AdContent? = request

    init {
        bannerLayout = IronSource.createBannerForDemandOnly(
            activity,
            // Size mode 1 is a large banner, 2 is a medium rectangle
            when ((request as BannerSize).sizeMode) {
                1 -> ISBannerSize.LARGE
                2 -> ISBannerSize.RECTANGLE
                else -> ISBannerSize.BANNER
            }
        )
        // The layout params come from the request, so the view is sized by the request rather than
        // by the chosen ISBannerSize alone.
        bannerLayout.layoutParams = request.createAdaptiveLayoutParams()
        bannerLayout.setBannerDemandOnlyListener(this)

        request as BaseAdLoader
        // This is assigned before the load starts because each callback below compares its
        // instance id against unitId.
        unitId = request.unitId
        IronSource.loadISDemandOnlyBanner(activity, bannerLayout, request.unitId)
    }

    override fun createView(request: AdContent, listener: MediationAdListener?): View {
        return bannerLayout
    }

    override fun destroy() {
        super.destroy()
        // The SDK banner is released only when the layout is not yet destroyed and still holds a
        // banner view, so a second destroy call skips it.
        if (!bannerLayout.isDestroyed && bannerLayout.bannerView != null) {
            IronSource.destroyISDemandOnlyBanner(unitId)
        }
    }

    override fun onBannerAdClicked(instanceId: String?) {
        if (instanceId == unitId) {
            listener?.onAdClicked(this)
        }
    }

    /**
     * Leaving the application is not reported to the listener.
     */
    override fun onBannerAdLeftApplication(instanceId: String?) {}

    override fun onBannerAdLoaded(instanceId: String?) {
        if (instanceId == unitId) {
            adRequest?.let {
                (it as BannerSize).deliverLoadedAd(this, null)
            }
            adRequest = null
        }
    }

    override fun onBannerAdLoadFailed(instanceId: String?, error: IronSourceError?) {
        if (instanceId == unitId) {
            adRequest?.let {
                (it as BaseAdLoader).onError(if (error != null) AdLog.toAdError(error) else AdCallback.NO_FILL)
            }
            adRequest = null
        }
    }

    override fun onBannerAdShown(instanceId: String?) {
        if (instanceId == unitId) {
            listener?.onAdShown(this)
        }
    }
}
