/*
 * Declares a single callback, onRemoveAdsClicked, for a remove-ads action.
 */
package com.telreno.shifts.calendar

interface AdRemoveListener {
    fun onRemoveAdsClicked()
}
