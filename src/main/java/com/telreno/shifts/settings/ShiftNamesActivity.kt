/*
 * Shows one row per shift type, six in all. Each row's title is the saved name under a
 * shiftCodeName-scoped key, or the default name resource when none is saved. Tapping a row opens
 * the base edit dialog, limited to 20 characters. The text entered there is passed to a
 * ShiftNamesAction built for that shift. Because rows rebuild on resume, they reflect names that
 * were saved.
 */
package com.telreno.shifts.settings

import app.settings.ui.ShiftNamesAction
import app.ids.StringIds
import app.settings.ui.NavigationItem
import app.settings.ui.Row
import app.settings.ui.ShiftName
import prefs.ShiftKeys

class ShiftNamesActivity : SettingsListActivity() {

    override val titleRes: Int = StringIds.settings_shift_names

    private val shiftItems = listOf(
            ShiftName("day_shift_name", "first_letter_day", StringIds.day_shift_name, StringIds.d),
            ShiftName("evening_shift_name", "first_letter_evening", StringIds.evening_shift_name, StringIds.e),
            ShiftName("night_shift_name", "first_letter_night", StringIds.night_shift_name, StringIds.n),
            ShiftName("off_shift_name", "first_letter_off", StringIds.off_shift_name, StringIds.w),
            ShiftName("fix_shift_name", "first_letter_fix", StringIds.fix_shift_name, StringIds.f),
            ShiftName("aft_shift_name", "first_letter_aft", StringIds.aft_shift_name, StringIds.a)
    )

    override fun buildSettingItems(): List<Row> = shiftItems.map { shiftName ->
        val nameKey = ShiftKeys.key(shiftCodeName, shiftName.nameKey)
        // The non-null default is returned when the key is absent, which is why the !! is expected
        // to hold.
        val currentName = prefs.getString(nameKey, getString(shiftName.defaultNameRes))!!
        NavigationItem(
                shiftName.nameKey,
                currentName,
                getString(StringIds.settings_shift_name),
                {
                    // The row opens the name dialog; the action saves what is entered.
                    val saveName = ShiftNamesAction(this, shiftName, currentName, nameKey)
                    // The dialog title is the default name, not the current one, while the field
                    // starts with currentName.
                    showEditTextDialog(getString(shiftName.defaultNameRes), currentName, 20) { saveName(it) }
                }
        )
    }
}
