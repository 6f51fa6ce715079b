/*
 * Builds the four alarm rows (silence-after, snooze, vibrate, ringtone) for the current schedule,
 * reading each current value from prefs to form its summary. The first three keys are scoped to
 * shiftCodeName through ShiftKeys.key, while the ringtone uses one fixed key. Clicks go to action
 * objects that receive the activity and the key.
 */
package com.telreno.shifts.settings

import android.media.RingtoneManager
import android.net.Uri
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.p0
import app.calendar.LambdaAdapter
import com.ironsource.hj_2
import app.ids.StringIds
import prefs.ShiftKeys
import logging.ErrorLogger
import app.settings.ui.AlarmPickerAction
import app.settings.ui.NavigationItem
import app.settings.ui.Row
import app.settings.ui.SwitchItem

class AlarmSettingsActivity : SettingsListActivity() {

    override val titleRes: Int get() = StringIds.settings_alarm

    /**
     * Registered in a property initializer so it exists before the activity starts, which the
     * Activity Result API requires.
     */
    val ringtoneLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        hj_2(24, this)
    )

    override fun buildSettingItems(): List<Row> {
        val silenceKey = ShiftKeys.key(shiftCodeName, "alarm_silence_after_key")
        val snoozeKey = ShiftKeys.key(shiftCodeName, "alarm_snooze_key")
        val vibrateKey = ShiftKeys.key(shiftCodeName, "alarm_vibrate_key")

        val silenceAfterItem = NavigationItem(
            id = "silence_after",
            title = getString(StringIds.settings_alarm_silence_after),
            summary = run {
                // The value is stored as a string. "600" shows the never label, and anything else
                // is shown as minutes; for example, the default "10" becomes "10" followed by the
                // minutes string.
                val storedValue = prefs.getString(silenceKey, "10")
                if (storedValue == "600") {
                    getString(StringIds.settings_alarm_silent_never)
                } else {
                    "$storedValue ${getString(StringIds.settings_minutes)}"
                }
            },
            onClick = AlarmPickerAction(
                this,
                silenceKey,
                0
            )
        )
        // Snooze falls back to "5" minutes when nothing is stored.
        val snoozeItem = NavigationItem(
            id = "snooze",
            title = getString(StringIds.settings_alarm_snooze),
            summary = "${prefs.getString(snoozeKey, "5")} ${getString(StringIds.settings_minutes)}",
            onClick = AlarmPickerAction(
                this,
                snoozeKey,
                1
            )
        )
        val vibrateItem = SwitchItem(
            id = "vibrate",
            title = getString(StringIds.settings_alarm_vibrate),
            summary = null,
            checked = prefs.getBoolean(vibrateKey, false),
            onToggle = LambdaAdapter(this, 2, vibrateKey)
        )
        val soundItem = NavigationItem(
            id = "sound",
            title = getString(StringIds.settings_ringtone),
            summary = prefs.getString("alarm_settings_ringtone", null)?.let { uriString ->
                try {
                    RingtoneManager.getRingtone(this, Uri.parse(uriString))?.getTitle(this)
                } catch (exception: Exception) {
                    ErrorLogger.e(exception, "Could not resolve ringtone title")
                    null
                }
            },
            onClick = p0(10, this)
        )

        return listOf(
            silenceAfterItem,
            snoozeItem,
            vibrateItem,
            soundItem
        )
    }
}
