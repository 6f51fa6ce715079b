/*
 * Builds shift and display settings for a primary and a secondary schedule from one
 * SharedPreferences store, reading every key under the schedule name as a prefix.
 * setupCalendarSettings resolves the two schedule names and calls setupScheduleSettings once for
 * each. That method gathers the pattern, algorithm, colors, letters, start day and per-day edits
 * into a ScheduleSettings. shiftIndexFor then combines the pattern or algorithm, the start day and
 * the edits to give one day's shift code.
 */
package com.telreno.shifts.calendar

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color
import app.data.ShiftPreferences
import calendar.ShiftOverrides
import com.telreno.shifts.R
import com.telreno.shifts.utils.Shifts
import util.ShiftAlgorithm

class CalendarSettings(val primary: ScheduleSettings, val secondary: ScheduleSettings) {
    /**
     * schedule is the key prefix the values were read under; longForDate stays -1 when no start
     * was stored, and startEpochDay stays Long.MIN_VALUE, which shiftIndexFor treats as no start
     * day.
     */
    class ScheduleSettings(
        val schedule: String, val longForDate: Long = -1L,
        val custom: Boolean, val methodNumber: Int?,
        val customPattern: IntArray, val firstDayOfWeek: Int?,
        val showWeekNumber: Boolean = false, val showLetters: Boolean = false, val pickedColor: Int,
        val dayColor: Int, val eveningColor: Int, val nightColor: Int,
        val offColor: Int, val fixColor: Int, val aftColor: Int,
        val focusedMonthDateColor: Int, val unFocusedMonthDateColor: Int,
        var offLetter: String?, val dayLetter: String?, val eveningLetter: String?,
        val nightLetter: String?, val fixLetter: String?, val aftLetter: String?,
        val startEpochDay: Long = Long.MIN_VALUE,
        val overrides: ShiftOverrides = ShiftOverrides.EMPTY
    ) {
        /**
         * The shift code (0 day .. 5 aft) of one epoch day: the pattern counted from the start
         * day, replaced by the day's edit when one exists. Days before the start (or with no
         * start stored) have no shift (-1) unless edited, as in the widgets.
         */
        fun shiftIndexFor(epochDay: Long): Int {
            // Int.MIN_VALUE stands for a missing start, so it fails the difference >= 0 test and
            // passes the difference < 0 test below.
            val difference =
                if (startEpochDay == Long.MIN_VALUE) Int.MIN_VALUE else (epochDay - startEpochDay).toInt()
            val base = if (custom) {
                // The pattern repeats from the start day: with pattern [0,0,2,2,3] and difference
                // 7, 7 % 5 = 2 picks code 2. An empty pattern or a day before the start gives 3.
                if (customPattern.isNotEmpty() && difference >= 0) customPattern[difference % customPattern.size] else 3
            } else {
                // A missing method number falls back to algorithm 2, the same default used when
                // reading the stored string.
                ShiftAlgorithm.resolveCode(methodNumber ?: 2, difference)
            }
            // base is worked out before this check, so an edited day before the start still
            // reaches shiftFor, with base 3 in the custom case.
            if (difference < 0 && !overrides.hasOverride(epochDay)) {
                return -1
            }
            return overrides.shiftFor(base, epochDay)
        }
    }

