/*
 * Checks where the app's dialogs and the help and calendar screens send the user: started intents,
 * store and mail links, and preference flags. Stand-alone dialogs are added to a bare
 * HostActivity, and shadowOf(host).nextStartedActivity then hands back, in order, each intent that
 * was started. Calendar tests first store a launch count and a remote config default, then build
 * CalendarActivity, which reads both while it starts. The default preferences stay the same within
 * one test, so values written by a first launch are still there for a second.
 */
package com.telreno.shifts

import android.content.Intent
import org.koin.java.KoinJavaComponent
import com.telreno.shifts.calendar.CalendarActivity
import app.remoteconfig.RemoteConfigManager
import androidx.appcompat.widget.Toolbar
import android.os.Looper
import android.provider.Settings
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.preference.PreferenceManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import ui.dialog.NewCalendarDialog
import ui.dialog.RateAppDialog
import ui.dialog.TaskCalendarDialog

@RunWith(RobolectricTestRunner::class)
class DialogsTest {
    /**
     * A plain AppCompatActivity with no UI of its own, so a dialog's effects are the only ones
     * seen.
     */
    class HostActivity : AppCompatActivity()

    private val host = Robolectric.buildActivity(HostActivity::class.java).setup().get()

    private fun show(dialog: DialogFragment): View {
        /**
         * commitNow adds the fragment at once, so requireView works without draining the looper.
         */
        host.supportFragmentManager.beginTransaction().add(dialog, "dialog").commitNow()
        return dialog.requireView()
    }

    private fun nextStarted(): Intent = shadowOf(host).nextStartedActivity

    @Test
    fun helpButtonsOpenVideoSettingsAndMail() {
        val help = Robolectric.buildActivity(HelpActivity::class.java).setup().get()
        // Each click is followed by reading the intent it started, so started lines up with the
        // list of ids.
        val started = listOf(R.id.watch_video, R.id.optimization, R.id.device_settings, R.id.about_email).map {
            help.findViewById<View>(it).performClick()
            shadowOf(help).nextStartedActivity
        }
        assertEquals(help.getString(R.string.video_tutorial_eng), started[0].dataString)
        assertEquals(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS, started[1].action)
        assertEquals("package:" + help.packageName, started[2].dataString)
        assertEquals(Intent.ACTION_SENDTO, started[3].action)
        assertEquals(help.getString(R.string.my_email), started[3].getStringArrayExtra(Intent.EXTRA_EMAIL)!![0])
        // The mail body ends with the app_version text built from "3.5.0".
        assertTrue(started[3].getStringExtra(Intent.EXTRA_TEXT)!!.endsWith(help.getString(R.string.app_version, "3.5.0")))
    }

    @Test
    fun lowRatingOpensFeedbackMail() {
        val view = show(RateAppDialog())
        view.findViewById<View>(R.id.star_2).performClick()
        view.findViewById<View>(R.id.rate_or_open_feedback).performClick()
        // The mail comes wrapped in a chooser, whose EXTRA_INTENT holds the real send intent.
        val mail = nextStarted().getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, mail.action)
        // A mailto: selector limits the chooser to mail apps while the action stays ACTION_SEND.
        assertEquals("mailto:", mail.selector!!.dataString)
        assertTrue(PreferenceManager.getDefaultSharedPreferences(host).getBoolean("bad.rate.dialog", false))
    }

    @Test
    fun highRatingOpensStoreAndLaterOnlyHides() {
        val view = show(RateAppDialog())
        view.findViewById<View>(R.id.star_5).performClick()
        view.findViewById<View>(R.id.rate_or_open_feedback).performClick()
        // Five stars go to the store page for this package instead of to feedback mail.
        assertEquals("market://details?id=" + host.packageName, nextStarted().dataString)

        val again = RateAppDialog()
        show(again).findViewById<View>(R.id.later).performClick()
        // Lets the dialog's dismissal finish before isAdded is checked.
        host.supportFragmentManager.executePendingTransactions()
        assertFalse(again.isAdded)
        assertNull(shadowOf(host).nextStartedActivity)
    }

    @Test
    fun promoDialogsOpenStoreOrTurnOff() {
        show(TaskCalendarDialog()).findViewById<View>(R.id.ok).performClick()
        assertEquals("market://details?id=com.task.calendar", nextStarted().dataString)

        show(NewCalendarDialog()).findViewById<View>(R.id.no).performClick()
        val prefs = PreferenceManager.getDefaultSharedPreferences(host)
        assertFalse(prefs.getBoolean("new.cal.dialog", true))
        // Declining the new calendar offer also turns the task calendar offer off.
        assertFalse(prefs.getBoolean("task.cal.dialog", true))
        assertNull(shadowOf(host).nextStartedActivity)
    }

    // --- through the calendar screen (add to DialogsTest once CalendarActivity is built) ---

    private fun calendar(launches: Int, googleRating: Boolean = true): CalendarActivity {
        // The stored "onCreate" value sets which launch the calendar behaves as.
        PreferenceManager.getDefaultSharedPreferences(host).edit().putInt("onCreate", launches).apply()
        // Writes into the remote config's default cache obtained from Koin, so SHOW_GOOGLE_RATING
        // reads as the given value without fetching anything.
        KoinJavaComponent.get<RemoteConfigManager>(RemoteConfigManager::class.java).client
            .defaultsCache.snapshot.configs.put("SHOW_GOOGLE_RATING", googleRating.toString())
        return Robolectric.buildActivity(CalendarActivity::class.java).setup().get()
    }

    @Test
    fun menuItemsStartTheirScreensAndLinks() {
        val activity = calendar(1)
        val started = listOf(R.id.help_activity, R.id.privacy_policy, R.id.share_app, R.id.open_new_calendar).map {
            shadowOf(activity).clickMenuItem(it)
            shadowOf(activity).nextStartedActivity
        }
        assertEquals(HelpActivity::class.java.name, started[0].component!!.className)
        assertEquals(activity.getString(R.string.privacy_policy), started[1].dataString)
        val shared = started[2].getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("id=" + activity.packageName))
        assertEquals("market://details?id=com.telreno.shiftwork", started[3].dataString)
    }

    @Test
    fun secondLaunchAsksForStoreReviewOwnDialogWhenTurnedOff() {
        val activity = calendar(2)
        // The second launch records its launch number as the one at which the rating was asked
        // for.
        assertEquals(2, PreferenceManager.getDefaultSharedPreferences(activity).getInt("rating.prompted.at", 0))
        assertNull(activity.supportFragmentManager.findFragmentByTag("rate_app"))
        // The review flow is asked of the Play Store, which this device lacks: its error is logged.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(ShadowLog.getLogs().any { it.msg == "review exception" })

        // rating.prompted.at is still 2 from the first build; with the remote flag off, launch 3
        // shows the app's own RateAppDialog.
        val own = calendar(3, googleRating = false)
        assertTrue(own.supportFragmentManager.findFragmentByTag("rate_app") is RateAppDialog)
    }

    @Test
    fun rateItemShowsFromTheTenthLaunch() {
        fun rateShown(activity: CalendarActivity): Boolean {
            // The menu may be updated by posted work, so the looper runs before the item is read.
            shadowOf(Looper.getMainLooper()).idle()
            return activity.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.rate_app).isVisible
        }
        assertFalse(rateShown(calendar(9)))
        // The limit falls between 9, still hidden, and 10, shown.
        assertTrue(rateShown(calendar(10)))
    }
}
