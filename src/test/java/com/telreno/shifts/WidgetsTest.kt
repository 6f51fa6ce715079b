/*
 * Checks the home-screen calendar widgets against a schedule set up before each test: pattern 1 on
 * schedule "A" starting ten days ago, with today edited to a day shift. Widgets are placed through
 * Robolectric's widget manager shadow, which inflates each provider's remote views, so cells() can
 * read the day grid below its header row and colourOf() the fill of a day's text. The tests cover
 * every widget class, redraws after a pattern change, one-character header names, paging between
 * months and the resize broadcast that gives the month widget its full grid.
 */
package com.telreno.shifts

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.telreno.shifts.calendar.CalendarActivity
import com.telreno.shifts.widgets.BigFourWeeksCalendarWidget
import com.telreno.shifts.widgets.FourWeeksCalendarWidget
import com.telreno.shifts.widgets.MonthCalendarWidget
import com.telreno.shifts.widgets.OneWeekCalendarWidget
import com.telreno.shifts.widgets.TwoWeeksCalendarWidget
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAppWidgetManager
import prefs.PackageUtils
import widget.WidgetUpdater
import app.media.metadata.MetadataDecoder
import java.util.Calendar
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class WidgetsTest {
    private val app = RuntimeEnvironment.getApplication()
    private val prefs = PackageUtils.getPreferences(app)
    /**
     * A getter, so the shadow is taken for the widget manager of the running test's application.
     */
    private val widgets: ShadowAppWidgetManager get() = shadowOf(AppWidgetManager.getInstance(app))
    private val today = Calendar.getInstance().let { MetadataDecoder.toEpochDay(it.timeInMillis, it.timeZone) }

    // pattern 1 repeats day, night, off from the start day; each code has its own colour
    private val colours = mapOf(0 to 0xFF00AA00.toInt(), 2 to 0xFF0000AA.toInt(), 3 to 0xFFAA0000.toInt())

    @Before
    fun schedule() {
        // Starting ten days back puts today at pattern day 10, and 10 mod 3 = 1 would give night,
        // so the edit to code 0 is visible as a change. Colour keys map code 0 to day, 2 to night
        // and 3 to off.
        prefs.edit().putString("shift_code_name", "A").putString("Aalgorithm", "1")
            .putLong("AstartEpochDay", today - 10)
            .putInt("Aday_shift_color", colours[0]!!).putInt("Anight_shift_color", colours[2]!!)
            .putInt("Aoff_shift_color", colours[3]!!).apply()
        // today is edited to a day shift in the calendar
        app.getSharedPreferences("shift_overrides", 0).edit().putInt("A:$today", 0).apply()
    }

    /** Day cells below the header row, in grid order. */
    private fun cells(root: View): List<View> {
        val grid = root.findViewById<ViewGroup>(R.id.calendar_widget)
        // Row 0 holds the weekday header and is skipped.
        return (1 until grid.childCount).flatMap { r ->
            val row = grid.getChildAt(r) as ViewGroup
            (0 until row.childCount).map { row.getChildAt(it) }
        }
    }

    private val classes = listOf(MonthCalendarWidget::class.java, OneWeekCalendarWidget::class.java,
        TwoWeeksCalendarWidget::class.java, FourWeeksCalendarWidget::class.java,
        BigFourWeeksCalendarWidget::class.java)

    /**
     * The two-week widget is placed with the short layout; every other class uses the standard
     * one.
     */
    private fun layoutOf(cls: Class<*>) = if (cls == TwoWeeksCalendarWidget::class.java) R.layout.widget_short else R.layout.widget

    private fun create(cls: Class<out AppWidgetProvider>, layout: Int = R.layout.widget) = widgets.createWidget(cls, layout)

    private fun click(id: Int, view: Int) {
        widgets.getViewFor(id).findViewById<View>(view).performClick()
        // Runs what the click queued, such as a broadcast to the provider, before the view is read
        // again.
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    /**
     * Null when the day has no ColorDrawable; since colours has no key -1, days before the start
     * compare null with null.
     */
    private fun colourOf(cell: View) = (cell.findViewById<TextView>(android.R.id.text1).background as? ColorDrawable)?.color

    private fun label(root: View) = root.findViewById<TextView>(R.id.month_label).text.toString()

    @Test
    fun eachWidgetColoursTheDaysByTheSchedule() {
        for (cls in classes) {
            val cells = cells(widgets.getViewFor(create(cls, layoutOf(cls))))
            // today is the one cell drawn from cell_today, which has its own background
            val t = cells.indexOfFirst { it.background != null }
            assertNotEquals(cls.simpleName, -1, t)
            cells.forEachIndexed { i, cell ->
                val day = 10 + i - t
                val colour = colourOf(cell)
                // Today is forced to 0 by the edit; a negative day lies before the start and
                // expects no colour.
                val code = if (i == t) 0 else if (day < 0) -1 else listOf(0, 2, 3)[day % 3]
                assertEquals("${cls.simpleName} cell $i", colours[code], colour)
            }
        }
    }

    @Test
    fun aNewPatternRedrawsThePlacedWidgets() {
        val id = create(FourWeeksCalendarWidget::class.java)
        // a custom pattern of nights only, as the pattern editor saves it
        prefs.edit().putBoolean("Acustom pattern", true).putInt("AArray length", 1).putInt("AArray Value0", 2).apply()
        // Without this call the placed widget would still show pattern 1.
        WidgetUpdater.updateWidgets(app)
        val cells = cells(widgets.getViewFor(id))
        // The day after today is compared, because today keeps its edit to a day shift.
        val tomorrow = cells[cells.indexOfFirst { it.background != null } + 1]
        assertEquals(colours[2], colourOf(tomorrow))
    }

    @Test
    fun oneCharacterWeekdayNamesAllShowInTheHeader() {
        // The default locale is restored in finally so the change does not reach later tests in
        // the same JVM.
        val locale = Locale.getDefault()
        Locale.setDefault(Locale.JAPAN)
        try {
            for (cls in classes) {
                val header = widgets.getViewFor(create(cls, layoutOf(cls))).findViewById<ViewGroup>(R.id.calendar_widget).getChildAt(0)
                // The header's row container must hold one view per weekday for each widget class.
                assertEquals(cls.simpleName, 7, header.findViewById<ViewGroup>(R.id.row_container).childCount)
            }
        } finally {
            Locale.setDefault(locale)
        }
    }

    @Test
    fun aScheduleChangeRedrawsTheWidgetsWhileAnAlarmIsOn() {
        val id = create(FourWeeksCalendarWidget::class.java)
        // Turns on the day-shift alarm flag for schedule A before the calendar starts.
        prefs.edit().putBoolean("Aday_shift_for_alarm", true).apply()
        val activity = Robolectric.buildActivity(CalendarActivity::class.java).setup().get()
        // the schedule now repeats day shifts only, and the drawer tells the calendar
        prefs.edit().putBoolean("Acustom pattern", true).putInt("AArray length", 1).putInt("AArray Value0", 0).apply()
        // Called directly, as the drawer would call it after a schedule change.
        activity.onSchedulesChanged(false)
        val cells = cells(widgets.getViewFor(id))
        val tomorrow = cells[cells.indexOfFirst { it.background != null } + 1]
        // Tomorrow showing the day colour proves this call redrew the placed widget.
        assertEquals(colours[0], colourOf(tomorrow))
    }

    @Test
    fun pagingMovesTheMonthAndANewDayResetsIt() {
        val id = create(FourWeeksCalendarWidget::class.java)
        val now = label(widgets.getViewFor(id))
        click(id, R.id.next_month_button)
        val next = label(widgets.getViewFor(id))
        assertNotEquals(now, next)
        click(id, R.id.prev_month_button)
        click(id, R.id.prev_month_button)
        // Two steps back from next land one month before the start, so the label differs from both
        // earlier ones.
        assertNotEquals(next, label(widgets.getViewFor(id)))
        assertNotEquals(now, label(widgets.getViewFor(id)))
        // the last render was yesterday: the widget comes back to the current month
        prefs.edit().putLong("widget_last_render_day_four", today - 1).apply()
        FourWeeksCalendarWidget.updateAllWidgets(app)
        assertEquals(now, label(widgets.getViewFor(id)))
    }

    @Test
    fun samsungResizeGrowsTheMonthWidgetAndATapOpensTheApp() {
        val id = create(MonthCalendarWidget::class.java)
        // a host that reports no size gets the one-row mini view
        assertEquals(7, cells(widgets.getViewFor(id)).size)
        // The resize arrives as a broadcast carrying the widget id and its spans in "widgetspanx"
        // and "widgetspany".
        app.sendBroadcast(Intent("com.sec.android.widgetapp.APPWIDGET_RESIZE").setPackage(app.packageName)
            .putExtra("widgetId", id).putExtra("widgetspanx", 4).putExtra("widgetspany", 4))
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // A 4 by 4 span gives the full grid: 42 cells, six weeks of seven days.
        assertEquals(42, cells(widgets.getViewFor(id)).size)
        // A tap anywhere on the grid must start SplashActivity.
        click(id, R.id.calendar_widget)
        assertEquals(SplashActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }
}
