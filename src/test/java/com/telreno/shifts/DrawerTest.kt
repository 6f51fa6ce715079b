/*
 * Covers the calendar's side drawer: choosing primary and secondary schedules, renaming schedules,
 * resetting some or all of them, and a picked picture as the background. Schedules are told apart
 * by a code prefix on their preference keys, with "" for the first schedule and then "1", "2" and
 * onward, and row i of a list matches code i except at row 0. Tests seed these prefixed keys, act
 * through the drawer, menu or settings screens, drain the main looper, and check preferences,
 * overrides and views. The IO scheduler is swapped for trampoline so RxJava work started on io
 * finishes within the call that started it, before the next step.
 */
package com.telreno.shifts

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Looper
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.telreno.shifts.calendar.CalendarActivity
import com.telreno.shifts.settings.ScheduleNamesActivity
import com.telreno.shifts.settings.SettingsActivity
import com.telreno.shifts.utils.CenterCropDrawable
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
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
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog
import prefs.PackageUtils
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream

@RunWith(RobolectricTestRunner::class)
class DrawerTest {
    private val app = RuntimeEnvironment.getApplication()
    private val prefs = PackageUtils.getPreferences(app)
    private val overrides = app.getSharedPreferences("shift_overrides", Context.MODE_PRIVATE)

    @Before
    fun setUp() {
        // Runs io work on the calling thread, so file and preference work done by the activity has
        // finished by the next line.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        prefs.edit().putBoolean("day.edit.hint", false).apply()
    }

    @After
    fun tearDown() = RxJavaPlugins.reset()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun calendar() = Robolectric.buildActivity(CalendarActivity::class.java).setup().get()

    private fun drawerRows(activity: CalendarActivity): RecyclerView =
        activity.findViewById<RecyclerView>(R.id.drawer_list).apply { measure(0, 0); layout(0, 0, 800, 2000) }

    @Test
    fun pickPrimaryAndSecondaryInTheDrawer() {
        // Names the third schedule and gives it a pattern, so its row has a title to check and a
        // pattern to show.
        prefs.edit().putString("third_shift_s_name", "Team C").putString("2algorithm", "1").apply()
        val activity = calendar()
        // A tap on the third row makes schedule 3 (code "2") the primary one.
        drawerRows(activity).findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        idle()
        assertEquals("2", prefs.getString("shift_code_name", null))
        // The toolbar title follows the primary schedule's name.
        assertEquals("Team C", activity.findViewById<Toolbar>(R.id.toolbar).title)
        assertEquals("2", activity.calendarSettings.primary.schedule)
        // Ticking the fifth row's box marks schedule 5 (code "4") as the secondary one.
        val row = drawerRows(activity).findViewHolderForAdapterPosition(4)!!.itemView as ViewGroup
        row.findViewById<CheckBox>(R.id.checked_shift).performClick()
        idle()
        assertEquals("4", prefs.getString("shift_code_name_secondary", null))
        assertEquals("4", activity.calendarSettings.secondary.schedule)
        // drawer_show_shifts with 2, as two schedules are shown once a secondary is chosen.
        assertEquals(app.getString(R.string.drawer_show_shifts, 2),
            activity.findViewById<TextView>(R.id.show_shifts_text).text.toString())
        // Picking the secondary one as primary leaves no secondary.
        drawerRows(activity).findViewHolderForAdapterPosition(4)!!.itemView.performClick()
        assertEquals("4", prefs.getString("shift_code_name", null))
        // The secondary key goes back to "88", the same value a single-schedule reset leaves
        // behind in resetOneScheduleKeepsTheOthers.
        assertEquals("88", prefs.getString("shift_code_name_secondary", null))
    }

    @Test
    fun renamedSchedulesShowInTheDrawerWhenTheCalendarComesBack() {
        // Built and paused so the calendar is in the background while ScheduleNamesActivity
        // changes names, as when the user leaves and returns.
        val calendar = Robolectric.buildActivity(CalendarActivity::class.java).setup().pause()
        val names = Robolectric.buildActivity(ScheduleNamesActivity::class.java).setup().get()
        val list = names.findViewById<RecyclerView>(R.id.settings_list).apply { measure(0, 0); layout(0, 0, 1080, 1920) }
        // Row 0 is the first schedule, whose code is the empty prefix.
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<EditText>(R.id.edit_text)!!.setText("Team A")
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        // Resuming is what makes the drawer reread the names; the test reads the row only after
        // this.
        calendar.resume()
        val row = drawerRows(calendar.get()).findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Team A", row.findViewById<TextView>(R.id.name).text.toString())
    }

