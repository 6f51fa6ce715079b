/*
 * Drives the main calendar screen under Robolectric and checks what it draws from stored
 * schedules. Each test writes schedule keys into preferences, prefixed by the code stored under
 * "shift_code_name", and day edits into the "shift_overrides" store, then starts CalendarActivity
 * through calendar(). cells() flattens the calendar's rows into a map from epoch day to day cell,
 * and colour() reads the fill of a cell's label, so assertions can name days relative to today.
 * The last test places a widget through Robolectric's widget manager and compares it with the
 * calendar day by day.
 */
package com.telreno.shifts

import android.app.DatePickerDialog
import android.appwidget.AppWidgetManager
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import app.media.metadata.MetadataDecoder
import com.telreno.shifts.calendar.CalendarActivity
import com.telreno.shifts.calendar.CalendarView
import com.telreno.shifts.widgets.FourWeeksCalendarWidget
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDatePickerDialog
import prefs.PackageUtils
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    /**
     * JUnit makes a new instance for each test, so these fields are taken from the application
     * Robolectric created for that test.
     */
    private val app = RuntimeEnvironment.getApplication()
    private val prefs = PackageUtils.getPreferences(app)
    /**
     * Every expected day below is today plus or minus a whole number of days, so the assertions
     * hold whatever the run date.
     */
    private val today = Calendar.getInstance().let { MetadataDecoder.toEpochDay(it.timeInMillis, it.timeZone) }
    /**
     * Four distinct opaque colours, one per shift kind, so a cell's fill tells which shift it
     * shows.
     */
    private val day = 0xFF00AA00.toInt()
    private val night = 0xFF0000AA.toInt()
    private val off = 0xFFAA0000.toInt()
    private val aft = 0xFFAAAA00.toInt()

    /**
     * Runs everything queued on the paused main looper; without it, posted work such as the
     * calendar's first fill or a dialog commit would not have run yet.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The calendar of the started main screen, showing the schedules stored in preferences. */
    private fun calendar(): CalendarView {
        // setup() takes the activity through create, start and resume, so preferences must be
        // written before calendar() is called.
        val activity = Robolectric.buildActivity(CalendarActivity::class.java).setup().get()
        idle()
        // The !! fails the test at once if the activity did not build its calendar.
        return activity.calendar!!
    }

    /** The day cells in view, by epoch day. */
    private fun cells(view: CalendarView): Map<Long, CalendarView.DayCell> {
        // The grid is found by the platform id android.R.id.list; each child is taken as a row,
        // and only DayCell children of a row are kept, dropping any other view in it.
        val list = view.findViewById<ViewGroup>(android.R.id.list)
        // associateBy keeps the last cell for a repeated epoch day, so a day drawn twice maps to a
        // single cell.
        return (0 until list.childCount).flatMap { r ->
            val row = list.getChildAt(r) as ViewGroup
            (0 until row.childCount).map { row.getChildAt(it) }.filterIsInstance<CalendarView.DayCell>()
        }.associateBy { it.epochDay }
    }

    /**
     * A label whose background is not a GradientDrawable, or that has no colour state list, fails
     * the test instead of yielding a value.
     */
    private fun colour(cell: CalendarView.DayCell) = (cell.label.background as GradientDrawable).color!!.defaultColor

    @Test
    fun eachDayShowsTheShiftOfTheActiveScheduleWithItsEdits() {
        // pattern 1 repeats day, night, off from the start day; the day after tomorrow is edited to aft
        prefs.edit().putString("shift_code_name", "2").putString("2algorithm", "1")
            .putLong("2startEpochDay", today).putBoolean("2show_letters", true)
            .putInt("2day_shift_color", day).putInt("2night_shift_color", night)
            .putInt("2off_shift_color", off).putInt("2aft_shift_color", aft).apply()
        // Overrides are keyed "<schedule code>:<epoch day>" and hold a shift code; here code 5 on
        // today+2 is expected to show the aft colour and the letter A.
        app.getSharedPreferences("shift_overrides", 0).edit().putInt("2:${today + 2}", 5).apply()
        // a secondary schedule (pattern 4: day, off) shows as a strip below each day
        prefs.edit().putString("shift_code_name_secondary", "5").putString("5algorithm", "4")
            .putLong("5startEpochDay", today).putInt("5day_shift_color", night).apply()

        // Tracing pattern 1 from today: position 0 gives day, today+1 gives night, and today+2
        // would be off but is replaced by the edit.
        val cells = cells(calendar())
        // The secondary schedule's day colour is set to the night value, and the strip is read as
        // a plain ColorDrawable rather than through the label.
        assertEquals(night, (cells[today]!!.secondaryStrip.background as ColorDrawable).color)
        assertEquals(day, colour(cells[today]!!))
        assertEquals(night, colour(cells[today + 1]!!))
        assertEquals(aft, colour(cells[today + 2]!!))
        // With show_letters on, the letter follows a newline, so it sits on a second line under
        // the date.
        assertTrue(cells[today + 2]!!.label.text.endsWith("\nA"))
        // days before the start carry no shift
        cells[today - 1]?.let { assertEquals(Color.TRANSPARENT, colour(it)) }
    }

    @Test
    fun aCustomPatternCountsFromItsStartDay() {
        // A custom pattern is stored as "Array length" plus "Array ValueN" entries, here 2, 2, 3;
        // only the colours for codes 2 and 3 are given, and the test expects them to appear as
        // night and off.
        prefs.edit().putString("shift_code_name", "3").putBoolean("3custom pattern", true)
            .putInt("3Array length", 3).putInt("3Array Value0", 2).putInt("3Array Value1", 2)
            .putInt("3Array Value2", 3).putLong("3startEpochDay", today - 4)
            .putInt("3night_shift_color", night).putInt("3off_shift_color", off).apply()

        // The start is today-4, so today is four days in: 4 mod 3 = 1, giving the second value, 2.
        val cells = cells(calendar())
        // day 4 of the pattern is its second day: night; day 5 is off
        assertEquals(night, colour(cells[today]!!))
        assertEquals(off, colour(cells[today + 1]!!))
        // Today+2 is six days in, and 6 mod 3 = 0, so the pattern wraps to its first value, 2,
        // which shows as night again.
        assertEquals(night, colour(cells[today + 2]!!))
    }

    @Test
    fun aTapOnADayOpensItsDayDialog() {
        val view = calendar()
        // The click runs the cell's listener at once, but a dialog fragment is committed
        // asynchronously, hence idle() before it is looked up.
        cells(view)[today]!!.performClick()
        idle()
        val activity = view.context as CalendarActivity
        // The !! fails if no fragment with the tag "day_shift_dialog" was added.
        val dialog = activity.supportFragmentManager.findFragmentByTag("day_shift_dialog")!!
        assertEquals(today, dialog.requireArguments().getLong("epochDay"))
    }

    @Test
    fun theScreenShowsTheActiveScheduleByNameAndTodayAndSearchMoveTheCalendar() {
        // With code "1" active, the test expects the toolbar to show the name stored under
        // "second_shift_s_name".
        prefs.edit().putString("shift_code_name", "1").putString("second_shift_s_name", "Night crew")
            .putString("1algorithm", "1").putLong("1startEpochDay", today)
            .putInt("1day_shift_color", day).apply()
        val view = calendar()
        val activity = view.context as CalendarActivity
        assertEquals("Night crew", activity.findViewById<Toolbar>(R.id.toolbar).title)
        assertEquals(day, colour(cells(view)[today]!!))
        val monthName = view.findViewById<TextView>(R.id.cv_month_name)
        // The starting month's heading is kept so that the today action can be checked against it.
        val thisMonth = monthName.text.toString()

        // search for date: 15 March 2031 picked in the date dialog
        shadowOf(activity).clickMenuItem(R.id.search_for_date)
        // The cast fails if the menu action did not open a DatePickerDialog.
        val dialog = ShadowDatePickerDialog.getLatestDialog() as DatePickerDialog
        dialog.updateDate(2031, Calendar.MARCH, 15)
        // the move is animated: the month name changes at once (the looper is not run, since
        // Robolectric's frozen clock never ends a smooth scroll; the OK button's own click would
        // need it, so the dialog's handler is called directly)
        dialog.onClick(dialog, DialogInterface.BUTTON_POSITIVE)
        // Only the year is checked, so the assertion does not depend on the locale's month name.
        assertTrue(monthName.text.contains("2031"))

        shadowOf(activity).clickMenuItem(R.id.today)
        // Comparing the full heading shows the calendar returned to the starting month, not just
        // to some month of the current year.
        assertEquals(thisMonth, monthName.text.toString())
    }

    @Test
    fun theCalendarAndTheWidgetAgreeOnEveryDay() {
        // pattern 17 uses day, evening, night and off; it starts in two days and a later day is edited to fix
        prefs.edit().putString("shift_code_name", "4").putString("4algorithm", "17")
            .putLong("4startEpochDay", today + 2).putInt("4day_shift_color", day)
            .putInt("4evening_shift_color", aft).putInt("4night_shift_color", night)
            .putInt("4off_shift_color", off).putInt("4fix_shift_color", 0xFF00AAAA.toInt()).apply()
        // Today+6 is four days after the start day today+2, so this edit falls inside the pattern,
        // not before it.
        app.getSharedPreferences("shift_overrides", 0).edit().putInt("4:${today + 6}", 4).apply()
        // The calendar is built first; both views then read the same preferences.
        val calendarCells = cells(calendar())

        // createWidget runs the provider with the given layout, and getViewFor returns the
        // inflated remote views, from which the grid is read.
        val widgets = shadowOf(AppWidgetManager.getInstance(app))
        val grid = widgets.getViewFor(widgets.createWidget(FourWeeksCalendarWidget::class.java, R.layout.widget))
            .findViewById<ViewGroup>(R.id.calendar_widget)
        // Row 0 of the widget grid is skipped as the weekday header; the rest are flattened in
        // order, so index i lies i-t days from today.
        val widgetCells = (1 until grid.childCount).flatMap { r ->
            val row = grid.getChildAt(r) as ViewGroup
            (0 until row.childCount).map { row.getChildAt(it) }
        }
        // today's cell is the one drawn with its own background
        val t = widgetCells.indexOfFirst { it.background != null }
        // Counts the days both views show; requiring at least 21 means three weeks overlapped, so
        // the test cannot pass by matching nothing.
        var compared = 0
        widgetCells.forEachIndexed { i, cell ->
            val widgetColour = (cell.findViewById<TextView>(android.R.id.text1).background as? ColorDrawable)?.color
            // Widget index i maps to epoch day today+i-t: with today at t=3, index 0 is today-3.
            // Days the calendar does not have in view are skipped.
            calendarCells[today + i - t]?.let {
                assertEquals("day ${i - t}", widgetColour ?: Color.TRANSPARENT, colour(it))
                compared++
            }
        }
        assertTrue(compared >= 21)
    }
}
