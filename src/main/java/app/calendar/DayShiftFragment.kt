/*
 * Shows a dialog for one day that lists six shift rows and a preview of a shift pattern, with
 * restore, start-pattern, choose-pattern and cancel buttons. onCreateView reads the day from the
 * arguments, inflates one row per shiftList entry in order, and wires the rows to
 * ShiftRowClickListener and the buttons to DayShiftClickListener. onResume then restyles those
 * rows by position from the host CalendarActivity's primary schedule, so the rows and shiftList
 * must stay in the same order. The pattern preview shows pendingPattern when one is set and
 * otherwise the schedule's own pattern. Only pendingPattern survives recreation through the saved
 * state, and runWithHost lets callers act on the hosting Releasable.
 */
package app.calendar

import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import app.font.ShiftPatternStore
import app.ids.ArrayResources as ArrayIds
import app.ids.LayoutIds
import app.ids.StringIds
import app.ids.ViewIds
import base.BaseFragment
import callbacks.ActivityResultHandler
import com.telreno.shifts.calendar.CalendarActivity
import app.widgets.DaySquares
import logging.ErrorLogger
import org.koin.android.ext.android.inject
import schedule.DayMapper
import shiftcalendar.Releasable
import util.ShiftAlgorithm
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

/**
 * Dialog for a single day: lists the shifts to choose from and shows the selected shift pattern.
 */
class DayShiftFragment : BaseFragment() {
    var dayMillis = 0L
    /**
     * Epoch day read from the "epochDay" argument; it drives the title, the highlighted shift row
     * and the restore button's visibility.
     */
    var epochDay = 0L

    lateinit var rowsContainer: LinearLayout
    lateinit var restore: View
    lateinit var patternName: TextView
    lateinit var patternSquares: LinearLayout

    // Clicks within the double-tap timeout after the view was created are ignored.
    var lastClickTime = 0L
    var doubleTapTimeout = 0L

    /**
     * Reset to false on each onResume.
     */
    var suppressRefresh = false

    // Selected pattern key, kept across recreation; "custom" stands for the custom pattern.
    var pendingPattern: String? = null

    /**
     * Shared preferences resolved by Koin on first access; they hold per-schedule custom shift
     * names and the stored custom pattern.
     */
    val prefsLazy: Lazy<SharedPreferences> = inject()
    /**
     * Each entry's index is its key in onResume's color map, and its prefKey is appended to the
     * schedule's prefix to find a user-set name, e.g. the prefix plus "night_shift_name".
     */
    val shiftList = listOf(
        ShiftEntry(0, "day_shift_name", StringIds.day_shift_name),
        ShiftEntry(1, "evening_shift_name", StringIds.evening_shift_name),
        ShiftEntry(2, "night_shift_name", StringIds.night_shift_name),
        ShiftEntry(3, "off_shift_name", StringIds.off_shift_name),
        ShiftEntry(4, "fix_shift_name", StringIds.fix_shift_name),
        ShiftEntry(5, "aft_shift_name", StringIds.aft_shift_name)
    )

