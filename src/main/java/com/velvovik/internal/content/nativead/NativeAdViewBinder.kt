/*
 * Binds one mediation ad at a time into a NativeAdView, through a FrameLayout container that it
 * moves into the view and hands to the ad. bindAd detaches the previous ad, clears old click
 * listeners and fills each asset in its own try block. It then either registers the view at once
 * or leaves registration open for a later registerView call. currentAd and registrationBlocked are
 * the shared state: bindAd opens registration, and registerView closes it before doing anything
 * else, so each bind gets at most one render attempt.
 */
package com.velvovik.internal.content.nativead

import android.content.Context
import android.graphics.Color
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RatingBar
import com.bumptech.glide.d_2
import com.velvovik.internal.content.InitializeExceptionError
import com.velvovik.internal.services.ServiceLocator
import com.velvovik.mediation.LogTagged
import com.velvovik.mediation.MediationAd
import com.velvovik.sdk.android.R
import com.velvovik.sdk.nativead.NativeAdView
import mq.AdLog
import app.data.removeFromParent
import x8.AdCallback
import x8.AdSize

class NativeAdViewBinder(context: Context) : LogTagged {

    override val logTag: String
        get() = "Native Ad View"

    /**
     * This binder owns the container, which is moved into whichever NativeAdView is bound and
     * passed to the ad's detach and render calls.
     */
    val container = FrameLayout(context)
    var registrationBlocked = true
    var currentAd: MediationAd? = null
    var adSize: AdSize? = null

    /**
     * A null lp gives MATCH_PARENT both ways, and any size other than WRAP_CONTENT becomes
     * MATCH_PARENT. WRAP_CONTENT is replaced by the adSize dimension when adSize is set; the width
     * is turned from dp into pixels with rounding, so 320 at density 2.75 gives 880.5, truncated
     * to 880.
     */
    fun createLayoutParams(lp: ViewGroup.LayoutParams?): FrameLayout.LayoutParams {
        return if (lp == null) FrameLayout.LayoutParams(-1, -1) else FrameLayout.LayoutParams(
            if (lp.width != -2) -1 else adSize?.let {
                (it.width * container.context.resources.displayMetrics.density + 0.5f).toInt()
            } ?: lp.width,
            if (lp.height != -2) {
                -1
            } else {
                adSize?.calculateHeight(container.context) ?: lp.height
            }
        )
    }

