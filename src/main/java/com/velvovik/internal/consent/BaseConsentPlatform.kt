/*
 * Drives one consent form as a Runnable that prepares or shows it, acting only while it is the
 * consentForm registered in ServiceLocator.consentFlow. run dispatches to prepare or show
 * according to showRequested and turns any throw into finish(10). finish chooses between waiting
 * for a resumed activity, retrying after a delay, and reporting the code to
 * consentFlow.requestForm; onActivityResumed and the delayed retry re-enter through run.
 * fallbackToSimple swaps in a SimpleConsentDialog that carries over this form's settings.
 */
package com.velvovik.internal.consent

import android.app.Activity
import android.util.Log
import com.velvovik.internal.content.screen.BaseScreenAd
import com.velvovik.internal.services.ServiceLocator
import com.velvovik.sdk.base.AppThreads

internal abstract class BaseConsentPlatform : Runnable {
    var showRequested = false
    var reopenable = true
    var debugGeography = false
    var retryCount = 0
    var privacyPolicyUrl: String? = null
    var activity: Activity? = null

    fun fallbackToSimple() {
        val consentFlow = ServiceLocator.consentFlow
        if (consentFlow.consentForm != this) return
        // A failing simple dialog has nothing further to fall back to, so the flow is asked for a
        // form with code 10.
        if (this is SimpleConsentDialog) {
            consentFlow.requestForm(10)
        } else {
            consentFlow.consentPlatform = 1
            ServiceLocator.log(3, consentFlow, "Create Simple GDPR platform")
            SimpleConsentDialog().apply {
                activity = this@BaseConsentPlatform.activity
                privacyPolicyUrl = this@BaseConsentPlatform.privacyPolicyUrl
                reopenable = this@BaseConsentPlatform.reopenable
                debugGeography = this@BaseConsentPlatform.debugGeography
                retryCount = this@BaseConsentPlatform.retryCount

                // Replace current instance
                consentFlow.consentForm = this
                run()
            }
        }
    }

    abstract fun prepare()
    abstract fun show()

    /**
     * Uses the stored activity, or the tracker's current one if none is stored. A missing,
     * window-less or destroyed activity, or a visible full-screen ad, calls finish(12) and returns
     * null; success caches the activity.
     */
    fun resolveActivity(): Activity? {
        val mActivity = activity
            ?: ServiceLocator.activityTracker.findActivity()
        if (mActivity == null) {
            ServiceLocator.log(6, ServiceLocator.consentFlow, "Activity is null")
            finish(12)
            return null
        } else if (mActivity.window == null) {
            ServiceLocator.log(6, ServiceLocator.consentFlow, "Activity with null windows is passed in.")
            finish(12)
            return null
        } else if (mActivity.isDestroyed) {
            ServiceLocator.log(6, ServiceLocator.consentFlow, "Activity is destroyed")
            finish(12)
            return null
        } else if (BaseScreenAd.activeScreenAd != null) {
            ServiceLocator.log(5, ServiceLocator.consentFlow, "Fullscreen Ad is visible")
            finish(12)
            return null
        }
        activity = mActivity
        return mActivity
    }

    open fun finish(code: Int) {
        val consentFlow = ServiceLocator.consentFlow
        if (consentFlow.consentForm != this) return

        when (code) {
            // With reopenable set, code 12 clears the activity and returns without reporting,
            // leaving onActivityResumed to rerun the form.
            12 -> if (reopenable) {
                // Not found activity, wait until resumed
                activity = null
                return
            }

            // Code 11 reruns this form after 1000 ms while retryCount stays above 1 and
            // consentState.j0() is false. Starting at 3, that gives two retries, and then 11 is
            // reported.
            11 -> if (retryCount > 1 && !ServiceLocator.consentState.j0()) {
                retryCount--
                AppThreads.mainHandler.runDelayed(1000, this)
                return
            }
        }

        consentFlow.requestForm(code)
        activity = null
    }

    internal fun onActivityResumed(activity: Activity) {
        // Once finish(12) has cleared activity, any resumed activity differs from it and reopens
        // the form.
        if (reopenable && activity != this.activity) {
            ServiceLocator.log(3, ServiceLocator.consentFlow, "Open new dialog on Activity resumed")
            this.activity = activity
            run()
        }
    }

    final override fun run() {
        if (ServiceLocator.consentFlow.consentForm != this) return
        try {
            if (showRequested) show() else prepare()
        } catch (t: Throwable) {
            ServiceLocator.log(
                5, ServiceLocator.consentFlow,
                "${if (showRequested) "Show" else "Prepare"} failed ${Log.getStackTraceString(t)}"
            )
            finish(10)
        }
    }
}
