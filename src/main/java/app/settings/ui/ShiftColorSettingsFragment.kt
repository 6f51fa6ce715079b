/*
 * Shows the color settings screen and prefixes each color preference's key with the current shift
 * code, so every shift code keeps its own color values in the default shared preferences. Shift
 * color entries also get a summary naming the shift, read from preferences with a string resource
 * as fallback. While the fragment is resumed, it listens to those shared preferences and refreshes
 * the widgets on any change.
 */
package app.settings.ui

import android.content.SharedPreferences
import android.os.Bundle
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceManager
import com.telreno.shifts.R
import app.ids.StringIds
import prefs.ShiftKeys

class ShiftColorSettingsFragment : PreferenceFragmentCompat(), SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Prefix for preference keys. It is empty when no shift code name is stored, which leaves keys
     * unchanged. Example: prefix "B" turns "day_shift_color" into "Bday_shift_color".
     */
    var shiftCodeName: String = ""

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.preferences_colors, rootKey)

        val prefs = PreferenceManager.getDefaultSharedPreferences(requireContext())
        val shiftCode = prefs.getString("shift_code_name", null)

        shiftCodeName = shiftCode ?: ""

        updateColorPreference("picked_day_color")
        updateColorPreference("focused_date_color")
        updateColorPreference("unfocused_date_color")
        updateColorPreference("month_name_color")
        updateColorPreference("week_name_color")
        updateColorPreference("widget_background_color")
        updateShiftPreference(prefs, "day_shift_color", "day_shift_name", StringIds.day_shift_name)
        updateShiftPreference(prefs, "evening_shift_color", "evening_shift_name", StringIds.evening_shift_name)
        updateShiftPreference(prefs, "night_shift_color", "night_shift_name", StringIds.night_shift_name)
        updateShiftPreference(prefs, "off_shift_color", "off_shift_name", StringIds.off_shift_name)
        updateShiftPreference(prefs, "fix_shift_color", "fix_shift_name", StringIds.fix_shift_name)
        updateShiftPreference(prefs, "aft_shift_color", "aft_shift_name", StringIds.aft_shift_name)
    }

    fun updateColorPreference(key: String) {
        val preference = findPreference<Preference>(key) ?: return
        preference.key = shiftCodeName + key
    }

    fun updateShiftPreference(prefs: SharedPreferences,
                              key: String,
                              defaultName: String,
                              defaultNameId: Int) {
        val preference = findPreference<Preference>(key) ?: return

        preference.key = shiftCodeName + key
        // The name is looked up under a key built from the shift code and the name key, and the
        // localized default shift name is used when nothing is stored there.
        preference.summary = (getString(StringIds.settings_color_for) + " " + prefs.getString(ShiftKeys.key(shiftCodeName, defaultName), getString(defaultNameId)))
    }

    override fun onPause() {
        super.onPause()
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this)
    }

    override fun onResume() {
        super.onResume()
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this)
    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences, key: String?) {
        // Fires for any key in the default preferences, not only colors, so unrelated changes also
        // refresh the widgets.
        widget.WidgetUpdater.updateWidgets(context)
    }
}
