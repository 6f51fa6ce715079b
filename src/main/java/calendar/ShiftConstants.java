/*
 * Keeps fixed lists of preference keys and string resource ids for shift settings, shared as
 * static read-only data.
 */
package calendar;

import java.util.List;

import kotlin.collections.CollectionsKt;

import app.ids.StringIds;

public abstract class ShiftConstants {
    /**
     * Eight per-slot name keys; shiftNameIds also holds eight entries, so an index valid in one is
     * valid in the other.
     */
    public static final List<String> prefKeys = CollectionsKt.listOf(new String[]{
            "first_shift_s_name",
            "second_shift_s_name",
            "third_shift_s_name",
            "fourth_shift_s_name",
            "fifth_shift_s_name",
            "six_shift_s_name",
            "seven_shift_s_name",
            "eight_shift_s_name"});
    /**
     * String resource ids, one per slot, listed in the same slot order as prefKeys.
     */
    public static final List<Integer> shiftNameIds = CollectionsKt.listOf(new Integer[]{
            StringIds.shift_name_1, StringIds.shift_name_2, StringIds.shift_name_3, StringIds.shift_name_4,
            StringIds.shift_name_5, StringIds.shift_name_6, StringIds.shift_name_7, StringIds.shift_name_8});
    /**
     * Every key the shift settings use, covering pattern setup, start dates, per-shift names,
     * letters, colours, widget colours, display flags and alarm settings. Entries such as
     * first_letter_day and day_shift_color are the suffixes that ShiftGridAdapter reads after the
     * shift_code_name prefix. Keys match only verbatim, including the spaces in custom pattern and
     * Array length, and the fixed_ spelling that alarm and time keys use where the name, letter
     * and colour keys use fix_.
     */
    public static final List<String> allPrefKeys = CollectionsKt.listOf(new String[]{
            "algorithm",
            "custom pattern",
            "Array length",
            "custom draft",
            "startEpochDay",
            "startEpochDayFrom",
            "dateToStart",
            "day_shift_name",
            "evening_shift_name",
            "night_shift_name",
            "off_shift_name",
            "fix_shift_name",
            "aft_shift_name",
            "first_letter_day",
            "first_letter_evening",
            "first_letter_night",
            "first_letter_off",
            "first_letter_fix",
            "first_letter_aft",
            "day_shift_color",
            "evening_shift_color",
            "night_shift_color",
            "off_shift_color",
            "fix_shift_color",
            "aft_shift_color",
            "picked_day_color",
            "focused_date_color",
            "unfocused_date_color",
            "week_name_color",
            "month_name_color",
            "widget_background_color",
            "show_letters",
            "showWeek",
            "selectedDay",
            "standard_background",
            "alarm_hide_notification_key",
            "day_shift_for_alarm",
            "evening_shift_for_alarm",
            "night_shift_for_alarm",
            "off_shift_for_alarm",
            "fixed_shift_for_alarm",
            "aft_shift_for_alarm",
            "day_shift_time_hour",
            "evening_shift_time_hour",
            "night_shift_time_hour",
            "off_shift_time_hour",
            "fixed_shift_time_hour",
            "aft_shift_time_hour",
            "day_shift_time_minute",
            "evening_shift_time_minute",
            "night_shift_time_minute",
            "off_shift_time_minute",
            "fixed_shift_time_minute",
            "aft_shift_time_minute",
            "alarm_vibrate_key",
            "alarm_snooze_key",
            "alarm_silence_after_key"});
}
