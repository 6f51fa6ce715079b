/*
 * Opens a single-choice dialog for one alarm preference: kind 0 picks the silence-after time and
 * any other kind picks the snooze time. Labels and stored values come from two string arrays
 * paired by position, the current value is read from the activity's preferences, and an
 * AlarmValueSaver writes the chosen value back under the same key.
 */
package app.settings.ui;

import android.content.res.Resources;

import kotlin.collections.ArraysKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import app.ids.ArrayResources;
import app.ids.StringIds;

import com.telreno.shifts.settings.AlarmSettingsActivity;

public final class AlarmPickerAction implements Function0<Unit> {
    /**
     * 0 selects the silence-after dialog; every other value selects the snooze dialog.
     */
    public final int kind;
    public final AlarmSettingsActivity activity;
    public final String prefKey;

    public AlarmPickerAction(AlarmSettingsActivity alarmSettingsActivity, String prefKey, int kind) {
        this.kind = kind;
        this.activity = alarmSettingsActivity;
        this.prefKey = prefKey;
    }

    @Override
    public final Unit invoke() {
        switch(this.kind) {
            case 0: {
                AlarmSettingsActivity settingsActivity = this.activity;
                Resources resources = settingsActivity.getResources();
                String[] labels = resources.getStringArray(ArrayResources.AlarmSilenceAfterArray);
                String[] values = settingsActivity.getResources().getStringArray(ArrayResources.AlarmSilenceAfterValues);
                // When the stored value is not found in values, ArraysKt.indexOf returns -1 and
                // that index goes to showChoiceDialog unchanged.
                String current = settingsActivity.getPrefs().getString(this.prefKey, "10");
                String title = settingsActivity.getString(StringIds.settings_alarm_silence_after);
                // The saver maps the chosen position back into values, so labels and values must
                // have the same order and length.
                settingsActivity.showChoiceDialog(title, labels, ArraysKt.indexOf(values, current), new AlarmValueSaver(settingsActivity, this.prefKey, values, 0));
                return Unit.INSTANCE;
            }
            default: {
                AlarmSettingsActivity settingsActivity = this.activity;
                Resources resources = settingsActivity.getResources();
                String[] labels = resources.getStringArray(ArrayResources.AlarmSnoozeArray);
                String[] values = settingsActivity.getResources().getStringArray(ArrayResources.AlarmSnoozeValues);
                // Same lookup as the silence-after branch, with "5" used when the key is unset.
                String current = settingsActivity.getPrefs().getString(this.prefKey, "5");
                String title = settingsActivity.getString(StringIds.settings_alarm_snooze);
                settingsActivity.showChoiceDialog(title, labels, ArraysKt.indexOf(values, current), new AlarmValueSaver(settingsActivity, this.prefKey, values, 1));
                return Unit.INSTANCE;
            }
        }
    }
}
