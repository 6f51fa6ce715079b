/*
 * Lists the eight schedule-name preferences, using the same keys that DrawerFragment.buildItems
 * reads. Each row is titled with its stored name, or the default string when none is stored, and
 * subtitled with that default.
 */
package com.telreno.shifts.settings

import app.ids.StringIds
import app.settings.ui.NavigationItem
import app.settings.ui.Row
import app.settings.ui.ScheduleNameDialogAction

class ScheduleNamesActivity : SettingsListActivity() {

    override val titleRes: Int get() = StringIds.shift_schedule_names

    val shiftNameEntries = listOf(
        Pair("first_shift_s_name", StringIds.shift_name_1),
        Pair("second_shift_s_name", StringIds.shift_name_2),
        Pair("third_shift_s_name", StringIds.shift_name_3),
        Pair("fourth_shift_s_name", StringIds.shift_name_4),
        Pair("fifth_shift_s_name", StringIds.shift_name_5),
        Pair("six_shift_s_name", StringIds.shift_name_6),
        Pair("seven_shift_s_name", StringIds.shift_name_7),
        Pair("eight_shift_s_name", StringIds.shift_name_8)
    )

    /**
     * A click hands the dialog action the default name resource, the current name and the key to
     * write to.
     */
    override fun buildSettingItems(): List<Row> =
        shiftNameEntries.map { (prefKey, defaultNameRes) ->
            val hint = prefs.getString(prefKey, getString(defaultNameRes))!!
            NavigationItem(
                id = prefKey,
                title = hint,
                summary = getString(defaultNameRes),
                onClick = ScheduleNameDialogAction(
                    this,
                    defaultNameRes,
                    hint,
                    prefKey
                )
            )
        }
}
