/*
 * Robolectric tests of the ad flow that starts at app launch. Each launch goes through the
 * launcher intent and lets the main looper run for two seconds. It then checks that the calendar
 * comes next and collects the Analytics events whose names start with N_AD_FLOW. One test compares
 * an unpaid launch with a launch after a remove_ads_purchase is placed in BillingClient.Store. The
 * other checks that one adapter run twice logs the not-initialised event only once.
 */
package com.telreno.shifts

import android.os.Looper
import app.task.TaskRunnable
import app.ui.SplashCallback
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.telreno.shifts.calendar.CalendarActivity
import com.velvovik.internal.main.MainAdAdapter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SplashTest {
    /**
     * Closes the store after each test, so a purchase opened by one test is not present in the
     * next.
     */
    @After
    fun closeStore() = BillingClient.Store.close()

    /** Starts the launcher activity and returns the calendar it goes on to, with the ad flow's events. */
    private fun launch(): Pair<CalendarActivity, List<String>> {
        // Clearing first keeps only this launch's events, which matters because the first test
        // launches twice.
        ShadowLog.clear()
        val app = RuntimeEnvironment.getApplication()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val splash = Robolectric.buildActivity(SplashActivity::class.java, intent).setup().get()
        // Delayed main-looper posts run within these two seconds before the next started activity
        // is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(CalendarActivity::class.java.name, next.component!!.className)
        // Only each message's first word is kept, so "N_AD_FLOW_STARTED extra" compares as
        // "N_AD_FLOW_STARTED".
        val events = ShadowLog.getLogsForTag("Analytics").map { it.msg.substringBefore(' ') }.filter { it.startsWith("N_AD_FLOW") }
        return Robolectric.buildActivity(CalendarActivity::class.java, next).setup().get() to events
    }

    @Test
    fun unpaidAsksTheAdNetworkPaidSkipsIt() {
        // Unpaid: the ad network is asked; its answer here (not initialised) shows no ad.
        val (calendar, unpaid) = launch()
        assertEquals(listOf("N_AD_FLOW_STARTED", "N_AD_FLOW_CAS_NOT_INITIALIZED"), unpaid)

        BillingClient.Store.open(listOf(Purchase(
            """{"productId":"remove_ads_purchase","purchaseState":0,"purchaseToken":"t1","acknowledged":true}""", "")))
        shadowOf(calendar).clickMenuItem(R.id.remove_ads)
        // Runs work posted by the menu click before the second launch checks for the premium
        // event.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("N_AD_FLOW_PREMIUM"), launch().second)
    }

    @Test
    fun aSecondInitAnswerDoesNotReachTheSameSplashAgain() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // Cleared after setup so the count covers only the two runs below.
        ShadowLog.clear()
        // The ad network answers a later attempt on the same adapter: its earlier listeners are gone.
        val adapter = MainAdAdapter().apply { g = "Ad service not reachable"; j = arrayListOf(SplashCallback(splash)) }
        // The same adapter runs twice, yet the assertion expects exactly one event.
        repeat(2) { TaskRunnable(26, adapter).run() }
        assertEquals(1, ShadowLog.getLogsForTag("Analytics").count { it.msg.startsWith("N_AD_FLOW_CAS_NOT_INITIALIZED") })
    }
}
