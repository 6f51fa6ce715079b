/*
 * Shows the settings screen and ties it to one profile's set of stored preferences. On creation it
 * reads a shift code name from the default shared preferences and puts it in front of most
 * preference keys. It then renames the inflated preferences to those keys and fills their titles,
 * summaries and check states from storage. While resumed it listens for changes, refreshes the
 * matching title or summary, writes derived values such as first letters back, and ends every
 * change by asking the widgets to update. The key fields must be set in onCreate before onResume
 * registers the listener.
 */
package app.ui

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import androidx.fragment.app.FragmentTransaction
import androidx.preference.CheckBoxPreference
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceManager.getDefaultSharedPreferences
import app.util.firstLetterOr
import com.telreno.shifts.R
import com.telreno.shifts.services.AlarmResolverService
import java.util.Calendar

/**
 * Acts as its own change listener, so the fields below are read both when the screen is built and
 * each time a stored value changes.
 */
class SettingsFragment : PreferenceFragmentCompat(),
    SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Holds the unprefixed XML key until onCreate replaces it with the prefixed one.
     */
    var algorithmKey = "algorithm"
    /**
     * Stays empty when no code name is stored, and then every prefixed key equals its plain XML
     * key.
     */
    var shiftCodeName = ""

    /**
     * These keys are assigned only in onCreate; reading one earlier throws, and
     * onSharedPreferenceChanged depends on them because its when branches compare against them.
     */
    lateinit var dayShiftKey : String
    lateinit var eveningShiftKey : String
    lateinit var nightShiftKey : String
    lateinit var offShiftKey : String
    lateinit var fixShiftKey : String
    lateinit var aftShiftKey : String
    lateinit var dayShiftColorKey : String
    lateinit var eveningShiftColorKey : String
    lateinit var nightShiftColorKey : String
    lateinit var offShiftColorKey : String
    lateinit var fixShiftColorKey : String
    lateinit var aftShiftColorKey : String
    lateinit var selectedDayKey : String
    lateinit var standardBackgroundKey : String
    lateinit var customPatternKey : String
    lateinit var showWeekKey : String
    lateinit var showLettersKey : String
    lateinit var pickedDayColorKey : String
    lateinit var focusedDateColorKey : String
    lateinit var alarmRingtoneKey : String
    lateinit var alarmVibrateKey : String
    lateinit var alarmHideNotificationKey : String
    lateinit var alarmSnoozeKey : String
    lateinit var alarmSilenceAfterKey : String
    lateinit var unfocusedDateColorKey : String
    lateinit var monthNameColorKey : String
    lateinit var weekNameColorKey : String
    lateinit var widgetBackgroundColorKey : String

    /**
     * Inflates the XML hierarchy; PreferenceFragmentCompat calls this from its own onCreate, which
     * is why findPreference works further down.
     */
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.preferences, rootKey)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // This must run first, because it builds the preference hierarchy that every
        // findPreference call below searches.
        super.onCreate(savedInstanceState)

        val sp = getDefaultSharedPreferences(requireContext())
        // A missing entry becomes the empty string. For example, code name "A" gives "Aalgorithm",
        // while no code name leaves "algorithm".
        shiftCodeName = sp.getString("shift_code_name", null) ?: ""
        algorithmKey = "${shiftCodeName}algorithm"

        // Every key below is prefixed with the current shift code name
        dayShiftKey = shiftCodeName + "day_shift_name"
        eveningShiftKey = shiftCodeName + "evening_shift_name"
        nightShiftKey = shiftCodeName + "night_shift_name"
        offShiftKey = shiftCodeName + "off_shift_name"
        fixShiftKey = shiftCodeName + "fix_shift_name"
        aftShiftKey = shiftCodeName + "aft_shift_name"
        selectedDayKey = shiftCodeName + "selectedDay"
        standardBackgroundKey = shiftCodeName + "standard_background"
        customPatternKey = shiftCodeName + "custom pattern"
        showWeekKey = shiftCodeName + "showWeek"
        showLettersKey = shiftCodeName + "show_letters"
        dayShiftColorKey = shiftCodeName + "day_shift_color"
        eveningShiftColorKey = shiftCodeName + "evening_shift_color"
        nightShiftColorKey = shiftCodeName + "night_shift_color"
        offShiftColorKey = shiftCodeName + "off_shift_color"
        fixShiftColorKey = shiftCodeName + "fix_shift_color"
        aftShiftColorKey = shiftCodeName + "aft_shift_color"
        pickedDayColorKey = shiftCodeName + "picked_day_color"
        focusedDateColorKey = shiftCodeName + "focused_date_color"
        unfocusedDateColorKey = shiftCodeName + "unfocused_date_color"
        monthNameColorKey = shiftCodeName + "month_name_color"
        weekNameColorKey = shiftCodeName + "week_name_color"
        widgetBackgroundColorKey = shiftCodeName + "widget_background_color"
        alarmVibrateKey = shiftCodeName + "alarm_vibrate_key"
        alarmHideNotificationKey = shiftCodeName + "alarm_hide_notification_key"
        alarmSilenceAfterKey = shiftCodeName + "alarm_silence_after_key"
        alarmSnoozeKey = shiftCodeName + "alarm_snooze_key"
        // The ringtone key gets no prefix, so every shift code shares one ringtone entry.
        alarmRingtoneKey = "alarm_settings_ringtone"

        // After a rename, the preference reads and writes the prefixed entry and can only be found
        // under the new key, so later lookups use the field.
        findPreference<Preference>("algorithm")?.key = algorithmKey
        val numberOfAlgorithm = sp.getString(algorithmKey, null)
        if (numberOfAlgorithm != null) {
            // The two arrays are treated as parallel: the stored value's index in algorithmValues
            // picks the display name at the same index in algorithmArray, so value index 2 shows
            // name 2.
            val array = resources.getStringArray(R.array.algorithmValues)
            val position = array.toList().indexOf(numberOfAlgorithm)
            val nameOfAlgorithm = resources.getStringArray(R.array.algorithmArray)[position]
            findPreference<Preference>(algorithmKey)?.summary = nameOfAlgorithm
        }
        findPreference<ListPreference>("selectedDay")?.key = selectedDayKey
        // The default is the locale's first weekday as a Calendar constant turned into a string,
        // for example "1" for Sunday or "2" for Monday.
        findPreference<ListPreference>(selectedDayKey)?.value =
            sp.getString(selectedDayKey, "${Calendar.getInstance().firstDayOfWeek}")

        findPreference<CheckBoxPreference>("standard_background")?.key = standardBackgroundKey
        // The standard background defaults to on; the other check boxes below default to off.
        findPreference<CheckBoxPreference>(standardBackgroundKey)?.isChecked = sp.getBoolean(standardBackgroundKey, true)

        findPreference<CheckBoxPreference>("custom pattern")?.key = customPatternKey
        findPreference<CheckBoxPreference>(customPatternKey)?.isChecked = sp.getBoolean(customPatternKey, false)

        findPreference<CheckBoxPreference>("showWeek")?.key = showWeekKey
        findPreference<CheckBoxPreference>(showWeekKey)?.isChecked = sp.getBoolean(showWeekKey, false)

        findPreference<CheckBoxPreference>("show_letters")?.key = showLettersKey
        findPreference<CheckBoxPreference>(showLettersKey)?.isChecked = sp.getBoolean(showLettersKey, false)

        // The color preferences are only renamed here; their values are not loaded by this
        // fragment.
        findPreference<Preference>("picked_day_color")?.key = pickedDayColorKey

        findPreference<Preference>("focused_date_color")?.key = focusedDateColorKey

        findPreference<Preference>("unfocused_date_color")?.key = unfocusedDateColorKey

        findPreference<Preference>("month_name_color")?.key = monthNameColorKey

        findPreference<Preference>("week_name_color")?.key = weekNameColorKey

        findPreference<Preference>("widget_background_color")?.key = widgetBackgroundColorKey

        findPreference<CheckBoxPreference>("alarm_vibrate_key")?.key = alarmVibrateKey
        findPreference<CheckBoxPreference>(alarmVibrateKey)?.isChecked = sp.getBoolean(alarmVibrateKey, false)

        findPreference<CheckBoxPreference>("alarm_hide_notification_key")?.key = alarmHideNotificationKey
        findPreference<CheckBoxPreference>(alarmHideNotificationKey)?.isChecked = sp.getBoolean(alarmHideNotificationKey, false)

        // The eight numbered shift names keep unprefixed keys, so every shift code shares them;
        // each title shows the stored name or its resource default.
        findPreference<Preference>("first_shift_s_name")?.title = sp.getString("first_shift_s_name", resources.getString(R.string.shift_name_1))
        findPreference<Preference>("second_shift_s_name")?.title = sp.getString("second_shift_s_name", resources.getString(R.string.shift_name_2))
        findPreference<Preference>("third_shift_s_name")?.title = sp.getString("third_shift_s_name", resources.getString(R.string.shift_name_3))
        findPreference<Preference>("fourth_shift_s_name")?.title = sp.getString("fourth_shift_s_name", resources.getString(R.string.shift_name_4))
        findPreference<Preference>("fifth_shift_s_name")?.title = sp.getString("fifth_shift_s_name", resources.getString(R.string.shift_name_5))
        findPreference<Preference>("six_shift_s_name")?.title = sp.getString("six_shift_s_name", resources.getString(R.string.shift_name_6))
        findPreference<Preference>("seven_shift_s_name")?.title = sp.getString("seven_shift_s_name", resources.getString(R.string.shift_name_7))
        findPreference<Preference>("eight_shift_s_name")?.title = sp.getString("eight_shift_s_name", resources.getString(R.string.shift_name_8))

        findPreference<Preference>("alarm_silence_after_key")?.key = alarmSilenceAfterKey
        // The stored value "600" is shown as never silencing; any other value, "10" by default, is
        // shown as that number followed by the minutes string.
        if (sp.getString(alarmSilenceAfterKey, "10") == "600") findPreference<Preference>(alarmSilenceAfterKey)?.summary = resources.getString(R.string.settings_alarm_silent_never)
        else findPreference<Preference>(alarmSilenceAfterKey)?.summary = "${sp.getString(alarmSilenceAfterKey, "10")} ${resources.getString(
            R.string.settings_minutes)}"
        findPreference<Preference>("alarm_snooze_key")?.key = alarmSnoozeKey
        // The snooze summary works the same way with a default of "5", for example "5" plus the
        // minutes string.
        findPreference<Preference>(alarmSnoozeKey)?.summary = "${sp.getString(alarmSnoozeKey, "5")} ${resources.getString(
            R.string.settings_minutes)}"


        findPreference<Preference>("day_shift_name")?.key = dayShiftKey
        // Each shift title shows the stored custom name under the prefixed key, or the built-in
        // name when none is stored.
        findPreference<Preference>(dayShiftKey)?.title = sp.getString(dayShiftKey, resources.getString(R.string.day_shift_name))

        findPreference<Preference>("evening_shift_name")?.key = eveningShiftKey
        findPreference<Preference>(eveningShiftKey)?.title = sp.getString(eveningShiftKey, resources.getString(R.string.evening_shift_name))

        findPreference<Preference>("night_shift_name")?.key = nightShiftKey
        findPreference<Preference>(nightShiftKey)?.title = sp.getString(nightShiftKey, resources.getString(R.string.night_shift_name))

        findPreference<Preference>("off_shift_name")?.key = offShiftKey
        findPreference<Preference>(offShiftKey)?.title = sp.getString(offShiftKey, resources.getString(R.string.off_shift_name))

        findPreference<Preference>("fix_shift_name")?.key = fixShiftKey
        findPreference<Preference>(fixShiftKey)?.title = sp.getString(fixShiftKey, resources.getString(R.string.fix_shift_name))

        findPreference<Preference>("aft_shift_name")?.key = aftShiftKey
        findPreference<Preference>(aftShiftKey)?.title = sp.getString(aftShiftKey, resources.getString(R.string.aft_shift_name))

        findPreference<Preference>("day_shift_color")?.key = dayShiftColorKey
        // Each color title joins the "color for" text with the current name of its shift, so
        // renaming a shift in onSharedPreferenceChanged also rewrites this title.
        findPreference<Preference>(dayShiftColorKey)?.title = "${resources.getString(R.string.settings_color_for)} ${sp.getString(
            dayShiftKey, resources.getString(R.string.day_shift_name))}"

        findPreference<Preference>("evening_shift_color")?.key = eveningShiftColorKey
        findPreference<Preference>(eveningShiftColorKey)?.title = "${resources.getString(R.string.settings_color_for)} ${sp.getString(
            eveningShiftKey, resources.getString(R.string.evening_shift_name))}"

        findPreference<Preference>("night_shift_color")?.key = nightShiftColorKey
        findPreference<Preference>(nightShiftColorKey)?.title = "${resources.getString(R.string.settings_color_for)} ${sp.getString(nightShiftKey, resources.getString(
            R.string.night_shift_name))}"

        findPreference<Preference>("off_shift_color")?.key = offShiftColorKey
        findPreference<Preference>(offShiftColorKey)?.title = "${resources.getString(R.string.settings_color_for)} ${sp.getString(offShiftKey, resources.getString(
            R.string.off_shift_name))}"

        findPreference<Preference>("fix_shift_color")?.key = fixShiftColorKey
        findPreference<Preference>(fixShiftColorKey)?.title = "${resources.getString(R.string.settings_color_for)} ${sp.getString(fixShiftKey, resources.getString(
            R.string.fix_shift_name))}"

        findPreference<Preference>("aft_shift_color")?.key = aftShiftColorKey
        findPreference<Preference>(aftShiftColorKey)?.title = "${resources.getString(R.string.settings_color_for)} ${sp.getString(aftShiftKey, resources.getString(
            R.string.aft_shift_name))}"

        // Tapping the alarm entry swaps AlarmSettingsFragment into R.id.container and adds it to
        // the back stack, so Back comes back here; returning true marks the click as handled.
        val alarmSettings : Preference? = findPreference("pref_key_settings_alarm")
        alarmSettings?.setOnPreferenceClickListener {
            val fragment = AlarmSettingsFragment()
            val fragmentTransaction: FragmentTransaction = requireActivity().supportFragmentManager.beginTransaction()
            fragmentTransaction.replace(R.id.container, fragment)
            fragmentTransaction.addToBackStack(null)
            fragmentTransaction.commit()
            return@setOnPreferenceClickListener true
        }
    }

    /**
     * Unregistering here pairs with registering in onResume, so the listener is attached only
     * while the fragment is resumed.
     */
    override fun onPause() {
        super.onPause()
        val sp = getDefaultSharedPreferences(requireContext())
        sp.unregisterOnSharedPreferenceChangeListener(this)
    }

    /**
     * Registering after onCreate ensures the lateinit keys used by the when branches are already
     * set.
     */
    override fun onResume() {
        super.onResume()
        val sp = getDefaultSharedPreferences(requireContext())
        sp.registerOnSharedPreferenceChangeListener(this)
    }

    /**
     * Branches are checked in order against runtime strings, and the first match wins. A key that
     * matches no branch still reaches the widget update at the end.
     */
    override fun onSharedPreferenceChanged(sp: SharedPreferences, key: String?) {
        // Branches use this one editor for derived values. Each apply that changes a value can
        // call this listener again for the derived key; that key matches no branch and only
        // refreshes the widgets again.
        val editor = sp.edit()
        when (key) {
            "first_shift_s_name" -> findPreference<Preference>(key)?.title = sp.getString(key, getString(R.string.shift_name_1))
            "second_shift_s_name" -> findPreference<Preference>(key)?.title = sp.getString(key, getString(R.string.shift_name_2))
            "third_shift_s_name" -> findPreference<Preference>(key)?.title = sp.getString(key, getString(R.string.shift_name_3))
            "fourth_shift_s_name" -> findPreference<Preference>(key)?.title = sp.getString(key, getString(R.string.shift_name_4))
            "fifth_shift_s_name" -> findPreference<Preference>(key)?.title = sp.getString(key, getString(R.string.shift_name_5))
            "six_shift_s_name" -> findPreference<Preference>(key)?.title = sp.getString(key, getString(R.string.shift_name_6))
            "seven_shift_s_name" -> findPreference<Preference>(key)?.title = sp.getString(key, getString(R.string.shift_name_7))
            "eight_shift_s_name" -> findPreference<Preference>(key)?.title = sp.getString(key, getString(R.string.shift_name_8))
            // Picking an algorithm turns the custom pattern flag off, then shows the new
            // algorithm's name using the same parallel-array lookup as onCreate.
            algorithmKey -> {
            editor.putBoolean(customPatternKey, false)
            editor.apply()
            val nOfAlgo = sp.getString(algorithmKey, null)
                if (nOfAlgo != null) {
                    val array = resources.getStringArray(R.array.algorithmValues)
                    val position = array.toList().indexOf(nOfAlgo)
                    val nameOfAlgo = resources.getStringArray(R.array.algorithmArray)[position]
                    findPreference<Preference>(algorithmKey)?.summary = nameOfAlgo
                }
            }
            alarmHideNotificationKey -> {
                // Hiding clears the notification with this fixed id. Showing it again restarts
                // AlarmResolverService as a foreground service, but only when isAlarmEnabled
                // reports true for at least one of the six shift kinds; the || chain stops at the
                // first true.
                if (sp.getBoolean(alarmHideNotificationKey, false)) {
                    (requireContext().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancel(141414)
                } else {
                    if (isAlarmEnabled(shiftCodeName, "day_shift_for_alarm", sp, false) ||
                        isAlarmEnabled(shiftCodeName, "evening_shift_for_alarm", sp, false) ||
                        isAlarmEnabled(shiftCodeName, "night_shift_for_alarm", sp, false) ||
                        isAlarmEnabled(shiftCodeName, "off_shift_for_alarm", sp, false) ||
                        isAlarmEnabled(shiftCodeName, "fixed_shift_for_alarm", sp, false) ||
                        isAlarmEnabled(shiftCodeName, "aft_shift_for_alarm", sp, false)
                    ) {
                        val intent = Intent(activity, AlarmResolverService::class.java)
                        requireActivity().startForegroundService(intent)
                    }
                }
            }
            alarmSilenceAfterKey -> {
                // This uses the same "600" means never rule as onCreate, so the summary reads the
                // same on first display and after an edit.
                if (sp.getString(alarmSilenceAfterKey, "10") == "600") findPreference<Preference>(key)?.summary = getString(R.string.settings_alarm_silent_never)
                else findPreference<Preference>(key)?.summary = "${sp.getString(alarmSilenceAfterKey, "10")} ${getString(R.string.settings_minutes)}"
            }
            alarmSnoozeKey -> {
                findPreference<Preference>(key)?.summary = "${sp.getString(alarmSnoozeKey, "5")} ${getString(R.string.settings_minutes)}"
            }
            dayShiftKey -> {
                // Renaming the day shift updates its own title and the matching color title. It
                // then stores under shiftCodeName + "first_letter_day" what firstLetterOr returns
                // for the new name, with the day letter resource as fallback; the other shift
                // branches below follow the same pattern with their own keys and letters.
                findPreference<Preference>(key)?.title = sp.getString(dayShiftKey, getString(R.string.day_shift_name))
                findPreference<Preference>(dayShiftColorKey)?.title = "${getString(R.string.settings_color_for)} ${sp.getString(
                    dayShiftKey, getString(R.string.day_shift_name))}"
                editor.putString(shiftCodeName + "first_letter_day", sp.getString(dayShiftKey, getString(R.string.day_shift_name)).firstLetterOr(getString(R.string.d)))
                editor.apply()
            }
            eveningShiftKey -> {
                findPreference<Preference>(key)?.title = sp.getString(eveningShiftKey, getString(R.string.evening_shift_name))
                findPreference<Preference>(eveningShiftColorKey)?.title = "${getString(R.string.settings_color_for)} ${sp.getString(
                    eveningShiftKey, getString(R.string.evening_shift_name))}"
                editor.putString(shiftCodeName + "first_letter_evening", sp.getString(eveningShiftKey, getString(R.string.evening_shift_name)).firstLetterOr(getString(R.string.e)))
                editor.apply()
            }
            nightShiftKey -> {
                findPreference<Preference>(key)?.title = sp.getString(nightShiftKey, getString(R.string.night_shift_name))
                findPreference<Preference>(nightShiftColorKey)?.title = "${getString(R.string.settings_color_for)} ${sp.getString(
                    nightShiftKey, getString(R.string.night_shift_name))}"
                editor.putString(shiftCodeName + "first_letter_night", sp.getString(nightShiftKey, getString(R.string.night_shift_name)).firstLetterOr(getString(R.string.n)))
                editor.apply()
            }
            offShiftKey -> {
                findPreference<Preference>(key)?.title = sp.getString(offShiftKey, getString(R.string.off_shift_name))
                findPreference<Preference>(offShiftColorKey)?.title = "${getString(R.string.settings_color_for)} ${sp.getString(
                    offShiftKey, getString(R.string.off_shift_name))}"
                // The off shift's fallback letter comes from R.string.w, not from a letter
                // matching the key name.
                editor.putString(shiftCodeName + "first_letter_off", sp.getString(offShiftKey, getString(R.string.off_shift_name)).firstLetterOr(getString(R.string.w)))
                editor.apply()
            }
            fixShiftKey -> {
                findPreference<Preference>(key)?.title = sp.getString(fixShiftKey, getString(R.string.fix_shift_name))
                findPreference<Preference>(fixShiftColorKey)?.title = "${getString(R.string.settings_color_for)} ${sp.getString(
                    fixShiftKey, getString(R.string.fix_shift_name))}"
                editor.putString(shiftCodeName + "first_letter_fix", sp.getString(fixShiftKey, getString(R.string.fix_shift_name)).firstLetterOr(getString(R.string.f)))
                editor.apply()
            }
            aftShiftKey -> {
                findPreference<Preference>(key)?.title = sp.getString(aftShiftKey, getString(R.string.aft_shift_name))
                findPreference<Preference>(aftShiftColorKey)?.title = "${getString(R.string.settings_color_for)} ${sp.getString(
                    aftShiftKey, getString(R.string.aft_shift_name))}"
                editor.putString(shiftCodeName + "first_letter_aft", sp.getString(aftShiftKey, getString(R.string.aft_shift_name)).firstLetterOr(getString(R.string.a)))
                editor.apply()
            }
            // A ringtone change updates nothing on this screen, but it still falls through to the
            // widget refresh below.
            alarmRingtoneKey -> { }
        }

        // Runs after every change, matched or not, so widgets see new names, colors and letters
        // straight away.
        widget.WidgetUpdater.updateWidgets(context)
    }
}
