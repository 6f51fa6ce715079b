/*
 * Shows the settings screen from R.xml.preferences and moves most of its entries onto keys built
 * from the current shift code, which is read from shift_code_name. onCreate builds every key once,
 * renames the inflated preferences to those keys, and copies stored values into titles, summaries,
 * checkboxes and the start-day list. While the fragment is resumed, it listens for writes to the
 * default preferences. On each write it refreshes the matching labels, stores two-character short
 * labels for renamed shifts, clears the custom-pattern flag when the algorithm changes, and
 * cancels or starts alarm work when notification hiding changes. Every callback ends with a widget
 * refresh, so the keys set in onCreate must exist before onResume registers the listener.
 */
package com.telreno.shifts

import app.ui.LogUtils
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.preference.CheckBoxPreference
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceManager
import com.telreno.shifts.services.AlarmResolverService
import com.telreno.shifts.utils.NotificationUpdater
import listeners.AlarmSettingsClickListener
import prefs.ShiftKeys
import com.telreno.shifts.R
import widget.WidgetUpdater

/**
 * Acts as both the preference screen and its own change listener. The lateinit key fields link the
 * two roles: onCreate fills them, and onSharedPreferenceChanged compares incoming keys against
 * them and looks entries up by them.
 */
class PreferenceScreenFragment : PreferenceFragmentCompat(),
    SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Starts as the plain XML key. onCreate replaces it with the shift code placed directly in
     * front of algorithm, so with an empty code the two are the same string. Unlike most keys
     * here, it is built by concatenation and not through ShiftKeys.key.
     */
    private var algorithmKey = "algorithm"

    /**
     * Code of the current shift profile, or the empty string when shift_code_name is unset. The
     * listener reuses it to build the first_letter keys and to read the per-shift alarm flags.
     */
    private lateinit var shiftCode: String
    /**
     * Keys for the six custom shift names, each derived from shiftCode through ShiftKeys.key. The
     * listener matches incoming keys against them, and its color-title updates depend on them as
     * well.
     */
    private lateinit var dayShiftNameKey: String
    private lateinit var eveningShiftNameKey: String
    private lateinit var nightShiftNameKey: String
    private lateinit var offShiftNameKey: String
    private lateinit var fixShiftNameKey: String
    private lateinit var aftShiftNameKey: String

    /**
     * Keys for the general display options. After onCreate, the matching preferences carry these
     * keys in place of their XML keys, so any later findPreference call must use these values.
     */
    private lateinit var selectedDayKey: String
    private lateinit var standardBackgroundKey: String
    private lateinit var customPatternKey: String
    private lateinit var showWeekKey: String
    private lateinit var showLettersKey: String

    /**
     * Keys for the per-shift color entries. When a shift is renamed, the listener finds that
     * shift's color entry by one of these keys and retitles it.
     */
    private lateinit var dayShiftColorKey: String
    private lateinit var eveningShiftColorKey: String
    private lateinit var nightShiftColorKey: String
    private lateinit var offShiftColorKey: String
    private lateinit var fixShiftColorKey: String
    private lateinit var aftShiftColorKey: String

    /**
     * Keys for the calendar and widget colors. onCreate only renames these entries; it gives them
     * no title, summary or value.
     */
    private lateinit var pickedDayColorKey: String
    private lateinit var focusedDateColorKey: String
    private lateinit var unfocusedDateColorKey: String
    private lateinit var monthNameColorKey: String
    private lateinit var weekNameColorKey: String
    private lateinit var widgetBackgroundColorKey: String

    /**
     * Keys for the alarm entries. The listener compares incoming keys against the
     * hide-notification, silence and snooze keys.
     */
    private lateinit var alarmVibrateKey: String
    private lateinit var alarmHideNotificationKey: String
    /**
     * The only alarm key not derived from shiftCode, so the ringtone value lives under the same
     * key whatever the profile. Its listener branch adds nothing beyond the widget refresh.
     */
    private lateinit var alarmRingtoneKey: String
    private lateinit var alarmSilenceAfterKey: String
    private lateinit var alarmSnoozeKey: String

    /**
     * Inflates the hierarchy with its plain XML keys. PreferenceFragmentCompat calls this from its
     * own onCreate, so the tree already exists when the override below continues past
     * super.onCreate.
     */
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.preferences, rootKey)
    }

    /**
     * Builds every key from the shift code, then renames each inflated entry and loads its stored
     * value by hand. Assigning a new key to a Preference does not reload its value, which is why
     * the checkboxes and the start-day list are set explicitly from the new keys. Writes made
     * here, such as setting isChecked, happen before onResume registers the listener, so they
     * produce no callback.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val preferences = PreferenceManager.getDefaultSharedPreferences(requireContext())

        // A missing shift_code_name becomes the empty string, so every derived key can still be
        // built from it.
        shiftCode = preferences.getString("shift_code_name", null) ?: ""
        algorithmKey = "${shiftCode}algorithm"

        // Shift names
        dayShiftNameKey = ShiftKeys.key(shiftCode, "day_shift_name")
        eveningShiftNameKey = ShiftKeys.key(shiftCode, "evening_shift_name")
        nightShiftNameKey = ShiftKeys.key(shiftCode, "night_shift_name")
        offShiftNameKey = ShiftKeys.key(shiftCode, "off_shift_name")
        fixShiftNameKey = ShiftKeys.key(shiftCode, "fix_shift_name")
        aftShiftNameKey = ShiftKeys.key(shiftCode, "aft_shift_name")

        // Settings general
        selectedDayKey = ShiftKeys.key(shiftCode, "selectedDay")
        standardBackgroundKey = ShiftKeys.key(shiftCode, "standard_background")
        customPatternKey = ShiftKeys.key(shiftCode, "custom pattern")
        showWeekKey = ShiftKeys.key(shiftCode, "showWeek")
        showLettersKey = ShiftKeys.key(shiftCode, "show_letters")

        // Calendar fragment shift colors
        dayShiftColorKey = ShiftKeys.key(shiftCode, "day_shift_color")
        eveningShiftColorKey = ShiftKeys.key(shiftCode, "evening_shift_color")
        nightShiftColorKey = ShiftKeys.key(shiftCode, "night_shift_color")
        offShiftColorKey = ShiftKeys.key(shiftCode, "off_shift_color")
        fixShiftColorKey = ShiftKeys.key(shiftCode, "fix_shift_color")
        aftShiftColorKey = ShiftKeys.key(shiftCode, "aft_shift_color")

        // Calendar fragment colors
        pickedDayColorKey = ShiftKeys.key(shiftCode, "picked_day_color")
        focusedDateColorKey = ShiftKeys.key(shiftCode, "focused_date_color")
        unfocusedDateColorKey = ShiftKeys.key(shiftCode, "unfocused_date_color")
        monthNameColorKey = ShiftKeys.key(shiftCode, "month_name_color")
        weekNameColorKey = ShiftKeys.key(shiftCode, "week_name_color")

        // Widget background color
        widgetBackgroundColorKey = ShiftKeys.key(shiftCode, "widget_background_color")

        // Alarm settings
        alarmVibrateKey = ShiftKeys.key(shiftCode, "alarm_vibrate_key")
        alarmHideNotificationKey = ShiftKeys.key(shiftCode, "alarm_hide_notification_key")
        alarmRingtoneKey = "alarm_settings_ringtone"
        alarmSilenceAfterKey = ShiftKeys.key(shiftCode, "alarm_silence_after_key")
        alarmSnoozeKey = ShiftKeys.key(shiftCode, "alarm_snooze_key")

        // Calendar algorithms
        var prefVar = findPreference<Preference>("algorithm")
        // Once renamed, this entry is found by algorithmKey; from here on, a lookup by the plain
        // XML key finds it only when the shift code is empty.
        prefVar?.key = algorithmKey

        // algorithmValues and algorithmArray are parallel arrays: the stored value's index in the
        // first picks the display name in the second. For example, a value at index 2 shows the
        // third name. The stored value is expected to be one of algorithmValues. When nothing is
        // stored, the summary keeps whatever the XML gives it.
        val prefVal = preferences.getString(algorithmKey, null)
        prefVal?.let {
            val stringArray = resources.getStringArray(R.array.algorithmValues)
            val iPosition = stringArray.toList().indexOf(prefVal)
            val sAlgorithmName = resources.getStringArray(R.array.algorithmArray)[iPosition]
            prefVar?.summary = sAlgorithmName
        }

        // Calendar starting day
        prefVar = findPreference<ListPreference>("selectedDay")
        prefVar?.let { it.key = selectedDayKey }

        // The default is 2 (Monday), as in the calendar. It is stored as a string because
        // ListPreference values are strings.
        val value = preferences.getString(selectedDayKey, "2")
        // Assigning value on a ListPreference also persists it, so the default 2 is written under
        // selectedDayKey when nothing was stored there.
        prefVar?.let { lp ->
            lp.value = value
        }

        // Background type
        prefVar = findPreference<CheckBoxPreference>("standard_background")
        prefVar?.let { it.key = standardBackgroundKey }
        // Standard background defaults to on; every other checkbox in this method defaults to off.
        prefVar?.let { it.isChecked = preferences.getBoolean(standardBackgroundKey, true) }

        prefVar = findPreference<CheckBoxPreference>("custom pattern")
        prefVar?.let { it.key = customPatternKey }
        // The listener writes this flag back to false whenever the algorithm changes.
        prefVar?.let { it.isChecked = preferences.getBoolean(customPatternKey, false) }

        // Show week
        prefVar = findPreference<CheckBoxPreference>("showWeek")
        prefVar?.let { it.key = showWeekKey }
        prefVar?.let { it.isChecked = preferences.getBoolean(showWeekKey, false) }

        // Show letters
        prefVar = findPreference<CheckBoxPreference>("show_letters")
        prefVar?.let { it.key = showLettersKey }
        prefVar?.let { it.isChecked = preferences.getBoolean(showLettersKey, false) }

        // Picked day background color
        prefVar = findPreference<Preference>("picked_day_color")
        // Renaming is all that happens to the color entries in this block.
        prefVar?.let { it.key = pickedDayColorKey }

        // Focused date color
        prefVar = findPreference<Preference>("focused_date_color")
        prefVar?.let { it.key = focusedDateColorKey }

        // Unfocused date color
        prefVar = findPreference<Preference>("unfocused_date_color")
        prefVar?.let { it.key = unfocusedDateColorKey }

        // Month name color
        prefVar = findPreference<Preference>("month_name_color")
        prefVar?.let { it.key = monthNameColorKey }

        // Week name color
        prefVar = findPreference<Preference>("week_name_color")
        prefVar?.let { it.key = weekNameColorKey }

        // Widget background color
        prefVar = findPreference<Preference>("widget_background_color")
        prefVar?.let { it.key = widgetBackgroundColorKey }

        // Alarm vibrate
        prefVar = findPreference<CheckBoxPreference>("alarm_vibrate_key")
        prefVar?.let { it.key = alarmVibrateKey }
        prefVar?.let { it.isChecked = preferences.getBoolean(alarmVibrateKey, false) }

        // Alarm hide notification
        prefVar = findPreference<CheckBoxPreference>("alarm_hide_notification_key")
        prefVar?.let { it.key = alarmHideNotificationKey }
        prefVar?.let { it.isChecked = preferences.getBoolean(alarmHideNotificationKey, false) }

        // Default shift names
        prefVar = findPreference<Preference>("first_shift_s_name")
        prefVar?.title =
            preferences.getString("first_shift_s_name", resources.getString(R.string.shift_name_1))

        prefVar = findPreference<Preference>("second_shift_s_name")
        prefVar?.title =
            preferences.getString("second_shift_s_name", resources.getString(R.string.shift_name_2))

        prefVar = findPreference<Preference>("third_shift_s_name")
        prefVar?.title =
            preferences.getString("third_shift_s_name", resources.getString(R.string.shift_name_3))

        prefVar = findPreference<Preference>("fourth_shift_s_name")
        prefVar?.title =
            preferences.getString("fourth_shift_s_name", resources.getString(R.string.shift_name_4))

        prefVar = findPreference<Preference>("fifth_shift_s_name")
        prefVar?.title =
            preferences.getString("fifth_shift_s_name", resources.getString(R.string.shift_name_5))

        prefVar = findPreference<Preference>("six_shift_s_name")
        prefVar?.title =
            preferences.getString("six_shift_s_name", resources.getString(R.string.shift_name_6))

        prefVar = findPreference<Preference>("seven_shift_s_name")
        prefVar?.title =
            preferences.getString("seven_shift_s_name", resources.getString(R.string.shift_name_7))

        prefVar = findPreference<Preference>("eight_shift_s_name")
        prefVar?.title =
            preferences.getString("eight_shift_s_name", resources.getString(R.string.shift_name_8))

        // Silence alarm after
        prefVar = findPreference<Preference>("alarm_silence_after_key")
        // A stored "600" shows the never text instead of a count. Any other value, with "10" as
        // the default, becomes the value, a space and the minutes word; for example, "15" shows as
        // 15 followed by the minutes string.
        prefVar?.key = alarmSilenceAfterKey
        if (preferences.getString(alarmSilenceAfterKey, "10") == "600") {
            prefVar?.summary = resources.getString(R.string.settings_alarm_silent_never)
        } else {
            prefVar?.summary =
                preferences.getString(alarmSilenceAfterKey, "10") + " " + resources.getString(R.string.settings_minutes)
        }

        // Snooze alarm after
        prefVar = findPreference<Preference>("alarm_snooze_key")
        // Same summary format as above, with "5" as the default and no special value.
        prefVar?.key = alarmSnoozeKey
        prefVar?.summary =
            preferences.getString(alarmSnoozeKey, "5") + " " + resources.getString(R.string.settings_minutes)

        // Custom shift names
        prefVar = findPreference<Preference>("day_shift_name")
        // Each custom name entry is renamed and titled with its stored name or the built-in
        // default. The color titles below read the same name keys.
        prefVar?.key = dayShiftNameKey
        prefVar?.title =
            preferences.getString(dayShiftNameKey, resources.getString(R.string.day_shift_name))

        prefVar = findPreference<Preference>("evening_shift_name")
        prefVar?.key = eveningShiftNameKey
        prefVar?.title =
            preferences.getString(eveningShiftNameKey, resources.getString(R.string.evening_shift_name))

        prefVar = findPreference<Preference>("night_shift_name")
        prefVar?.key = nightShiftNameKey
        prefVar?.title =
            preferences.getString(nightShiftNameKey, resources.getString(R.string.night_shift_name))

        prefVar = findPreference<Preference>("off_shift_name")
        prefVar?.key = offShiftNameKey
        prefVar?.title =
            preferences.getString(offShiftNameKey, resources.getString(R.string.off_shift_name))

        prefVar = findPreference<Preference>("fix_shift_name")
        prefVar?.key = fixShiftNameKey
        prefVar?.title =
            preferences.getString(fixShiftNameKey, resources.getString(R.string.fix_shift_name))

        prefVar = findPreference<Preference>("aft_shift_name")
        prefVar?.key = aftShiftNameKey
        prefVar?.title =
            preferences.getString(aftShiftNameKey, resources.getString(R.string.aft_shift_name))

        // Calendar fragment colors for shifts
        prefVar = findPreference<Preference>("day_shift_color")
        // Each color title is the color-for string, a space and the shift's current name. The
        // listener rebuilds it whenever that name changes.
        prefVar?.key = dayShiftColorKey
        prefVar?.title =
            resources.getString(R.string.settings_color_for) + " " + preferences.getString(
                dayShiftNameKey,
                resources.getString(R.string.day_shift_name)
            )

        prefVar = findPreference<Preference>("evening_shift_color")
        prefVar?.key = eveningShiftColorKey
        prefVar?.title =
            resources.getString(R.string.settings_color_for) + " " + preferences.getString(
                eveningShiftNameKey,
                resources.getString(R.string.evening_shift_name)
            )

        prefVar = findPreference<Preference>("night_shift_color")
        prefVar?.key = nightShiftColorKey
        prefVar?.title =
            resources.getString(R.string.settings_color_for) + " " + preferences.getString(
                nightShiftNameKey,
                resources.getString(R.string.night_shift_name)
            )

        prefVar = findPreference<Preference>("off_shift_color")
        prefVar?.key = offShiftColorKey
        prefVar?.title =
            resources.getString(R.string.settings_color_for) + " " + preferences.getString(
                offShiftNameKey,
                resources.getString(R.string.off_shift_name)
            )

        prefVar = findPreference<Preference>("fix_shift_color")
        prefVar?.key = fixShiftColorKey
        prefVar?.title =
            resources.getString(R.string.settings_color_for) + " " + preferences.getString(
                fixShiftNameKey,
                resources.getString(R.string.fix_shift_name)
            )

        prefVar = findPreference<Preference>("aft_shift_color")
        prefVar?.key = aftShiftColorKey
        prefVar?.title =
            resources.getString(R.string.settings_color_for) + " " + preferences.getString(
                aftShiftNameKey,
                resources.getString(R.string.aft_shift_name)
            )

        prefVar = findPreference("pref_key_settings_alarm")
        // Clicks on the alarm settings entry are handed to AlarmSettingsClickListener, along with
        // this fragment and the number 18.
        prefVar?.onPreferenceClickListener = AlarmSettingsClickListener(this, 18)
    }

    /**
     * Unregisters the listener, so writes made while the screen is paused update no titles or
     * summaries here. It is paired with the registration in onResume.
     */
    override fun onPause() {
        super.onPause()

        PreferenceManager.getDefaultSharedPreferences(
            requireContext()
        )
            .unregisterOnSharedPreferenceChangeListener(this)
    }

    /**
     * Registration happens only after onCreate has set every lateinit key, so the listener never
     * reads an uninitialized field.
     */
    override fun onResume() {
        super.onResume()

        PreferenceManager.getDefaultSharedPreferences(requireContext())
            .registerOnSharedPreferenceChangeListener(this)
    }

    /**
     * Called for each write to the default preferences while the fragment is resumed. At most one
     * branch matches, and its lookups use the keys assigned in onCreate. A key that matches no
     * branch, including a null key, still reaches the widget refresh at the end.
     */
    override fun onSharedPreferenceChanged(
        sharedPreferences: SharedPreferences,
        key: String?
    ) {
        // One editor is shared by the branches that write. Each writing branch calls apply itself;
        // the other branches leave the editor unused.
        val sharedPrefEditor = sharedPreferences.edit()
        when {
            // The numbered names need only their title refreshed, using the same default strings
            // as onCreate.
            key == "first_shift_s_name" -> {
                val prefVar = findPreference<Preference>(key)
                prefVar?.title = sharedPreferences.getString(key, getString(R.string.shift_name_1))
            }

            key == "second_shift_s_name" -> {
                val prefVar = findPreference<Preference>(key)
                prefVar?.title = sharedPreferences.getString(key, getString(R.string.shift_name_2))
            }

            key == "third_shift_s_name" -> {
                val prefVar = findPreference<Preference>(key)
                prefVar?.title = sharedPreferences.getString(key, getString(R.string.shift_name_3))
            }

            key == "fourth_shift_s_name" -> {
                val prefVar = findPreference<Preference>(key)
                prefVar?.title = sharedPreferences.getString(key, getString(R.string.shift_name_4))
            }

            key == "fifth_shift_s_name" -> {
                val prefVar = findPreference<Preference>(key)
                prefVar?.title = sharedPreferences.getString(key, getString(R.string.shift_name_5))
            }

            key == "six_shift_s_name" -> {
                val prefVar = findPreference<Preference>(key)
                prefVar?.title = sharedPreferences.getString(key, getString(R.string.shift_name_6))
            }

            key == "seven_shift_s_name" -> {
                val prefVar = findPreference<Preference>(key)
                prefVar?.title = sharedPreferences.getString(key, getString(R.string.shift_name_7))
            }

            key == "eight_shift_s_name" -> {
                val prefVar = findPreference<Preference>(key)
                prefVar?.title = sharedPreferences.getString(key, getString(R.string.shift_name_8))
            }

            // Choosing an algorithm turns the custom-pattern flag off, then repeats onCreate's
            // parallel-array lookup to set the summary. As there, the stored value is expected to
            // appear in algorithmValues.
            key == algorithmKey -> {
                sharedPrefEditor.putBoolean(customPatternKey, false)
                sharedPrefEditor.apply()

                // The lookup uses algorithmKey because onCreate renamed the entry to it.
                val prefVar = findPreference<Preference>(algorithmKey)

                val prefVal = sharedPreferences.getString(algorithmKey, null)
                prefVal?.let {
                    val stringArray = resources.getStringArray(R.array.algorithmValues)
                    val iPosition = stringArray.toList().indexOf(prefVal)
                    val sAlgorithmName = resources.getStringArray(R.array.algorithmArray)[iPosition]
                    prefVar?.summary = sAlgorithmName
                }
            }

            // Turning hiding on cancels the notification posted with
            // NotificationUpdater.NOTIFICATION_ID. Turning it off starts AlarmResolverService only
            // when at least one of the six per-shift alarm flags is set; otherwise nothing is
            // started.
            key == alarmHideNotificationKey -> {
                if (sharedPreferences.getBoolean(key, false)) {
                    // Remove the shown alarm notification
                    val notificationManager =
                        requireContext().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                    notificationManager.cancel(NotificationUpdater.NOTIFICATION_ID)
                } else {
                    // Each flag is read through LogUtils.readShiftBoolean with the shift code and
                    // a false default. The || chain stops at the first true flag. The fixed
                    // shift's flag name is fixed_shift_for_alarm, not fix.
                    if (LogUtils.readShiftBoolean(
                            shiftCode,
                            "day_shift_for_alarm",
                            sharedPreferences,
                            false
                        ) ||
                        LogUtils.readShiftBoolean(
                            shiftCode,
                            "evening_shift_for_alarm",
                            sharedPreferences,
                            false
                        ) ||
                        LogUtils.readShiftBoolean(
                            shiftCode,
                            "night_shift_for_alarm",
                            sharedPreferences,
                            false
                        ) ||
                        LogUtils.readShiftBoolean(
                            shiftCode,
                            "off_shift_for_alarm",
                            sharedPreferences,
                            false
                        ) ||
                        LogUtils.readShiftBoolean(
                            shiftCode,
                            "fixed_shift_for_alarm",
                            sharedPreferences,
                            false
                        ) ||
                        LogUtils.readShiftBoolean(
                            shiftCode,
                            "aft_shift_for_alarm",
                            sharedPreferences,
                            false
                        )
                    ) {
                        // ContextCompat.startForegroundService uses the foreground-service call on
                        // platform versions that have it and a plain service start on older ones.
                        val serviceIntent = Intent(activity, AlarmResolverService::class.java)
                        ContextCompat.startForegroundService(requireActivity(), serviceIntent)
                    }
                }
            }

            // Mirrors the summary logic in onCreate: "600" shows the never text, and any other
            // value shows as a count of minutes.
            key == alarmSilenceAfterKey -> {
                val prefVar = findPreference<Preference>(key)
                if (sharedPreferences.getString(key, "10") == "600") {
                    prefVar?.summary = getString(R.string.settings_alarm_silent_never)
                } else {
                    prefVar?.summary =
                        sharedPreferences.getString(key, "10") + " " + getString(R.string.settings_minutes)
                }
            }

            // Mirrors onCreate: the value, with "5" as the default, is followed by the minutes
            // word.
            key == alarmSnoozeKey -> {
                val prefVar = findPreference<Preference>(key)
                prefVar?.summary =
                    sharedPreferences.getString(key, "5") + " " + getString(R.string.settings_minutes)
            }

            // Renaming the day shift updates three things: its own title, the title of the day
            // color entry, and a short label stored under the shift code followed by
            // first_letter_day.
            key == dayShiftNameKey -> {
                val prefVar = findPreference<Preference>(key)
                val sCustomName = sharedPreferences.getString(
                    key,
                    getString(R.string.day_shift_name)
                )
                prefVar?.title = sCustomName

                val pref = findPreference<Preference>(dayShiftColorKey)
                pref?.title = getString(R.string.settings_color_for) + " " + sharedPreferences.getString(
                    key, getString(R.string.day_shift_name))

                // Short label: first two characters of the name, or the default letter
                val sFirst: String
                // A name longer than one character gives its first two characters; for example,
                // Early gives Ea. A one-character or empty name falls back to the default letter
                // resource.
                sFirst = if (sCustomName!!.length > 1) {
                    sCustomName.substring(0, 2)
                } else {
                    getString(R.string.d)
                }
                // This key is built by concatenating the shift code, not through ShiftKeys.key.
                sharedPrefEditor.putString(shiftCode + "first_letter_day", sFirst)
                sharedPrefEditor.apply()
            }

            // Same three steps as the day branch, for the evening title, the evening color entry
            // and first_letter_evening.
            key == eveningShiftNameKey -> {
                val prefVar = findPreference<Preference>(key)
                val sCustomName = sharedPreferences.getString(
                    key,
                    getString(R.string.evening_shift_name)
                )
                prefVar?.title = sCustomName

                val pref = findPreference<Preference>(eveningShiftColorKey)
                pref?.title = getString(R.string.settings_color_for) + " " + sharedPreferences.getString(
                    key,
                    getString(R.string.evening_shift_name))

                val sFirst: String
                sFirst = if (sCustomName!!.length > 1) {
                    sCustomName.substring(0, 2)
                } else {
                    getString(R.string.e)
                }
                sharedPrefEditor.putString(shiftCode + "first_letter_evening", sFirst)
                sharedPrefEditor.apply()
            }

            // Same three steps for the night shift, storing the short label under
            // first_letter_night.
            key == nightShiftNameKey -> {
                val prefVar = findPreference<Preference>(key)
                val sCustomName = sharedPreferences.getString(
                    key,
                    getString(R.string.night_shift_name)
                )
                prefVar?.title = sCustomName

                val pref = findPreference<Preference>(nightShiftColorKey)
                pref?.title = getString(R.string.settings_color_for) + " " + sharedPreferences.getString(
                    key, getString(R.string.night_shift_name))

                val sFirst: String
                sFirst = if (sCustomName!!.length > 1) {
                    sCustomName.substring(0, 2)
                } else {
                    getString(R.string.n)
                }
                sharedPrefEditor.putString(shiftCode + "first_letter_night", sFirst)
                sharedPrefEditor.apply()
            }

            // Same three steps for the off shift; its fallback letter comes from R.string.w and is
            // stored under first_letter_off.
            key == offShiftNameKey -> {
                val prefVar = findPreference<Preference>(key)
                val sCustomName = sharedPreferences.getString(
                    key,
                    getString(R.string.off_shift_name)
                )
                prefVar?.title = sCustomName

                val pref = findPreference<Preference>(offShiftColorKey)
                pref?.title = getString(R.string.settings_color_for) + " " + sharedPreferences.getString(
                    key, getString(R.string.off_shift_name))

                val sFirst: String
                sFirst = if (sCustomName!!.length > 1) {
                    sCustomName.substring(0, 2)
                } else {
                    getString(R.string.w)
                }
                sharedPrefEditor.putString(shiftCode + "first_letter_off", sFirst)
                sharedPrefEditor.apply()
            }

            // Same three steps for the fix shift, storing the short label under first_letter_fix.
            key == fixShiftNameKey -> {
                val prefVar = findPreference<Preference>(key)
                val sCustomName = sharedPreferences.getString(
                    key,
                    getString(R.string.fix_shift_name)
                )
                prefVar?.title = sCustomName

                val pref = findPreference<Preference>(fixShiftColorKey)
                pref?.title = getString(R.string.settings_color_for) + " " + sharedPreferences.getString(
                    key, getString(R.string.fix_shift_name))

                val sFirst: String
                sFirst = if (sCustomName!!.length > 1) {
                    sCustomName.substring(0, 2)
                } else {
                    getString(R.string.f)
                }
                sharedPrefEditor.putString(shiftCode + "first_letter_fix", sFirst)
                sharedPrefEditor.apply()
            }

            // Same three steps for the aft shift, storing the short label under first_letter_aft.
            key == aftShiftNameKey -> {
                val prefVar = findPreference<Preference>(key)
                val sCustomName = sharedPreferences.getString(
                    key,
                    getString(R.string.aft_shift_name)
                )
                prefVar?.title = sCustomName

                val pref = findPreference<Preference>(aftShiftColorKey)
                pref?.title = getString(R.string.settings_color_for) + " " + sharedPreferences.getString(
                    key, getString(R.string.aft_shift_name))

                val sFirst: String
                sFirst = if (sCustomName!!.length > 1) {
                    sCustomName.substring(0, 2)
                } else {
                    getString(R.string.a)
                }
                sharedPrefEditor.putString(shiftCode + "first_letter_aft", sFirst)
                sharedPrefEditor.apply()
            }

            // A ringtone change needs no label update, so only the widget refresh below runs for
            // it.
            key == alarmRingtoneKey -> {

            }
        }

        // Runs after every callback, whichever branch matched or if none did, so any preference
        // write made while this screen is resumed refreshes the widgets.
        WidgetUpdater.updateWidgets(context)
    }
}
