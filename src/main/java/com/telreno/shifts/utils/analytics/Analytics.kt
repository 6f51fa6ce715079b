/*
 * Logs named events with parameters from a map, one key-value pair, or a Bundle.
 */
package com.telreno.shifts.utils.analytics

import android.os.Bundle

interface Analytics {
    fun logEvent(event: String, attributes: Map<String, String>?)
    fun logEventWithParam(event: String, key: String, value: String)
    fun bundleEvent(event: String, bundle: Bundle?)
}
