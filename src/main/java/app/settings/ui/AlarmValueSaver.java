package app.settings.ui;

import app.core.DeadlineConfig;
import app.functions.OneArgFunction;

import com.telreno.shifts.settings.AlarmSettingsActivity;
import com.telreno.shifts.settings.SettingsListActivity;

/**
 * Stores the value at the chosen dialog index under prefKey, then refreshes the list.
 */
public final class AlarmValueSaver implements OneArgFunction {
    public final int kind;
    public final AlarmSettingsActivity activity;
    public final String[] values;
    public final String prefKey;

    public AlarmValueSaver(AlarmSettingsActivity alarmSettingsActivity, String prefKey, String[] values, int kind) {
        this.kind = kind;
        this.activity = alarmSettingsActivity;
        this.prefKey = prefKey;
        this.values = values;
    }

    @Override
    public final Object invoke(Object value) {
        switch(this.kind) {
            case 0: {
                // The index must be within values; an out-of-range index throws.
                int index = ((int)(((Integer)value)));

                DeadlineConfig unit = DeadlineConfig.INSTANCE;
                int defaultValue = AlarmSettingsActivity.defaultValue;
                SettingsListActivity listActivity = this.activity;
                // apply() writes asynchronously, while the in-memory prefs already hold the new
                // value for refreshItems.
                listActivity.getPrefs().edit().putString(this.prefKey, this.values[index]).apply();
                com.bumptech.glide.d_2.v(listActivity);
                listActivity.refreshItems();
                return unit;
            }
            default: {
                int index = ((int)(((Integer)value)));

                DeadlineConfig unit = DeadlineConfig.INSTANCE;
                int defaultValue = AlarmSettingsActivity.defaultValue;
                SettingsListActivity listActivity = this.activity;
                listActivity.getPrefs().edit().putString(this.prefKey, this.values[index]).apply();
                com.bumptech.glide.d_2.v(listActivity);
                listActivity.refreshItems();
                return unit;
            }
        }
    }
}