    /**
     * keep returns true for the row indexes to spare; each row is a CheckBox, and a checked box
     * means that schedule is reset.
     */
    private fun reset(activity: CalendarActivity, keep: (Int) -> Boolean) {
        // Called directly with a RoboMenuItem, so no menu has to be inflated or opened.
        activity.onOptionsItemSelected(RoboMenuItem(R.id.reset_settings))
        idle()
        val view = activity.supportFragmentManager.findFragmentByTag("reset_schedules")!!.requireView()
        val rows = view.findViewById<ViewGroup>(R.id.schedule_rows)
        for (i in 0 until rows.childCount) (rows.getChildAt(i) as CheckBox).isChecked = !keep(i)
        view.findViewById<android.view.View>(R.id.reset).performClick()
        idle()
    }

    @Test
    fun resetOneScheduleKeepsTheOthers() {
        // Schedule "1" gets pattern, array value, name and secondary-role keys; schedule "" gets
        // only a pattern and must keep it.
        prefs.edit().putString("algorithm", "2").putString("1algorithm", "3").putInt("1Array Value5", 1)
            .putString("second_shift_s_name", "Team B").putString("shift_code_name_secondary", "1").apply()
        overrides.edit().putInt(":100", 1).putInt("1:100", 2).apply()
        // Only row 1, code "1", is checked for reset.
        reset(calendar()) { it != 1 }
        assertEquals("2", prefs.getString("algorithm", null))
        assertNull(prefs.getString("1algorithm", null))
        assertFalse(prefs.contains("1Array Value5"))
        assertNull(prefs.getString("second_shift_s_name", null))
        assertEquals("88", prefs.getString("shift_code_name_secondary", null))
        // Of the two overrides only ":100", from schedule "", is left.
        assertEquals(setOf(":100"), overrides.all.keys)
    }

    @Test
    fun fullResetKeepsOnlyTheListedKeys() {
        // onCreate and purchase.done stand for keys a full reset keeps.
        prefs.edit().putString("algorithm", "2").putInt("onCreate", 7).putBoolean("purchase.done", true).apply()
        overrides.edit().putInt(":100", 1).apply()
        val activity = calendar()
        reset(activity) { false }
        assertEquals(7, prefs.getInt("onCreate", 0))
        assertTrue(prefs.getBoolean("purchase.done", false))
        // A full reset also sets premium.verify.pending, even though the test never set it.
        assertTrue(prefs.getBoolean("premium.verify.pending", false))
        assertFalse(prefs.contains("algorithm"))
        assertTrue(overrides.all.isEmpty())
        // After a full reset the calendar finishes itself.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun pickedPictureBecomesTheBackground() {
        // A real 40×20 PNG, so the activity has something to decode.
        val png = ByteArrayOutputStream().also {
            Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
        }.toByteArray()
        val uri = Uri.parse("content://pictures/1")
        // Hands back a new stream each time the uri is opened, so a second read starts from the
        // first byte again.
        shadowOf(app.contentResolver).registerInputStreamSupplier(uri) { ByteArrayInputStream(png) }
        val activity = calendar()
        activity.onOptionsItemSelected(RoboMenuItem(R.id.my_background))
        // The picker request started by the menu item; its own intent is passed back to
        // receiveResult so the activity sees its own request code.
        val request = shadowOf(activity).nextStartedActivityForResult.intent
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, Intent().setData(uri))
        idle()
        // The picture is copied into app storage as backgroundPicture, which is why a new activity
        // still finds it.
        assertTrue(app.getFileStreamPath("backgroundPicture").exists())
        assertFalse(prefs.getBoolean("standard_background", true))
        assertTrue(activity.drawerLayout!!.background is CenterCropDrawable)
        // Still there after a restart.
        val again = Robolectric.buildActivity(CalendarActivity::class.java).setup()
        idle()
        assertTrue(again.get().drawerLayout!!.background is CenterCropDrawable)
        // Settings' "use app background" switch brings back the standard one.
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        val list = settings.findViewById<RecyclerView>(R.id.settings_list).apply { measure(0, 0); layout(0, 0, 1080, 2400) }
        // Row 6 of the settings list is the "use app background" switch.
        list.findViewHolderForAdapterPosition(6)!!.itemView.performClick()
        assertTrue(prefs.getBoolean("standard_background", false))
        // The background is applied again on resume, which brings the GradientDrawable back.
        again.pause().resume()
        assertTrue(again.get().drawerLayout!!.background is GradientDrawable)
    }
}
