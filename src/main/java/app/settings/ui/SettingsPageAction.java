/*
 * Opens one of the settings sub-screens: page 0 shift names, 1 schedule names, 2 colours, and any
 * other value alarm preferences. Each branch first calls openDetail with a fixed name for that
 * page and then starts the matching activity with an explicit Intent from the settings activity.
 */
package app.settings.ui;

import android.content.Intent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import com.telreno.shifts.settings.AlarmSettingsActivity;
import com.telreno.shifts.settings.ColorSettingsActivity;
import com.telreno.shifts.settings.ScheduleNamesActivity;
import com.telreno.shifts.settings.SettingsActivity;
import com.telreno.shifts.settings.ShiftNamesActivity;

public final class SettingsPageAction implements Function0<Unit> {
    /**
     * Only 0, 1 and 2 have their own branches; every other value, negative ones included, opens
     * alarm preferences.
     */
    public final int page;
    public final SettingsActivity activity;

    public SettingsPageAction(SettingsActivity settingsActivity, int page) {
        this.page = page;
        this.activity = settingsActivity;
    }

    @Override
    public final Unit invoke() {
        switch(this.page) {
            case 0: {
                SettingsActivity settingsActivity = this.activity;
                settingsActivity.openDetail("SettingsShiftNames");
                // The explicit Intent names the target class directly and carries no extras.
                settingsActivity.startActivity(new Intent(settingsActivity, ShiftNamesActivity.class));
                return Unit.INSTANCE;
            }
            case 1: {
                SettingsActivity settingsActivity = this.activity;
                settingsActivity.openDetail("SettingsScheduleNames");
                settingsActivity.startActivity(new Intent(settingsActivity, ScheduleNamesActivity.class));
                return Unit.INSTANCE;
            }
            case 2: {
                SettingsActivity settingsActivity = this.activity;
                settingsActivity.openDetail("SettingsColors");
                settingsActivity.startActivity(new Intent(settingsActivity, ColorSettingsActivity.class));
                return Unit.INSTANCE;
            }
            default: {
                SettingsActivity settingsActivity = this.activity;
                settingsActivity.openDetail("SettingsAlarmPreferences");
                settingsActivity.startActivity(new Intent(settingsActivity, AlarmSettingsActivity.class));
                return Unit.INSTANCE;
            }
        }
    }
}
