/*
 * Sends analytics events to Firebase Analytics, turning each Analytics call into a Bundle of
 * string parameters and one logEvent call.
 */
package com.telreno.shifts.utils.analytics

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

class ShiftAnalytics(val context: Context) : Analytics {

    /**
     * Obtained once per ShiftAnalytics object and reused by every method.
     */
    private val firebaseAnalytics = FirebaseAnalytics.getInstance(context)

    override fun bundleEvent(event: String, bundle: Bundle?) {
        firebaseAnalytics.logEvent(event, bundle)
    }

    override fun logEvent(event: String, attributes: Map<String, String>?) {
        val bundle = Bundle()
        // Null attributes give an empty bundle, and the event is still logged.
        attributes?.forEach {
            bundle.putString(it.key, it.value)
        }
        firebaseAnalytics.logEvent(event, bundle)
    }

    override fun logEventWithParam(event: String, key: String, value: String) {
        val bundle = Bundle()
        bundle.putString(key, value)
        firebaseAnalytics.logEvent(event, bundle)
    }
}
