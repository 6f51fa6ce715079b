/*
 * Keeps a banner loader's requested size and a size mode derived from it, and turns them into
 * pixel layout parameters. onAdConfigured updates size, mode and, except for format 7, the numeric
 * format together. copyStateFrom and isCompatibleWith move or compare sizes between loaders. Pixel
 * sizes use the display density of the ServiceLocator context.
 */
package com.velvovik.internal.content.banner

import android.view.ViewGroup
import ads.AdSize
import com.velvovik.internal.content.nativead.BaseAdLoader
import com.velvovik.internal.services.ServiceLocator
import com.velvovik.mediation.core.AdContent

open class BannerSize(format: Int, placementId: String) : BaseAdLoader(format, placementId), AdContent {

    companion object {
        const val MODE_ADAPTIVE = 2
        private const val MODE_MEDIUM = 1
        const val MODE_INLINE = 0
        private const val MODE_CUSTOM = 3
    }

    /**
     * Formats 4 and 7 start adaptive and every other format starts inline; size below follows this
     * choice.
     */
    var sizeMode: Int = if (format == 4 || format == 7) {
        MODE_ADAPTIVE
    } else {
        MODE_INLINE
    }
        private set

    var size: AdSize = if (sizeMode == MODE_ADAPTIVE) AdSize.ADAPTIVE else AdSize.DEFAULT
        private set

    /**
     * Does nothing when the size is unchanged. The mode comes from the resolved size, so a size
     * that resolves to none of the three standard sizes becomes custom.
     */
    final override fun onAdConfigured(newSize: AdSize) {
        if (size != newSize) {
            size = newSize
            val bannerSize = newSize.resolve()
            sizeMode = when {
                bannerSize == AdSize.DEFAULT -> MODE_INLINE
                bannerSize == AdSize.MEDIUM -> MODE_MEDIUM
                bannerSize == AdSize.ADAPTIVE -> MODE_ADAPTIVE
                else -> MODE_CUSTOM
            }
            // Format 7 keeps its format; others follow the new size
            if (format != 7) {
                // Adaptive maps to 4, a bounded size to 3, anything else to 2.
                format = when {
                    sizeMode == MODE_ADAPTIVE -> 4
                    newSize.isBounded() -> 3
                    else -> 2
                }
            }
        }
    }

    /**
     * Another banner fits only if it is no wider and no taller than this one; loaders that are not
     * AdContent are always accepted.
     */
    final override fun isCompatibleWith(other: BaseAdLoader): Boolean {
        return if (other is AdContent) {
            val otherSize = (other as BannerSize).size
            otherSize.width <= size.width && otherSize.height <= size.height
        } else true
    }

    final override fun copyStateFrom(other: BaseAdLoader) {
        super.copyStateFrom(other)
        if (other is AdContent) {
            val otherBanner = other as BannerSize
            size = otherBanner.size
            sizeMode = otherBanner.sizeMode
        }
    }

    // Standard size of the current mode; custom mode uses the configured size
    fun createAdaptiveLayoutParams(): ViewGroup.LayoutParams {
        val density = ServiceLocator.instance.getContext().resources.displayMetrics
        val adSize = when (sizeMode) {
            MODE_INLINE -> AdSize.DEFAULT
            MODE_MEDIUM -> AdSize.MEDIUM
            MODE_ADAPTIVE -> AdSize.ADAPTIVE
            else -> size
        }
        val width = adSize.width
        val height = adSize.height
        // Converts dp to pixels with rounding: 50 dp at density 2.75 gives 137.5 + 0.5, truncated
        // to 138.
        return ViewGroup.LayoutParams(
            (width * density.density + 0.5f).toInt(),
            (height * density.density + 0.5f).toInt()
        )
    }

    fun createBoundedLayoutParams(): ViewGroup.LayoutParams {
        val density = ServiceLocator.instance.getContext().resources.displayMetrics
        val boundedHeight = size.height
        // Only the height is capped, at 250 dp, so a 300 by 600 size yields 300 by 250 before
        // scaling.
        val height = if (boundedHeight >= 250) 250 else boundedHeight
        val width = size.width
        return ViewGroup.LayoutParams(
            (width * density.density + 0.5f).toInt(),
            (height * density.density + 0.5f).toInt()
        )
    }
}
