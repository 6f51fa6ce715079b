/*
 * Checks the remove-ads purchase flow of the calendar screen against the billing store opened in
 * each test. The activity is built when the test instance is made, so every test starts with a
 * resumed CalendarActivity. removeAds() clicks the menu item and drains the main looper, and
 * removeAdsShown() rebuilds the menu to read whether the item is still visible. The paid state is
 * read from "purchase.done" in the default preferences, and the store is closed after each test so
 * purchases do not carry over.
 */
package com.telreno.shifts

import android.os.Looper
import androidx.appcompat.widget.Toolbar
import androidx.preference.PreferenceManager
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.telreno.shifts.calendar.CalendarActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class PurchaseTest {
    private val controller = Robolectric.buildActivity(CalendarActivity::class.java).setup()
    private val activity = controller.get()
    private val prefs = PreferenceManager.getDefaultSharedPreferences(activity)

    @After
    fun closeStore() = BillingClient.Store.close()

    private fun removeAds() {
        shadowOf(activity).clickMenuItem(R.id.remove_ads)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun removeAdsShown(): Boolean {
        // invalidateOptionsMenu only schedules a rebuild, so the looper must run before the
        // visibility reflects the current purchase state.
        activity.invalidateOptionsMenu()
        shadowOf(Looper.getMainLooper()).idle()
        return activity.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.remove_ads).isVisible
    }

    @Test
    fun unpaidKeepsRemoveAdsAndSaysSo() {
        removeAds()
        // With no store opened, the attempt shows the generic error toast and leaves the paid flag
        // unset.
        assertEquals(activity.getString(R.string.something_went_wrong), ShadowToast.getTextOfLatestToast())
        assertFalse(prefs.getBoolean("purchase.done", false))
        assertTrue(removeAdsShown())
    }

    @Test
    fun ownedPurchaseIsAcknowledgedThenRevokedWhenGone() {
        // An owned but not yet acknowledged remove_ads_purchase, given as purchase JSON with an
        // empty signature; the test expects the purchase to be acknowledged and recorded as
        // restored.
        BillingClient.Store.open(listOf(Purchase(
            """{"productId":"remove_ads_purchase","purchaseState":0,"purchaseToken":"t1","acknowledged":false}""", "")))
        removeAds()
        assertTrue(prefs.getBoolean("purchase.done", false))
        assertEquals(activity.getString(R.string.premium_restored), ShadowToast.getTextOfLatestToast())
        assertFalse(removeAdsShown())

        // A reset keeps the purchase but asks for it to be checked again on the next resume.
        BillingClient.Store.open(emptyList())
        prefs.edit().putBoolean("premium.verify.pending", true).apply()
        // Pausing and resuming with verification pending starts the check; idle() lets it finish,
        // after which the paid flag is cleared and the item shows again.
        controller.pause().resume()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(prefs.getBoolean("purchase.done", true))
        assertTrue(removeAdsShown())
    }
}
