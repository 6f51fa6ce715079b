package listeners

import android.content.Intent
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import com.telreno.shifts.settings.AlarmSettingsActivity

/**
 * Opens the alarm settings screen when the settings fragment's alarm preference is tapped.
 * Returning true marks the click as handled.
 */
class AlarmSettingsClickListener(val fragment: PreferenceFragmentCompat, val kind: Int) :
    Preference.OnPreferenceClickListener {

    override fun onPreferenceClick(preference: Preference): Boolean {
        fragment.startActivity(Intent(fragment.requireContext(), AlarmSettingsActivity::class.java))
        return true
    }
}