    fun bindAd(adView: NativeAdView, ad: MediationAd, index: Int) {
        val prevAd = currentAd
        if (prevAd != null) {
            // An equal ad (by ==) returns before any work, so the current binding's listeners,
            // assets and registration stay as they are.
            if (prevAd == ad) return
            try {
                if (currentAd === prevAd) {
                    currentAd = null
                    prevAd.onDetachFromView(adView, container, adView)
                }
            } catch (e: AssertionError) {
                // AssertionError is rethrown here and in each block below, while any other
                // Throwable is only logged, so the later steps still run.
                throw e
            } catch (e: Throwable) {
                ServiceLocator.log(
                    Log.ERROR, this,
                    "Detach from view error " + Log.getStackTraceString(e)
                )
            }
        }
        currentAd = ad

        // Listeners left from the previous ad are removed so they cannot fire for the new one.
        if (adView.hasOnClickListeners()) {
            adView.setOnClickListener(null)
        }
        for (clickableView in adView.clickableViews) {
            if (clickableView.hasOnClickListeners()) {
                clickableView.setOnClickListener(null)
            }
        }
        // The view's children are cleared and the container is moved in only when it is not
        // already a direct child. removeAllViewsInLayout skips the layout pass, so requestLayout
        // schedules one.
        if (container.parent != adView) {
            adView.removeAllViewsInLayout()
            adView.requestLayout()
            container.removeFromParent()
            adView.addView(container)
        }
        try {
            d_2.z(adView, container, index, ad)
        } catch (e: AssertionError) {
            throw e
        } catch (e: Throwable) {
            ServiceLocator.log(
                Log.ERROR, this,
                "Populate Ad Choices asset " + Log.getStackTraceString(e)
            )
        }
        try {
            d_2.x(adView, ad)
        } catch (e: AssertionError) {
            throw e
        } catch (e: Throwable) {
            ServiceLocator.log(
                Log.ERROR, this,
                "Populate Ad Media asset " + Log.getStackTraceString(e)
            )
        }

        try {
            d_2.w(adView, ad)
        } catch (e: AssertionError) {
            throw e
        } catch (e: Throwable) {
            ServiceLocator.log(
                Log.ERROR, this,
                "Populate Ad Text assets " + Log.getStackTraceString(e)
            )
        }
        try {
            d_2.A(adView, ad)
        } catch (e: AssertionError) {
            throw e
        } catch (e: Throwable) {
            ServiceLocator.log(
                Log.ERROR, this,
                "Populate Ad Icon assets " + Log.getStackTraceString(e)
            )
        }

        try {
            val starRatingView = adView.starRatingView
            val rating = ad.starRating
            if (starRatingView != null) {
                // A rating of at least 3.0 shows the view, while a null or lower rating hides it
                // with GONE. A view that is not a RatingBar is made visible without a value.
                if (rating != null && !(rating < 3.0)) {
                    starRatingView.visibility = View.VISIBLE
                    if (starRatingView is RatingBar) {
                        starRatingView.rating = rating.toFloat()
                    }
                } else {
                    starRatingView.visibility = View.GONE
                }
            }
        } catch (e: AssertionError) {
            throw e
        } catch (e: Throwable) {
            ServiceLocator.log(
                Log.ERROR, this,
                "Populate Ad Star Rating assets " + Log.getStackTraceString(e)
            )
        }
        // The body divider is toggled only for ad sizes under 50 in height, and it is hidden when
        // the body is null or empty.
        if (adSize != null && adSize!!.height < 50) {
            adView.findViewById<View?>(R.id.cas_native_body_divider)?.let { divider ->
                divider.visibility = if (ad.body.isNullOrEmpty()) View.GONE else View.VISIBLE
            }
        }

        registrationBlocked = false
        if (adView.isAttachedToWindow) {
            registerView(adView)
        } else {
            ServiceLocator.log(
                Log.DEBUG,
                this,
                "The ad registration postponed until the view is attached to the window"
            )
        }
    }

    fun registerView(adView: NativeAdView) {
        // The flag is set again before the ad and listener checks, so a missing ad, a lost
        // listener, expiry or a render failure each use up the single attempt for this bind.
        if (registrationBlocked) return

        registrationBlocked = true
        val ad = currentAd ?: return
        val listener = ad.getListener()
        if (listener == null) {
            if (AdLog.isLoggable(this, Log.WARN)) {
                ServiceLocator.log(
                    Log.WARN,
                    this,
                    ad.sourceName + ": Track Native Ad View skipped with mediation ad listener lost"
                )
            }
            return
        }
        if (ad.isExpired) {
            listener.onAdExpired(ad)
            return
        } else {
            try {
                ad.onRenderedInView(adView, container, adView, listener)
            } catch (e: UnsupportedOperationException) {
                // This reports code 0 and returns, so onAdRendered is not called.
                listener.onAdRenderFailed(ad, AdCallback(0, "The ad may have already been destroyed"))
                return
            } catch (e: Throwable) {
                val exception = InitializeExceptionError(
                    e.message ?: "The Native ad render failed", e
                )
                listener.onAdRenderFailed(ad, exception)
                return
            }
        }
        // After rendering, the container may have no ViewGroup parent. It is then re-added under
        // the view's first child if that child is a ViewGroup, or else directly under the view. A
        // wrapper parent other than the view gets a transparent background.
        container.parent.let {
            if (it !is ViewGroup) {
                val childRoot = adView.getChildAt(0)
                if (childRoot is ViewGroup) {
                    childRoot.addView(container)
                } else {
                    adView.addView(container)
                }
            } else if (it != adView) {
                // Has parent wrapper, make it transparent
                it.setBackgroundColor(Color.TRANSPARENT)
            }
        }
        // onAdRendered is not sent after onAdRenderFailed, since the catch blocks return.
        listener.onAdRendered(ad)
    }
}
