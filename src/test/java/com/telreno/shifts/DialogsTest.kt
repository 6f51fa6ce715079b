package com.telreno.shifts

import android.content.Intent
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
import ui.dialog.NewCalendarDialog
import ui.dialog.RateAppDialog
import ui.dialog.TaskCalendarDialog

@RunWith(RobolectricTestRunner::class)
class DialogsTest {
    class HostActivity : AppCompatActivity()

    private val host = Robolectric.buildActivity(HostActivity::class.java).setup().get()

    private fun show(dialog: DialogFragment): View {
        host.supportFragmentManager.beginTransaction().add(dialog, "dialog").commitNow()
        return dialog.requireView()
    }

    private fun nextStarted(): Intent = shadowOf(host).nextStartedActivity

    @Test
    fun helpButtonsOpenVideoSettingsAndMail() {
        val help = Robolectric.buildActivity(HelpActivity::class.java).setup().get()
        val started = listOf(R.id.watch_video, R.id.optimization, R.id.device_settings, R.id.about_email).map {
            help.findViewById<View>(it).performClick()
            shadowOf(help).nextStartedActivity
        }
        assertEquals(help.getString(R.string.video_tutorial_eng), started[0].dataString)
        assertEquals(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS, started[1].action)
        assertEquals("package:" + help.packageName, started[2].dataString)
        assertEquals(Intent.ACTION_SENDTO, started[3].action)
        assertEquals(help.getString(R.string.my_email), started[3].getStringArrayExtra(Intent.EXTRA_EMAIL)!![0])
    }

    @Test
    fun lowRatingOpensFeedbackMail() {
        val view = show(RateAppDialog())
        view.findViewById<View>(R.id.star_2).performClick()
        view.findViewById<View>(R.id.rate_or_open_feedback).performClick()
        val mail = nextStarted().getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, mail.action)
        assertEquals("mailto:", mail.selector!!.dataString)
        assertTrue(PreferenceManager.getDefaultSharedPreferences(host).getBoolean("bad.rate.dialog", false))
    }

    @Test
    fun highRatingOpensStoreAndLaterOnlyHides() {
        val view = show(RateAppDialog())
        view.findViewById<View>(R.id.star_5).performClick()
        view.findViewById<View>(R.id.rate_or_open_feedback).performClick()
        assertEquals("market://details?id=" + host.packageName, nextStarted().dataString)

        val again = RateAppDialog()
        show(again).findViewById<View>(R.id.later).performClick()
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
        assertFalse(prefs.getBoolean("task.cal.dialog", true))
        assertNull(shadowOf(host).nextStartedActivity)
    }
}