    /**
     * Registered when the fragment is constructed, because the AndroidX activity-result API
     * requires registration before the fragment is created.
     */
    val resultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActivityResultHandler(16, this))

    /**
     * Runs action on the nearest host implementing Releasable and then optionally dismisses the
     * dialog. A click inside the start-up window returns early, so neither the action nor the
     * dismissal happens. A missing host skips only the action, and an exception from the action is
     * logged and swallowed so the dismissal still runs.
     */
    fun runWithHost(dismiss: Boolean, action: (Releasable) -> Unit) {
        val currentTime = SystemClock.uptimeMillis()
        if (currentTime - this.lastClickTime < this.doubleTapTimeout) {
            return
        }
        val host = findHost(Releasable::class.java)
        if (host != null) {
            try {
                action(host)
            } catch (e: Exception) {
                ErrorLogger.log(e)
            }
        }
        if (dismiss) {
            dismissDialog()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(LayoutIds.fragment_day_shift, container, false)
        currentDialog
            ?.getWindow()
            ?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Starts the window in which runWithHost ignores clicks; with a 300 ms double-tap timeout,
        // for example, clicks in the first 300 ms after creation are dropped.
        this.lastClickTime = SystemClock.uptimeMillis()
        this.doubleTapTimeout = ViewConfiguration.getDoubleTapTimeout().toLong()

        this.dayMillis = requireArguments().getLong("dayMillis")
        this.epochDay = requireArguments().getLong("epochDay")
        // Null on first creation, so onResume shows the schedule's own pattern until a pattern is
        // chosen.
        this.pendingPattern = savedInstanceState?.getString("pendingPattern")

        // The title is the epoch day formatted in the device locale's full date style.
        view.findViewById<TextView>(ViewIds.title).text = LocalDate.ofEpochDay(this.epochDay)
            .format(DateTimeFormatter.ofLocalizedDate(FormatStyle.FULL))

        rowsContainer = view.findViewById<LinearLayout>(ViewIds.shift_rows)
        // Rows are added in shiftList order, and onResume finds each row again by this position
        // with getChildAt.
        for (shift in this.shiftList) {
            val row = inflater.inflate(LayoutIds.item_day_shift, this.rowsContainer, false)
            row.setOnClickListener(ShiftRowClickListener(this, 0, shift))
            this.rowsContainer.addView(row)
        }

        restore = view.findViewById(ViewIds.restore)
        restore.setOnClickListener(DayShiftClickListener(this, 0))

        patternName = view.findViewById(ViewIds.pattern_name)
        patternSquares = view.findViewById(ViewIds.pattern_squares)
        view.findViewById<View>(ViewIds.start_pattern)
            .setOnClickListener(DayShiftClickListener(this, 1))
        // The pattern row and the choose-pattern button share one listener, so both act the same.
        val patternClickListener = DayShiftClickListener(this, 2)
        view.findViewById<View>(ViewIds.pattern_row).setOnClickListener(patternClickListener)
        view.findViewById<View>(ViewIds.choose_pattern).setOnClickListener(patternClickListener)
        view.findViewById<View>(ViewIds.cancel).setOnClickListener(DayShiftClickListener(this, 3))
        return view
    }

    // Refreshes the shift rows and the pattern preview from the current settings.
    override fun onResume() {
        super.onResume()
        this.suppressRefresh = false
        val host = findHost(Releasable::class.java)
        if (host == null) {
            // Without a Releasable host there is no schedule to show, so the dialog closes itself.
            dismissDialog()
            return
        }
        // The host is assumed to be a CalendarActivity; any other Releasable throws
        // ClassCastException here.
        val calendarSettings = (host as CalendarActivity).calendarSettings
        val schedule = calendarSettings.primary
        val schedulePrefix = schedule.schedule
        val algorithm = schedule.methodNumber
        val custom = schedule.custom
        // The shift scheduled on this day; each entry's index is compared with it below to pick
        // the highlighted row.
        val scheduledShift = schedule.shiftIndexFor(this.epochDay)
        val shiftColorsMap = mapOf(
            Pair(0, schedule.dayColor),
            Pair(1, schedule.eveningColor),
            Pair(2, schedule.nightColor),
            Pair(3, schedule.offColor),
            Pair(4, schedule.fixColor),
            Pair(5, schedule.aftColor)
        )
        for ((index, shift) in this.shiftList.withIndex()) {
            val row = rowsContainer.getChildAt(index)
            val shiftColor = row.findViewById<View>(ViewIds.shift_color)
            // A shift with no color entry falls back to 0, a fully transparent color.
            val backgroundColor = shiftColorsMap[shift.index] ?: 0

            val density = resources.displayMetrics.density
            val drawableRoundRect = GradientDrawable()
            drawableRoundRect.cornerRadius = 4 * density
            drawableRoundRect.setColor(backgroundColor)
            // The 1 dp stroke is clamped to at least 1 px, since at density 0.75 it would truncate
            // to 0.
            val strokeWidth = (1 * density).toInt()
            drawableRoundRect.setStroke(if (strokeWidth < 1) 1 else strokeWidth, 1728053247)
            shiftColor.background = drawableRoundRect

            val shiftName = row.findViewById<TextView>(ViewIds.shift_name)
            // Looks up the user's name under the schedule prefix plus the entry's prefKey; a null
            // or blank value such as "  " falls back to the built-in string resource.
            val customName = this.prefsLazy.value
                .getString(schedulePrefix + shift.prefKey, null)
            val name = (if (customName != null) {
                if (customName.isBlank()) null else customName
            } else null)
                ?: getString(shift.nameResId)

            shiftName.text = name
            // Only the row whose index equals the scheduled shift gets the rounded highlight, the
            // bold name and the visible current marker. Every other row is reset explicitly,
            // because onResume re-renders rows that may already carry an earlier highlight.
            val isScheduled = scheduledShift == shift.index
            val highlight = if (isScheduled) {
                val density2 = resources.displayMetrics.density
                val roundRect2 = GradientDrawable()
                roundRect2.setCornerRadius(10 * density2)
                roundRect2.setColor(788529151)
                roundRect2
            } else null
            row.background = highlight
            shiftName.setTypeface(null, if (isScheduled) Typeface.BOLD else Typeface.NORMAL)
            val currentVisibility = if (isScheduled) View.VISIBLE else View.INVISIBLE
            row.findViewById<View>(ViewIds.shift_current).visibility = currentVisibility
        }
        // The restore button shows only when this day has an override in the primary schedule.
        this.restore.visibility = if (schedule.overrides.hasOverride(this.epochDay)) View.VISIBLE else View.GONE

        val pendingPattern = this.pendingPattern
        // With no pattern chosen yet, the preview shows the schedule's current pattern, either its
        // custom pattern or its named algorithm.
        if (pendingPattern == null) {
            patternName.text = if (custom) {
                getString(StringIds.menu_custom_shift_pattern)
            } else {
                val context = requireContext()
                val values = context.resources.getStringArray(ArrayIds.algorithmValues)
                val labels = context.resources.getStringArray(ArrayIds.algorithmArray)
                // A null algorithm is treated as 2. The label is the algorithmArray entry at the
                // same position as the value in algorithmValues, or empty text if the value is not
                // listed.
                val index = values.indexOf((algorithm ?: 2).toString())
                if (index >= 0) labels[index] else ""
            }
            // A custom pattern preview shows at most its first 16 days.
            val scheduleWindow =
                if (custom) schedule.customPattern.take(16)
                else DayMapper.daysFor(ShiftAlgorithm(21), algorithm ?: 2)
            DaySquares.fill(
                patternSquares,
                scheduleWindow,
                shiftColorsMap
            )
            return
        }

        // The "custom" key reads the custom pattern stored under the schedule prefix in
        // preferences rather than the schedule's in-memory one, again capped at 16 days.
        if (pendingPattern == "custom") {
            patternName.text = getString(StringIds.menu_custom_shift_pattern)
            DaySquares.fill(
                patternSquares,
                ShiftPatternStore.loadIntArrayPref(this.prefsLazy.value, schedulePrefix).take(16),
                shiftColorsMap
            )
            return
        }

        // Any other key is treated as an algorithm value. A key that is not a number, e.g. "x",
        // still previews algorithm 2, and its label stays empty if "x" is not in algorithmValues.
        val context = requireContext()
        val values = context.resources.getStringArray(ArrayIds.algorithmValues)
        val labels = context.resources.getStringArray(ArrayIds.algorithmArray)
        val index = values.indexOf(pendingPattern)
        patternName.text = if (index >= 0) labels[index] else ""
        DaySquares.fill(
            patternSquares,
            DayMapper.daysFor(
                ShiftAlgorithm(21),
                pendingPattern.toIntOrNull() ?: 2
            ),
            shiftColorsMap
        )
    }

    /**
     * Only pendingPattern is saved; the day is read again from the arguments and everything else
     * is rebuilt in onResume.
     */
    override fun onSaveInstanceState(bundle: Bundle) {
        super.onSaveInstanceState(bundle)
        bundle.putString("pendingPattern", this.pendingPattern)
    }

    /**
     * Sets the dialog window to full width and content height each time the fragment starts.
     */
    override fun onStart() {
        super.onStart()
        val dialog = currentDialog
        if (dialog != null) {
            dialog
                .getWindow()
                ?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }
}
