/*
 * Shows the settings screen from R.xml.preferences and stores most settings per shift code.
 * onResume reads the current code from "shift_code_name", puts it in front of each XML key,
 * re-keys the matching preferences and fills their checked states, titles and summaries from those
 * prefixed values. The key fields set there are shared state: onSharedPreferenceChanged compares
 * incoming keys against them, so the listener is registered only after they are set and is
 * unregistered in onStop. The five numbered shift names keep global, unprefixed keys. Every change
 * refreshes titles or summaries where needed, may write derived values, and then updates the
 * home-screen widgets.
 */
package com.telreno.Shift_Work_Calendar;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;

import com.telreno.Shift_Work_Calendar.utils.WidgetUpdateUtil;

public class PreferenceScreenFragment extends PreferenceFragment
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Preference keys for the active shift code. They hold the bare XML names until onResume puts
     * mShiftCode in front of them; mShiftCode is the prefix read from "shift_code_name".
     */
    private String algorithm,
            standardBackgroundKey,
            firstDayOfWeek,
            customShiftKey,
            showWeekKey,
            showLettersKey,
            dayShiftColorKey,
            eveningShiftColorKey,
            nightShiftColorKey,
            offShiftColorKey,
            pickedColorKey,
            focusedDateColorKey,
            unFocusedDateColorKey,
            monthNameColorKey,
            widgetBackgroundKey,
            weekNameColorKey,
            vibrateKey,
            alarmHiding,
            alarmSilenceAfterKey,
            alarmSnoozeKey, mShiftCode;
    /**
     * Keys of the four shift-name settings (day, evening, night, off), prefixed the same way.
     * Renaming one of them also rewrites its colour title and its short label in the listener.
     */
    private String dayName, eveningName, nightName, offName;

    public PreferenceScreenFragment() {
    }

    /**
     * Preferences are not inflated here. onResume does that each time the screen returns, so the
     * keys follow the current shift code.
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStop() {
        super.onStop();

        // Unregistering first means edits made elsewhere while this screen is stopped are not
        // handled against these key fields.
        PreferenceManager.getDefaultSharedPreferences(getActivity())
                .unregisterOnSharedPreferenceChangeListener(this);

        // Restore the unprefixed keys used in the preferences XML
        algorithm = "algorithm";
        dayName = "day_shift_name";
        eveningName = "evening_shift_name";
        nightName = "night_shift_name";
        offName = "off_shift_name";
        firstDayOfWeek = "selectedDay";
        standardBackgroundKey = "standard_background";
        customShiftKey = "custom pattern";
        showWeekKey = "showWeek";
        showLettersKey = "show_letters";
        dayShiftColorKey = "day_shift_color";
        eveningShiftColorKey = "evening_shift_color";
        nightShiftColorKey = "night_shift_color";
        offShiftColorKey = "off_shift_color";
        pickedColorKey = "picked_day_color";
        focusedDateColorKey = "focused_date_color";
        unFocusedDateColorKey = "unfocused_date_color";
        monthNameColorKey = "month_name_color";
        weekNameColorKey = "week_name_color";
        widgetBackgroundKey = "widget_background_color";
        vibrateKey = "alarm_vibrate_key";
        alarmHiding = "alarm_hide_notification_key";
        alarmSilenceAfterKey = "alarm_silence_after_key";
        alarmSnoozeKey = "alarm_snooze_key";
    }

    @Override
    public void onResume() {
        super.onResume();

        // Clearing the screen before inflating again stops each resume from appending a second
        // copy of every preference.
        if (getPreferenceScreen() != null) {
            getPreferenceScreen().removeAll();
        }
        addPreferencesFromResource(R.xml.preferences);
        final SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // The shift code is read fresh on every resume, so switching codes elsewhere changes which
        // stored values this screen edits. For example, a code of "A2" turns "day_shift_name" into
        // "A2day_shift_name".
        mShiftCode = CalendarActivity.deNull(sharedPref.getString("shift_code_name", null));
        algorithm = mShiftCode + "algorithm";
        dayName = mShiftCode + "day_shift_name";
        eveningName = mShiftCode + "evening_shift_name";
        nightName = mShiftCode + "night_shift_name";
        offName = mShiftCode + "off_shift_name";
        firstDayOfWeek = mShiftCode + "selectedDay";
        standardBackgroundKey = mShiftCode + "standard_background";
        customShiftKey = mShiftCode + "custom pattern";
        showWeekKey = mShiftCode + "showWeek";
        showLettersKey = mShiftCode + "show_letters";
        dayShiftColorKey = mShiftCode + "day_shift_color";
        eveningShiftColorKey = mShiftCode + "evening_shift_color";
        nightShiftColorKey = mShiftCode + "night_shift_color";
        offShiftColorKey = mShiftCode + "off_shift_color";
        pickedColorKey = mShiftCode + "picked_day_color";
        focusedDateColorKey = mShiftCode + "focused_date_color";
        unFocusedDateColorKey = mShiftCode + "unfocused_date_color";
        monthNameColorKey = mShiftCode + "month_name_color";
        weekNameColorKey = mShiftCode + "week_name_color";
        widgetBackgroundKey = mShiftCode + "widget_background_color";
        vibrateKey = mShiftCode + "alarm_vibrate_key";
        alarmHiding = mShiftCode + "alarm_hide_notification_key";
        alarmSilenceAfterKey = mShiftCode + "alarm_silence_after_key";
        alarmSnoozeKey = mShiftCode + "alarm_snooze_key";

        // findPreference runs right after inflation, so the bare XML names still find each item
        // here. setKey then points the item at its prefixed key.
        final Preference algorithmPref = findPreference("algorithm");
        algorithmPref.setKey(algorithm);

        final Preference selectedDay = findPreference("selectedDay");
        selectedDay.setKey(firstDayOfWeek);

        final CheckBoxPreference standardBackground = (CheckBoxPreference)
                findPreference("standard_background");
        standardBackground.setKey(standardBackgroundKey);
        // The checked state is set explicitly from the prefixed key. True is the default only for
        // the standard background; the other checkboxes default to false.
        standardBackground.setChecked(sharedPref.getBoolean(standardBackgroundKey, true));

        final CheckBoxPreference customPattern = (CheckBoxPreference)
                findPreference("custom pattern");
        customPattern.setKey(customShiftKey);
        customPattern.setChecked(sharedPref.getBoolean(customShiftKey, false));

        final CheckBoxPreference showWeek = (CheckBoxPreference)
                findPreference("showWeek");
        showWeek.setKey(showWeekKey);
        showWeek.setChecked(sharedPref.getBoolean(showWeekKey, false));

        final CheckBoxPreference showLetters = (CheckBoxPreference)
                findPreference("show_letters");
        showLetters.setKey(showLettersKey);
        showLetters.setChecked(sharedPref.getBoolean(showLettersKey, false));


        // Colour preferences only change key here; their values are not read.
        final Preference pickedDayColor = findPreference("picked_day_color");
        pickedDayColor.setKey(pickedColorKey);

        final Preference focusedDateColor = findPreference("focused_date_color");
        focusedDateColor.setKey(focusedDateColorKey);

        final Preference unFocusedDateColor = findPreference("unfocused_date_color");
        unFocusedDateColor.setKey(unFocusedDateColorKey);

        final Preference monthNameColor = findPreference("month_name_color");
        monthNameColor.setKey(monthNameColorKey);

        final Preference weekNameColor = findPreference("week_name_color");
        weekNameColor.setKey(weekNameColorKey);

        final Preference widgetBackColor = findPreference("widget_background_color");
        widgetBackColor.setKey(widgetBackgroundKey);

        final CheckBoxPreference alarmVibrate = (CheckBoxPreference)
                findPreference("alarm_vibrate_key");
        alarmVibrate.setKey(vibrateKey);
        alarmVibrate.setChecked(sharedPref.getBoolean(vibrateKey, false));

        final CheckBoxPreference alarmHide = (CheckBoxPreference)
                findPreference("alarm_hide_notification_key");
        alarmHide.setKey(alarmHiding);
        alarmHide.setChecked(sharedPref.getBoolean(alarmHiding, false));


        // The five numbered shift names keep their unprefixed keys, so every shift code shares
        // them. Only the title is set, to the stored name or a resource default.
        final Preference firstName = findPreference("first_shift_s_name");
        firstName.setTitle(sharedPref.getString("first_shift_s_name",
                getResources().getString(R.string.shift_name_1)));

        final Preference secondName = findPreference("second_shift_s_name");
        secondName.setTitle(sharedPref.getString("second_shift_s_name",
                getResources().getString(R.string.shift_name_2)));

        final Preference thirdName = findPreference("third_shift_s_name");
        thirdName.setTitle(sharedPref.getString("third_shift_s_name",
                getResources().getString(R.string.shift_name_3)));

        final Preference fourthName = findPreference("fourth_shift_s_name");
        fourthName.setTitle(sharedPref.getString("fourth_shift_s_name",
                getResources().getString(R.string.shift_name_4)));

        final Preference fifthName = findPreference("fifth_shift_s_name");
        fifthName.setTitle(sharedPref.getString("fifth_shift_s_name",
                getResources().getString(R.string.shift_name_5)));

        // A stored value of "600" is shown as the never-silence text. Any other value, "10" by
        // default, is shown as the number, a space and the settings_minutes string.
        Preference silencePref = findPreference("alarm_silence_after_key");
        silencePref.setKey(alarmSilenceAfterKey);
        if (sharedPref.getString(alarmSilenceAfterKey, "10").equals("600")) {
            silencePref.setSummary(getResources()
                    .getString(R.string.settings_alarm_silent_never));
        } else {
            silencePref.setSummary(sharedPref.getString(alarmSilenceAfterKey, "10")
                    + " " + getResources().getString(R.string.settings_minutes));
        }

        // Snooze has no special value: the summary is the stored number (default "5") followed by
        // the minutes string.
        Preference snoozePref = findPreference("alarm_snooze_key");
        snoozePref.setKey(alarmSnoozeKey);
        snoozePref.setSummary(sharedPref.getString(alarmSnoozeKey, "5")
                + " " + getResources().getString(R.string.settings_minutes));

        // Each shift-name title shows the name saved for this code, falling back to the built-in
        // name.
        final Preference dayShiftNamePref = findPreference("day_shift_name");
        dayShiftNamePref.setKey(dayName);
        dayShiftNamePref.setTitle(sharedPref.getString(dayName,
                getResources().getString(R.string.day_shift_name)));

        final Preference eveningShiftNamePref = findPreference("evening_shift_name");
        eveningShiftNamePref.setKey(eveningName);
        eveningShiftNamePref.setTitle(sharedPref.getString(eveningName,
                getResources().getString(R.string.evening_shift_name)));

        final Preference nightShiftNamePref = findPreference("night_shift_name");
        nightShiftNamePref.setKey(nightName);
        nightShiftNamePref.setTitle(sharedPref.getString(nightName,
                getResources().getString(R.string.night_shift_name)));

        final Preference offShiftNamePref = findPreference("off_shift_name");
        offShiftNamePref.setKey(offName);
        offShiftNamePref.setTitle(sharedPref.getString(offName,
                getResources().getString(R.string.off_shift_name)));

        // Colour titles reuse the shift-name values, so each reads as the color_for string, a
        // space and the current name. The listener rebuilds this title whenever that name changes.
        final Preference dayShiftColor = findPreference("day_shift_color");
        dayShiftColor.setKey(dayShiftColorKey);
        dayShiftColor.setTitle(getResources().getString(R.string.color_for) + " " + sharedPref.getString(dayName,
                getResources().getString(R.string.day_shift_name)));

        final Preference eveningShiftColor = findPreference("evening_shift_color");
        eveningShiftColor.setKey(eveningShiftColorKey);
        eveningShiftColor.setTitle(getResources().getString(R.string.color_for) + " " + sharedPref.getString(eveningName,
                getResources().getString(R.string.evening_shift_name)));

        final Preference nightShiftColor = findPreference("night_shift_color");
        nightShiftColor.setKey(nightShiftColorKey);
        nightShiftColor.setTitle(getResources().getString(R.string.color_for) + " " + sharedPref.getString(nightName,
                getResources().getString(R.string.night_shift_name)));

        final Preference offShiftColor = findPreference("off_shift_color");
        offShiftColor.setKey(offShiftColorKey);
        offShiftColor.setTitle(getResources().getString(R.string.color_for) + " " + sharedPref.getString(offName,
                getResources().getString(R.string.off_shift_name)));

        // Registered last, after every key field holds its prefixed value, so no callback compares
        // against half-updated keys.
        sharedPref.registerOnSharedPreferenceChangeListener(this);
    }

    /**
     * Dispatches on the changed key through one if-else chain. The first five branches match
     * literal global keys; the rest match the prefixed fields set in onResume. Writes made through
     * editor call this method again with keys that match no branch, so those calls only refresh
     * the widgets.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
                                          String key) {

        final SharedPreferences.Editor editor = sharedPreferences.edit();
        if (key.equals("first_shift_s_name")) {
            final Preference firstName = findPreference(key);
            firstName.setTitle(sharedPreferences.getString(key, getString(R.string.shift_name_1)));
        } else if (key.equals("second_shift_s_name")) {
            final Preference secondName = findPreference(key);
            secondName.setTitle(sharedPreferences.getString(key, getString(R.string.shift_name_2)));
        } else if (key.equals("third_shift_s_name")) {
            final Preference thirdName = findPreference(key);
            thirdName.setTitle(sharedPreferences.getString(key, getString(R.string.shift_name_3)));
        } else if (key.equals("fourth_shift_s_name")) {
            final Preference fourthName = findPreference(key);
            fourthName.setTitle(sharedPreferences.getString(key, getString(R.string.shift_name_4)));
        } else if (key.equals("fifth_shift_s_name")) {
            final Preference fifthName = findPreference(key);
            fifthName.setTitle(sharedPreferences.getString(key, getString(R.string.shift_name_5)));
        } else if (key.equals(algorithm)) {
            // Picking a pattern algorithm switches off the custom-pattern flag for this shift
            // code.
            editor.putBoolean(customShiftKey, false);
            editor.apply();
        } else if (key.equals(alarmHiding)) {
            // Turning hiding on cancels notification id 141414 at once. Turning it off does
            // nothing here.
            boolean removeNotification = sharedPreferences.getBoolean(alarmHiding, false);
            if (removeNotification) {
                NotificationManager nm = (NotificationManager) getActivity()
                        .getSystemService(Context.NOTIFICATION_SERVICE);
                nm.cancel(141414);
            }
        } else if (key.equals(alarmSilenceAfterKey)) {
            // Same summary rule as in onResume: "600" means never, and any other value is shown as
            // minutes.
            Preference silencePref = findPreference(key);
            if (sharedPreferences.getString(alarmSilenceAfterKey, "10").equals("600")) {
                silencePref.setSummary(getString(R.string.settings_alarm_silent_never));
            } else {
                silencePref.setSummary(sharedPreferences.getString(alarmSilenceAfterKey, "10")
                        + " " + getString(R.string.settings_minutes));
            }
        } else if (key.equals(alarmSnoozeKey)) {
            Preference silencePref = findPreference(key);
            silencePref.setSummary(sharedPreferences.getString(alarmSnoozeKey, "5")
                    + " " + getString(R.string.settings_minutes));
        } else if (key.equals(dayName)) {
            final Preference dayShiftNamePref = findPreference(key);
            String shiftName = sharedPreferences.getString(dayName, getString(R.string.day_shift_name));
            dayShiftNamePref.setTitle(shiftName);

            final Preference dayShiftColor = findPreference(dayShiftColorKey);
            dayShiftColor.setTitle(getString(R.string.color_for) + " " + sharedPreferences.getString(dayName,
                    getString(R.string.day_shift_name)));
            String defName;
            // The short label is the first two characters of the new name, so "Morning" gives
            // "Mo". A name of zero or one character would make substring(0, 2) throw, so that case
            // falls back to R.string.d instead.
            if (shiftName.length() > 1) {
                defName = shiftName.substring(0, 2);
            } else {
                defName = getString(R.string.d);
            }
            // The label is stored under the code-prefixed key, so each shift code keeps its own
            // labels.
            editor.putString(mShiftCode + "first_letter_day", defName);
            editor.apply();
        } else if (key.equals(eveningName)) {
            // Evening, night and off follow the day branch: set the title, then the colour title,
            // then store a two-character label, with R.string.e, R.string.n or R.string.w as the
            // fallback.
            final Preference eveningShiftNamePref = findPreference(eveningName);
            String shiftName = sharedPreferences.getString(eveningName, getString(R.string.evening_shift_name));
            eveningShiftNamePref.setTitle(shiftName);

            final Preference eveningShiftColor = findPreference(eveningShiftColorKey);
            eveningShiftColor.setTitle(getString(R.string.color_for) + " " + sharedPreferences.getString(eveningName,
                    getString(R.string.evening_shift_name)));

            String defName;
            if (shiftName.length() > 1) {
                defName = shiftName.substring(0, 2);
            } else {
                defName = getString(R.string.e);
            }

            editor.putString(mShiftCode + "first_letter_evening", defName);
            editor.apply();

        } else if (key.equals(nightName)) {
            final Preference nightShiftNamePref = findPreference(nightName);
            String shiftName = sharedPreferences.getString(nightName, getString(R.string.night_shift_name));
            nightShiftNamePref.setTitle(shiftName);

            final Preference nightShiftColor = findPreference(nightShiftColorKey);
            nightShiftColor.setTitle(getString(R.string.color_for) + " " + sharedPreferences.getString(nightName,
                    getString(R.string.night_shift_name)));

            String defName;
            if (shiftName.length() > 1) {
                defName = shiftName.substring(0, 2);
            } else {
                defName = getString(R.string.n);
            }

            editor.putString(mShiftCode + "first_letter_night", defName);
            editor.apply();

        } else if (key.equals(offName)) {
            final Preference offShiftNamePref = findPreference(offName);
            String shiftName = sharedPreferences.getString(offName, getString(R.string.off_shift_name));
            offShiftNamePref.setTitle(shiftName);

            final Preference offShiftColor = findPreference(offShiftColorKey);
            offShiftColor.setTitle(getString(R.string.color_for) + " " + sharedPreferences.getString(offName,
                    getString(R.string.off_shift_name)));

            String defName;
            if (shiftName.length() > 1) {
                defName = shiftName.substring(0, 2);
            } else {
                defName = getString(R.string.w);
            }

            editor.putString(mShiftCode + "first_letter_off", defName);
            editor.apply();
        }
        // This runs after every branch and for unmatched keys too, so each settings change
        // refreshes the home-screen widgets.
        WidgetUpdateUtil.updateWidgets(getActivity().getApplicationContext());
    }
}
