/*
 * Exercises the custom pattern editor and the pattern picker under Robolectric. On save, the
 * editor stores the drawn cycle as comma-separated shift codes under "custom draft", and its reset
 * clears that draft together with the stored array and custom flag. The picker answers with
 * RESULT_OK and the chosen pattern's value in a "picked" extra. One test follows the whole
 * hand-off: the custom row starts the editor, the editor saves and finishes, and the picker
 * answers "custom" once it resumes.
 */
package com.telreno.shifts

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.GridView
import androidx.recyclerview.widget.RecyclerView
import com.telreno.shifts.settings.PatternPickerActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import prefs.PackageUtils

@RunWith(RobolectricTestRunner::class)
class PatternTest {
    /**
     * A getter, so each use reads the preferences of the application created for the running test.
     */
    private val prefs get() = PackageUtils.getPreferences(RuntimeEnvironment.getApplication())

    @Test
    fun editorCyclesCellsAndSavesDraft() {
        val activity = Robolectric.buildActivity(CustomShiftPatternActivity::class.java).setup().get()
        val grid = activity.findViewById<GridView>(R.id.grid_calendar)
        // Measuring and laying out gives the grid real children; without it getChildAt returns
        // null and the clicks carry no view.
        grid.measure(1080, 1920); grid.layout(0, 0, 1080, 1920)
        // An empty cell goes day, evening, night, off on successive taps: draw day, day, night, off.
        listOf(1, 1, 3, 4).forEachIndexed { cell, taps ->
            repeat(taps) { grid.performItemClick(grid.getChildAt(cell), cell, 0) }
        }
        activity.findViewById<android.view.View>(R.id.save_pattern).performClick()
        // One tap gives day (0), three give night (2) and four give off (3), so a cell's stored
        // code is its tap count minus one: taps 1, 1, 3, 4 become 0,0,2,3.
        assertEquals("0,0,2,3", prefs.getString("custom draft", null))
    }

    @Test
    fun pickerReturnsTappedPattern() {
        // An empty Intent gives the activity a non-null intent with no extras.
        val controller = Robolectric.buildActivity(PatternPickerActivity::class.java, Intent()).setup()
        val list = controller.get().findViewById<RecyclerView>(R.id.settings_list)
        list.measure(1080, 1920); list.layout(0, 0, 1080, 1920)
        // Row 0 is the custom pattern; row 3 is the third built-in pattern, value "3".
        list.findViewHolderForAdapterPosition(3)!!.itemView.performClick()
        // Runs posted work before the result the activity set is read.
        shadowOf(Looper.getMainLooper()).idle()
        val shadow = shadowOf(controller.get())
        assertEquals(Activity.RESULT_OK, shadow.resultCode)
        assertEquals("3", shadow.resultIntent.getStringExtra("picked"))
    }

    @Test
    fun customRowOpensEditorAndReturnsCustomOnceSaved() {
        val picker = Robolectric.buildActivity(PatternPickerActivity::class.java, Intent()).setup()
        val list = picker.get().findViewById<RecyclerView>(R.id.settings_list)
        list.measure(1080, 1920); list.layout(0, 0, 1080, 1920)
        // Row 0 is the custom pattern; the editor it starts is captured from the picker's shadow
        // and built from that same intent.
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val started = shadowOf(picker.get()).nextStartedActivity
        val editor = Robolectric.buildActivity(CustomShiftPatternActivity::class.java, started).setup().get()
        // A click with a null view still reaches the grid's item click listener, giving the
        // pattern one drawn day before saving.
        editor.findViewById<GridView>(R.id.grid_calendar).performItemClick(null, 0, 0)
        editor.findViewById<android.view.View>(R.id.save_pattern).performClick()
        assertEquals(true, editor.isFinishing)
        // The result is read only after the picker passes through pause and resume; no activity
        // result is delivered to it here.
        picker.pause().resume()
        assertEquals("custom", shadowOf(picker.get()).resultIntent.getStringExtra("picked"))
    }

    @Test
    fun editorResetClearsPattern() {
        // Seeds a saved custom state: a draft, a stored array and the custom flag, all of which
        // the reset is expected to undo.
        prefs.edit().putString("custom draft", "0,2").putInt("Array length", 2).putInt("Array Value0", 1)
            .putBoolean("custom pattern", true).apply()
        val activity = Robolectric.buildActivity(CustomShiftPatternActivity::class.java).setup().get()
        activity.findViewById<android.view.View>(R.id.reset_pattern).performClick()
        assertEquals(null, prefs.getString("custom draft", null))
        assertEquals(0, prefs.getInt("Array length", -1))
        // After reset the length is 0, and the first value is 6 both in preferences and in the
        // editor's dayStates.
        assertEquals(6, prefs.getInt("Array Value0", -1))
        assertEquals(false, prefs.getBoolean("custom pattern", true))
        assertEquals(6, activity.dayStates.get(0))
    }
}
