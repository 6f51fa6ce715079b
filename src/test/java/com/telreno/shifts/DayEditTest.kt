/*
 * Drives the calendar screen's day dialog under Robolectric against a fixed schedule "A" whose
 * three-day pattern starts today. Each test opens the dialog through tap, acts on one of its
 * controls, drains the main looper, and then checks the stored overrides, the stored pattern start
 * and what calendarSettings.primary reports per epoch day. Overrides are kept under "<schedule
 * code>:<epoch day>" in the "shift_overrides" preferences. Pattern settings go in the package
 * preferences under keys prefixed with that code. Robolectric gives each test fresh preferences,
 * so @Before sets up the same schedule every time.
 */
package com.telreno.shifts

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.calendar.DayShiftFragment
import app.media.metadata.MetadataDecoder
import com.telreno.shifts.calendar.CalendarActivity
import com.telreno.shifts.settings.PatternPickerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import prefs.PackageUtils
import java.time.Duration
import java.time.LocalDate
import java.time.ZoneId
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class DayEditTest {
    private val app = RuntimeEnvironment.getApplication()
    private val prefs = PackageUtils.getPreferences(app)
    private val overrides = app.getSharedPreferences("shift_overrides", Context.MODE_PRIVATE)
    /**
     * Epoch day in the device's own zone; it is the base for every day number, override key and
     * stored pattern start below.
     */
    private val today = Calendar.getInstance().let { MetadataDecoder.toEpochDay(it.timeInMillis, it.timeZone) }

    // Schedule "A": pattern 1 (day, night, off) started today.
    @Before
    fun schedule() {
        // Turning the edit hint off keeps its view from covering the calendar;
        // editHintShowsUntilOk turns it back on.
        prefs.edit().putString("shift_code_name", "A").putString("Aalgorithm", "1")
            .putLong("AstartEpochDay", today).putBoolean("day.edit.hint", false).apply()
    }

    private fun calendar() = Robolectric.buildActivity(CalendarActivity::class.java).setup().get()

    // Taps the day's cell in the calendar; clicks right after the dialog opened are ignored.
    private fun tap(activity: CalendarActivity, day: Long): View? {
        val date = Calendar.getInstance()
        // Turns the epoch day back into local midnight, so goTo lands on the page that holds that
        // day.
        date.timeInMillis = LocalDate.ofEpochDay(day).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()
        activity.calendar!!.goTo(date, false, false)
        // Lets the calendar build the new page first; until then no cell carries the tag and
        // findViewWithTag returns null.
        idle()
        activity.calendar!!.findViewWithTag<View>(day).performClick()
        // Running the clock past the ignore window lets the caller's later clicks on dialog
        // controls take effect.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // Null when no dialog fragment was added, which lockedClicksOpenNothing relies on.
        return (activity.supportFragmentManager.findFragmentByTag("day_shift_dialog") as DialogFragment?)?.view
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun setDayThenRestore() {
        val activity = calendar()
        val day = today + 4 // pattern gives night (4 mod 3 = 1)
        tap(activity, day)!!.findViewById<ViewGroup>(R.id.shift_rows).getChildAt(0).performClick() // day
        idle()
        // Row 0 is stored as override value 0, so the override holds the shift index itself, not
        // the row's position.
        assertEquals(0, overrides.getInt("A:$day", -1))
        assertEquals(0, activity.calendarSettings.primary.shiftIndexFor(day))
        // Only the one day changes: day + 3 is today + 7, and 7 mod 3 = 1 is still night, which
        // shiftIndexFor reports as 2.
        assertEquals(2, activity.calendarSettings.primary.shiftIndexFor(day + 3))
        assertNull(activity.supportFragmentManager.findFragmentByTag("day_shift_dialog"))

        tap(activity, day)!!.findViewById<View>(R.id.restore).performClick()
        idle()
        assertFalse(overrides.contains("A:$day"))
        // With the override gone the pattern applies again: position 1, night, index 2.
        assertEquals(2, activity.calendarSettings.primary.shiftIndexFor(day))
    }

    @Test
    fun startPatternClearsLaterEdits() {
        // One edit before the new start (today + 1) and one after it (today + 20); only the later
        // one should be removed.
        overrides.edit().putInt("A:${today + 1}", 4).putInt("A:${today + 20}", 4).apply()
        val activity = calendar()
        val start = today + 10
        tap(activity, start)!!.findViewById<View>(R.id.start_pattern).performClick()
        idle()
        // Edits exist from that day on: the warning is asked first.
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals(start, prefs.getLong("AstartEpochDay", 0))
        assertEquals(4, overrides.getInt("A:${today + 1}", -1))
        assertFalse(overrides.contains("A:${today + 20}"))
        // The toast counts removed edits: only today + 20 is on or after today + 10, so 1.
        assertEquals(app.getString(R.string.day_edit_reset_count, 1), ShadowToast.getTextOfLatestToast())
        // The cycle now counts from start: start + 3 is at 3 mod 3 = 0, the first shift, index 0.
        assertEquals(0, activity.calendarSettings.primary.shiftIndexFor(start + 3))
    }

    @Test
    fun customPatternFromPickerStartsOnDay() {
        // A four-day custom draft stored under the schedule's code prefix, which the picker's
        // "custom" answer selects.
        prefs.edit().putString("Acustom draft", "0,0,2,3").apply()
        val activity = calendar()
        val start = today + 2
        val dialog = tap(activity, start)!!
        dialog.findViewById<View>(R.id.choose_pattern).performClick()
        val picker = shadowOf(activity).nextStartedActivityForResult
        assertEquals(PatternPickerActivity::class.java.name, picker.intent.component!!.className)
        // The dialog from the first tap stays open while the picker runs, so the same view is used
        // for start_pattern afterwards.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().putExtra("picked", "custom"))
        idle()
        dialog.findViewById<View>(R.id.start_pattern).performClick()
        idle()
        // The four draft values fill days 0 to 3 from start, and day 4 wraps around to the draft's
        // first value, 0.
        assertEquals(listOf(0, 0, 2, 3, 0), (0..4).map { activity.calendarSettings.primary.shiftIndexFor(start + it) })
    }

    @Test
    fun lockedClicksOpenNothing() {
        prefs.edit().putBoolean("lock_screen_clicks", true).apply()
        // With clicks locked, the tap adds no dialog fragment, so tap returns null.
        assertNull(tap(calendar(), today))
    }

    @Test
    fun notificationPermissionAnswerAfterFirstStartIsRead() {
        val activity = calendar()
        tap(activity, today)!!.findViewById<View>(R.id.start_pattern).performClick()
        idle()
        val request = shadowOf(activity).lastRequestedPermission
        // The first pattern start asks for the notification permission with request code 44.
        assertEquals(44, request.requestCode)
        shadowOf(activity).grantPermissions(*request.requestedPermissions)
        // Called by hand because the shadow only records grants; 0 is
        // PackageManager.PERMISSION_GRANTED.
        activity.onRequestPermissionsResult(44, request.requestedPermissions, intArrayOf(0))
        assertTrue(ShadowLog.getLogsForTag("Analytics").any { it.msg.startsWith("MainNotificationsGranted") })
    }

    @Test
    fun editHintShowsUntilOk() {
        prefs.edit().putBoolean("day.edit.hint", true).apply()
        val activity = calendar()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.day_edit_hint).visibility)
        activity.findViewById<View>(R.id.day_edit_hint_ok).performClick()
        assertEquals(View.GONE, activity.findViewById<View>(R.id.day_edit_hint).visibility)
        // The hint's OK button also stores false, so the hint stays hidden on the next launch.
        assertFalse(prefs.getBoolean("day.edit.hint", true))
    }
}
