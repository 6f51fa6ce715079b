/*
 * Adapts a Yandex NativeAd to the mediation native base. The constructor copies the assets into
 * base fields and decides whether there is media content and its aspect ratio.
 * createMediaContentView lazily builds a single MediaView. onRenderedInView wraps the rendered
 * child in a NativeAdView and binds the container's views. A binding failure is reported as a show
 * failure. SDK events are delivered to this object from construction until destroy removes the
 * listener.
 */
package com.velvovik.adapters.yango

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.velvovik.mediation.MediaNativeBase
import com.velvovik.mediation.api.MediationAdListener
import com.velvovik.sdk.nativead.NativeAdContainer
import com.velvovik.sdk.nativead.NativeAdContentLayout
import com.yandex.mobile.ads.common.AdBindingResult
import com.yandex.mobile.ads.common.ImpressionData
import com.yandex.mobile.ads.nativeads.MediaView
import com.yandex.mobile.ads.nativeads.NativeAd
import com.yandex.mobile.ads.nativeads.NativeAdEventListener
import com.yandex.mobile.ads.nativeads.NativeAdView
import com.yandex.mobile.ads.nativeads.NativeAdViewBinder
import x8.AdCallback
import java.util.Objects
import kotlin.math.roundToInt

internal class YangoNativeAd(ad: NativeAd) : MediaNativeBase(), NativeAdEventListener {

    private val nativeAd: NativeAd = ad
    private var mediaView: MediaView? = null

    init {
        ad.setNativeAdEventListener(this)

        setCreativeId(YangoAdUtils.getCreativeId(ad.adInfo))

        val assets = ad.adAssets
        headline = assets.title
        advertiser = assets.domain
        adLabel = assets.sponsored
        callToAction = assets.callToAction
        price = assets.price
        // Warning text takes the place of the body when present. onRenderedInView later compares
        // the body view's text with the warning to choose the binder slot.
        body = assets.warning?.value ?: assets.body
        assets.icon?.drawable?.let { drawable ->
            setIcon(drawable)
        }
        assets.image?.drawable?.let { drawable ->
            setMediaImage(drawable)
        }

        hasAdChoices = ad.adAssets.isFeedbackAvailable

        hasMediaContent = false
        mediaContentHeightRequired = 0

        // A media asset wins. Otherwise the media image sets the aspect ratio, for example 1200 by
        // 628 gives about 1.91. With neither, hasMediaContent stays false. hasVideoContent is only
        // set from a media asset.
        assets.media?.let {
            hasMediaContent = true
            hasVideoContent = it.hasVideo
            mediaContentAspectRatio = it.aspectRatio
        } ?: mediaImage?.let { image ->
            hasMediaContent = true
            // The float height makes this a float division rather than an integer division.
            mediaContentAspectRatio = image.intrinsicWidth / image.intrinsicHeight.toFloat()
        }

        starRating = assets.rating?.toDouble()
        reviewCount = assets.reviewCount
    }

    override fun createAdChoicesContentView(context: Context): View? {
        if (nativeAd.adAssets.isFeedbackAvailable) {
            val view = ImageView(context)
            view.scaleType = ImageView.ScaleType.FIT_CENTER
            val dpi = context.resources.displayMetrics.density
            // The view is 15 by 18 dp, for example 30 by 36 pixels at density 2. When feedback is
            // unavailable, null is returned.
            view.layoutParams = FrameLayout.LayoutParams(
                (dpi * 15f).roundToInt(), (dpi * 18f).roundToInt()
            )
            return view
        }
        return null
    }

    override fun createMediaContentView(context: Context): View? {
        // Created once and reused afterwards. It stays null without media content, so the binder
        // then receives a null media view.
        if (mediaView == null && hasMediaContent)
            mediaView = MediaView(context)
        return mediaView
    }

    override fun destroy() {
        super.destroy()
        // The listener is removed so that no later SDK event reaches this destroyed ad.
        nativeAd.setNativeAdEventListener(null)
    }

    override fun onAdClicked() {
        listener?.onAdClicked(this)
    }

    override fun onImpression(data: ImpressionData?) {
        YangoAdUtils.handleImpression(this, data)
    }

    override fun onRenderedInView(
        parent: ViewGroup, child: ViewGroup,
        container: NativeAdContainer, listener: MediationAdListener
    ) {
        val nativeAdView = NativeAdView(Objects.requireNonNull(parent.context))
        // The child is moved into the NativeAdView, which is then appended to the parent in its
        // place.
        parent.removeView(child)
        nativeAdView.addView(child)
        parent.addView(nativeAdView)

        container as NativeAdContentLayout
        val builder = NativeAdViewBinder.Builder(nativeAdView)
            .setTitleView(container.headlineView)
            .setDomainView(container.advertiserView)
            .setCallToActionView(container.callToActionView)
            .setPriceView(container.priceView)
            .setSponsoredView(container.adLabelView)
            .setReviewCountView(container.reviewCountView)
            .setIconView(container.iconView)
            .setMediaView(mediaView)
            .setFeedbackView(container.adChoicesView?.getChildAt(0) as? ImageView)

        // A body view whose text equals the warning is bound as the warning view. Any other body
        // view is bound as the body.
        container.bodyView?.let {
            if (it.text?.toString() == nativeAd.adAssets.warning?.value) {
                builder.setWarningView(it)
            } else {
                builder.setBodyView(it)
            }
        }
        when (val result = nativeAd.bindNativeAd(builder.build())) {
            is AdBindingResult.Success -> {
                // The wrapper is made visible only after binding succeeds.
                nativeAdView.visibility = View.VISIBLE
            }

            is AdBindingResult.Failure -> {
                // A missing asset gives code 2 naming the view. Otherwise the exception message is
                // reported.
                result.missingAssetName?.let { viewName ->
                    val error =
                        AdCallback(2, "Missing asset view for $viewName")
                    listener.onAdShowFailed(this, error)
                } ?: listener.onAdShowFailed(this, AdCallback(result.exception.message))
            }
        }
    }
}
