/*
 * Stores the option chosen in a choice dialog: the selected index is mapped into the values array,
 * written as a string under prefKey, and then widgets are updated and the settings list is
 * refreshed. Both kind branches run the same steps.
 */
package app.settings.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import com.telreno.shifts.settings.SettingsListActivity;

public final class AlarmValueSaver implements Function1<Object, Unit> {
    public final int kind;
    public final SettingsListActivity activity;
    public final String[] values;
    public final String prefKey;

    public AlarmValueSaver(SettingsListActivity settingsListActivity, String prefKey, String[] values, int kind) {
        this.kind = kind;
        this.activity = settingsListActivity;
        this.prefKey = prefKey;
        this.values = values;
    }

    @Override
    public final Unit invoke(Object value) {
        switch(this.kind) {
            case 0: {
                // The value must be an Integer within the bounds of values, or a
                // ClassCastException or ArrayIndexOutOfBoundsException is thrown; for values {"1",
                // "5", "10"} and index 2, "10" is stored.
                int index = (Integer)value;

                Unit unit = Unit.INSTANCE;
                SettingsListActivity listActivity = this.activity;
                // apply() updates the in-memory preferences at once, so the widget update and
                // refreshItems already read the new value.
                listActivity.getPrefs().edit().putString(this.prefKey, this.values[index]).apply();
                widget.WidgetUpdater.updateWidgets(listActivity);
                listActivity.refreshItems();
                return unit;
            }
            default: {
                int index = (Integer)value;

                Unit unit = Unit.INSTANCE;
                SettingsListActivity listActivity = this.activity;
                listActivity.getPrefs().edit().putString(this.prefKey, this.values[index]).apply();
                widget.WidgetUpdater.updateWidgets(listActivity);
                listActivity.refreshItems();
                return unit;
            }
        }
    }
}
