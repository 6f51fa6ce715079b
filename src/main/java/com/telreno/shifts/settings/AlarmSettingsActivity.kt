package com.telreno.shifts.settings

import android.media.RingtoneManager
import android.net.Uri
import androidx.fragment.app.a1_2
import androidx.lifecycle.p0
import app.calendar.LambdaAdapter
import com.ironsource.hj_2
import app.ids.StringIds
import keys.KeyBuilder
import logging.ErrorLogger
import app.settings.ui.AlarmPickerAction
import app.settings.ui.NavigationItem
import app.settings.ui.Row
import app.settings.ui.SwitchItem

class AlarmSettingsActivity : SettingsListActivity() {

    override fun getTitleRes(): Int = StringIds.settings_alarm

    val ringtoneLauncher = registerForActivityResult(
        a1_2(3),
        hj_2(24, this)
    )

    override fun buildSettingItems(): List<Row> {
        // Each alarm preference is scoped to the current shift code name, so schedules keep
        // separate alarm settings.
        val silenceKey = KeyBuilder.build(shiftCodeName, "alarm_silence_after_key")
        val snoozeKey = KeyBuilder.build(shiftCodeName, "alarm_snooze_key")
        val vibrateKey = KeyBuilder.build(shiftCodeName, "alarm_vibrate_key")

        val silenceAfterItem = NavigationItem(
            key = "silence_after",
            title = getString(StringIds.settings_alarm_silence_after),
            hint = run {
                val storedValue = getPrefs().getString(silenceKey, "10")
                // The value "600" is shown as the "never" label rather than as a minute count;
                // other values default to "10" minutes.
                if (storedValue == "600") {
                    getString(StringIds.settings_alarm_silent_never)
                } else {
                    "$storedValue ${getString(StringIds.settings_minutes)}"
                }
            },
            action = AlarmPickerAction(
                activity = this,
                prefKey = silenceKey,
                pickerMode = 0
            )
        )
        // Snooze defaults to "5" minutes when nothing is stored.
        val snoozeItem = NavigationItem(
            key = "snooze",
            title = getString(StringIds.settings_alarm_snooze),
            hint = "${getPrefs().getString(snoozeKey, "5")} ${getString(StringIds.settings_minutes)}",
            action = AlarmPickerAction(
                activity = this,
                prefKey = snoozeKey,
                pickerMode = 1
            )
        )
        val vibrateItem = SwitchItem(
            key = "vibrate",
            title = getString(StringIds.settings_alarm_vibrate),
            hint = null,
            checked = getPrefs().getBoolean(vibrateKey, false),
            action = LambdaAdapter(this, 2, vibrateKey)
        )
        val soundItem = NavigationItem(
            key = "sound",
            title = getString(StringIds.settings_ringtone),
            hint = getPrefs().getString("alarm_settings_ringtone", null)?.let { uriString ->
                try {
                    // Parsing or lookup failures are logged and treated as no title, so a stale
                    // stored URI cannot break the settings list.
                    RingtoneManager.getRingtone(this, Uri.parse(uriString))?.getTitle(this)
                } catch (exception: Exception) {
                    ErrorLogger.e(exception, "Could not resolve ringtone title")
                    null
                }
            },
            action = p0(10, this)
        )

        return listOf(
            silenceAfterItem,
            snoozeItem,
            vibrateItem,
            soundItem
        )
    }
}
