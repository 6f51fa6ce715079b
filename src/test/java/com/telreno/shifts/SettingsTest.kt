/*
 * Drives the settings screens under Robolectric and checks what each row writes to preferences and
 * what the calendar shows afterwards. tapRow() lays out a screen's RecyclerView so the row's view
 * holder exists, clicks it and drains the main looper; choose() and enter() then answer the
 * single-choice or text AlertDialog that the row opened. Rows are addressed by fixed positions in
 * each screen's list, so adding or moving a row changes what these tests tap. The last test leaves
 * the calendar paused while settings change and checks that it shows them once resumed.
 */
package com.telreno.shifts

import android.app.Activity
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.telreno.shifts.calendar.CalendarActivity
import com.telreno.shifts.settings.AlarmSettingsActivity
import com.telreno.shifts.settings.ColorSettingsActivity
import com.telreno.shifts.settings.ScheduleNamesActivity
import com.telreno.shifts.settings.SettingsActivity
import com.telreno.shifts.settings.ShiftNamesActivity
import androidx.preference.PreferenceFragmentCompat
import com.jaredrummler.android.colorpicker.ColorPreferenceCompat
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import prefs.PackageUtils
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    /**
     * A getter, so each use reads the preferences of the application created for the running test.
     */
    private val prefs get() = PackageUtils.getPreferences(RuntimeEnvironment.getApplication())

    /** Taps row [position] of the settings list of [activity]. */
    private fun tapRow(activity: Activity, position: Int) {
        val list = activity.findViewById<RecyclerView>(R.id.settings_list)
        // Without measure and layout no holders are attached, so findViewHolderForAdapterPosition
        // returns null and the !! fails.
        list.measure(1080, 1920); list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * The cast fails if the newest dialog is not an AppCompat AlertDialog.
     */
    private fun latestDialog() = ShadowDialog.getLatestDialog() as AlertDialog

    /** Picks [index] in the open single-choice dialog. */
    private fun choose(index: Int) {
        val listView = latestDialog().listView
        // The item id passed is the index itself; the click goes through the list's item click
        // path, as a tap would.
        listView.performItemClick(listView.getChildAt(index), index, index.toLong())
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Types [text] into the open text dialog and presses OK. */
    private fun enter(text: String) {
        val dialog = latestDialog()
        dialog.findViewById<EditText>(R.id.edit_text)!!.setText(text)
        // Clicking the positive button runs the dialog's own click handling rather than calling a
        // listener directly.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun switchRowSavesShowLetters() {
        val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        // Row 5 is "show letters" (after two headers, the two name pages and lock-screen clicks).
        tapRow(activity, 5)
        // The preference starts unset, read as false, so one tap must save true.
        assertTrue(prefs.getBoolean("show_letters", false))
        val list = activity.findViewById<RecyclerView>(R.id.settings_list)
        // The row's own switch is read again, so the row must show the value it just saved.
        assertTrue(list.findViewHolderForAdapterPosition(5)!!.itemView.findViewById<SwitchCompat>(R.id.row_switch).isChecked)
    }

    @Test
    fun firstDayWithNothingSavedIsTheCalendars() {
        prefs.edit().putBoolean("day.edit.hint", false).apply()
        val calendar = Robolectric.buildActivity(CalendarActivity::class.java).setup().get()
        // With no first-day preference saved, the calendar starts weeks on Monday, and the
        // settings row must agree.
        assertEquals(Calendar.MONDAY, calendar.calendarSettings.primary.firstDayOfWeek)
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        tapRow(settings, 8)
        // firstDayArray: Monday, Sunday, Saturday.
        assertEquals(0, latestDialog().listView.checkedItemPosition)
        val row = settings.findViewById<RecyclerView>(R.id.settings_list).findViewHolderForAdapterPosition(8)!!.itemView
        assertEquals(settings.resources.getStringArray(R.array.firstDayArray)[0], row.findViewById<TextView>(R.id.summary).text)
    }

    @Test
    fun colourRowOpensColourPage() {
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        // The colours row starts ColorSettingsActivity; the test builds that activity from the
        // recorded intent.
        tapRow(settings, 9)
        val started = shadowOf(settings).nextStartedActivity
        assertEquals(ColorSettingsActivity::class.java.name, started.component!!.className)
        val colours = Robolectric.buildActivity(ColorSettingsActivity::class.java, started).setup().get()
        // The cast fails if the fragment under this tag is not a PreferenceFragmentCompat.
        val fragment = colours.supportFragmentManager.findFragmentByTag("color_settings_fragment_tag") as PreferenceFragmentCompat
        // A colour picked for day shifts is kept where the calendar and the widgets read it.
        fragment.findPreference<ColorPreferenceCompat>("day_shift_color")!!.saveValue(0xFF112233.toInt())
        assertEquals(0xFF112233.toInt(), prefs.getInt("day_shift_color", 0))
    }

    @Test
    fun renamedShiftGetsNameAndLetters() {
        val activity = Robolectric.buildActivity(ShiftNamesActivity::class.java).setup().get()
        // Row 2 is the night shift.
        tapRow(activity, 2)
        enter("Late")
        assertEquals("Late", prefs.getString("night_shift_name", null))
        // The full name is kept, and its first two characters become the night shift's letters:
        // "Late" gives "La".
        assertEquals("La", prefs.getString("first_letter_night", null))
    }

    @Test
    fun alarmSettingsKeepSnoozeAndRingtone() {
        val controller = Robolectric.buildActivity(AlarmSettingsActivity::class.java).setup()
        // Row 1 is snooze; AlarmSnoozeValues: 1, 5, 10 ...
        tapRow(controller.get(), 1)
        // Index 2 is the third entry, 10, which is saved as a string.
        choose(2)
        assertEquals("10", prefs.getString("alarm_snooze_key", null))

        // Row 3 opens the ringtone picker; its answer is kept for every schedule.
        tapRow(controller.get(), 3)
        val shadow = shadowOf(controller.get())
        // The shadow returns the request the row made, so the test can answer it as the system
        // picker would.
        val request = shadow.nextStartedActivityForResult
        assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, request.intent.action)
        val picked = Uri.parse("content://media/internal/audio/media/7")
        // RESULT_OK with the picked URI is delivered to the activity's result handling.
        shadow.receiveResult(request.intent, Activity.RESULT_OK,
                Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, picked))
        assertEquals(picked.toString(), prefs.getString("alarm_settings_ringtone", null))
    }

    @Test
    fun calendarShowsNewSettingsWhenUserComesBack() {
        // Schedule 2 (code "1") is shown; the user leaves the calendar for the settings.
        prefs.edit().putString("shift_code_name", "1").putBoolean("day.edit.hint", false).apply()
        // The calendar is resumed once by setup() and then paused, as when the user leaves it for
        // settings.
        val calendar = Robolectric.buildActivity(CalendarActivity::class.java).setup().pause()
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        // Row 5 turns show letters on; row 8 with choose(1) below picks the second first-day
        // entry, Sunday.
        tapRow(settings, 5)
        tapRow(settings, 8)
        choose(1)
        // Row 1 of the schedule names screen renames the active schedule.
        tapRow(Robolectric.buildActivity(ScheduleNamesActivity::class.java).setup().get(), 1)
        enter("Team B")
        tapRow(Robolectric.buildActivity(ShiftNamesActivity::class.java).setup().get(), 2)
        enter("Late")

        // Only on resume can the calendar take in the changes; the four checks cover letters,
        // first day, the night letter and the toolbar title.
        calendar.resume()
        val shown = calendar.get().calendarSettings.primary
        assertTrue(shown.showLetters)
        assertEquals(Calendar.SUNDAY, shown.firstDayOfWeek)
        assertEquals("La", shown.nightLetter)
        assertEquals("Team B", calendar.get().findViewById<Toolbar>(R.id.toolbar).title)
    }
}