    companion object {

        fun setupScheduleSettings(
            schedule: String, settings: SharedPreferences,
            context: Context
        ): ScheduleSettings {
            // Every key is the schedule name followed by a fixed suffix, so each schedule keeps
            // its own copy of every setting.
            val custom = settings.getBoolean("${schedule}custom pattern", false)
            val customPattern: IntArray
            var isCustom = custom

            //get array
            if (custom) {
                // A custom flag with a stored length of 0 or below counts as having no pattern,
                // and the else branch resets the flag.
                val arrayLength = settings.getInt("${schedule}Array length", 0)
                if (arrayLength > 0) {
                    customPattern = IntArray(arrayLength)
                    for (number in 0 until arrayLength) {
                        // An element missing from preferences reads as 6.
                        customPattern[number] = settings.getInt("${schedule}Array Value$number", 6)
                    }
                } else {
                    val editor = settings.edit()
                    editor.putBoolean("${schedule}custom pattern", false)
                    // apply() writes asynchronously, but the returned settings already use the
                    // cleared value through isCustom.
                    editor.apply()
                    isCustom = false
                    customPattern = intArrayOf()
                }
            } else {
                // When custom is false, customPattern is always empty.
                customPattern = intArrayOf()
            }


            val longForDate = settings.getLong("${schedule}dateToStart", -1L)
            // Algorithm and first day of week are stored as strings; a stored value that is not a
            // whole number makes toInt throw NumberFormatException, and a null result leaves the
            // field null.
            val methodNumber =
                settings.getString("${schedule}algorithm", "2")?.toInt()
            val firstDayOfWeek =
                settings.getString("${schedule}selectedDay", "2")?.toInt()
            val showWeekNumber = settings.getBoolean("${schedule}showWeek", false)
            val showLetters = settings.getBoolean("${schedule}show_letters", false)


            //picked day
            val pickedColor = settings.getInt("${schedule}picked_day_color", 0x00FFFFFF)
            // colors
            val dayColor = settings.getInt("${schedule}day_shift_color", -1084373337)
            val eveningColor =
                settings.getInt("${schedule}evening_shift_color", -1083860277)
            val nightColor = settings.getInt("${schedule}night_shift_color", -1083871285)
            val offColor = settings.getInt("${schedule}off_shift_color", 0)
            val fixColor = settings.getInt("${schedule}fix_shift_color", -1077189275)
            val aftColor = settings.getInt("${schedule}aft_shift_color", -1077172123)
            val focusedMonthDateColor =
                settings.getInt("${schedule}focused_date_color", Color.WHITE)
            val unFocusedMonthDateColor =
                settings.getInt("${schedule}unfocused_date_color", 0x66FFFFFF)
            // shift names
            val offLetter = settings.getString("${schedule}first_letter_off", context.getString(
                R.string.w))
            val dayLetter = settings.getString("${schedule}first_letter_day", context.getString(
                R.string.d))
            val eveningLetter = settings.getString(
                "${schedule}first_letter_evening", context.getString(
                R.string.e))
            val nightLetter = settings.getString("${schedule}first_letter_night", context.getString(
                R.string.n))
            val fixLetter = settings.getString("${schedule}first_letter_fix", context.getString(
                R.string.f))
            val aftLetter = settings.getString("${schedule}first_letter_aft", context.getString(
                R.string.a))

            // The pattern start day and the schedule's per-day edits.
            val startEpochDay = ShiftPreferences.readStartEpochDay(settings, schedule)
            // Edits are loaded by schedule name through ShiftOverrides, apart from the preferences
            // passed in.
            val overrides = ShiftOverrides.load(context, schedule)

            // Uses isCustom, not custom, so a cleared flag is reported as false.
            return ScheduleSettings(
                schedule, longForDate, isCustom,
                methodNumber, customPattern, firstDayOfWeek, showWeekNumber, showLetters,
                pickedColor, dayColor, eveningColor, nightColor, offColor, fixColor, aftColor,
                focusedMonthDateColor, unFocusedMonthDateColor, offLetter, dayLetter, eveningLetter,
                nightLetter, fixLetter, aftLetter, startEpochDay, overrides
            )
        }

        fun setupCalendarSettings(
            settings: SharedPreferences,
            context: Context
        ): CalendarSettings {
            // The primary name has no default, while the secondary falls back to 88, before both
            // go through Shifts.deNull.
            val primarySchedule = Shifts.deNull(settings.getString("shift_code_name", null))
            val secondarySchedule = Shifts.deNull(settings.getString("shift_code_name_secondary", "88"))

            // The !! throws if deNull returns null, so both names must resolve before any schedule
            // is read.
            val primary = setupScheduleSettings(primarySchedule!!, settings, context)
            val secondary = setupScheduleSettings(secondarySchedule!!, settings, context)

            return CalendarSettings(primary, secondary)
        }
    }


}
