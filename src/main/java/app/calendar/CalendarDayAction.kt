/*
 * Handles a day action on the calendar screen and picks one of three paths by caseIndex. The paths
 * are clearing the day's stored shift override, applying the fragment's pending pattern from that
 * day, or opening the pattern picker. Each path reads the day and pattern from the fragment. Each
 * one also casts the Releasable argument to CalendarActivity, which throws if the argument is any
 * other type.
 */
package app.calendar

import android.content.Context.MODE_PRIVATE
import android.content.Intent
import app.ids.StringIds
import androidx.appcompat.app.AlertDialog
import app.ui.ChoiceClickListener
import calendar.ShiftOverrides
import com.telreno.shifts.calendar.CalendarActivity
import com.telreno.shifts.settings.PatternPickerActivity
import shiftcalendar.Releasable
import java.util.Arrays

class CalendarDayAction(val fragment: DayShiftFragment, val caseIndex: Int) :
    (Releasable) -> Unit {
    override fun invoke(releasable: Releasable) {
        when (caseIndex) {
            0 -> {
                val epochDay = fragment.epochDay
                val activityHost = releasable as CalendarActivity
                // Removing the key for this day and shift code drops the override. apply() updates
                // the in-memory preferences at once and writes to disk in the background, so later
                // reads in this process already see the removal.
                activityHost.getSharedPreferences("shift_overrides", MODE_PRIVATE)
                    .edit()
                    .remove(ShiftOverrides.overrideKey(epochDay, activityHost.shiftCodeName))
                    .apply()
                activityHost.analytics.logEvent("CalendarDayEditCleared", null)
                activityHost.onDateChosen(epochDay)
                return
            }

            1 -> {
                val millis = fragment.dayMillis
                val epochDay = fragment.epochDay
                val pattern = fragment.pendingPattern
                val activityHost = releasable as CalendarActivity
                val calendarData = activityHost.calendarSettings

                // Find where the affected day falls among the stored dates.
                val dates = calendarData.primary.overrides.dates
                // This requires dates sorted ascending. A miss returns minus the insertion point
                // minus one, and the next line turns that back into the insertion point. For
                // example, with dates 10, 20, 30 and day 25 the result is -3 and the index is 2.
                val searchResult = Arrays.binarySearch(dates, epochDay)
                val index = if (searchResult < 0) -searchResult - 1 else searchResult
                // The difference is non-zero when any stored date falls on or after the day. With
                // day 35 the index is 3 and the difference is 0, so the pattern is applied without
                // asking.
                if (dates.size - index > 0) {

                    // Dates exist on or after the affected day: ask before applying the pattern.
                    val builder = AlertDialog.Builder(activityHost)
                        .setMessage(StringIds.day_edit_apply_warning)
                        .setPositiveButton(StringIds.ok, ConfirmClickListener(activityHost, millis, epochDay, pattern))
                        .setNegativeButton(StringIds.cancel, ChoiceClickListener(2))
                    builder.create().show()
                } else {
                    activityHost.applyShiftPattern(millis, epochDay, pattern)
                }
                return
            }

            else -> {

                // Open the pattern picker for the selected day.
                fragment.suppressRefresh = true
                (releasable as CalendarActivity).analytics
                    .logEvent("CalendarDayDialogPatternPicker", null)
                fragment.resultLauncher.launch(
                    Intent(fragment.requireContext(), PatternPickerActivity::class.java)
                        .putExtra("picked", fragment.pendingPattern), null)
                return
            }
        }
    }
}
