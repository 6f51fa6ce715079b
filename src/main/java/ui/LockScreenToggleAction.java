/*
 * Handles the lock-screen-clicks switch in settings: calls openDetail, saves the new state, then
 * rebuilds the rows.
 */
package ui;

import com.telreno.shifts.settings.SettingsActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Saves the lock-screen clicks switch (kind 13). The key is unprefixed, so the setting is shared by
 * all schedules; CalendarActivity reads it.
 */
public final class LockScreenToggleAction implements Function1<Object, Unit> {
    public final int kind;
    public final SettingsActivity activity;

    public LockScreenToggleAction(int kind, SettingsActivity settingsActivity) {
        this.kind = kind;
        this.activity = settingsActivity;
    }

    @Override
    public final Unit invoke(Object value) {
        // The value must be a Boolean: any other type throws ClassCastException, and null throws
        // NullPointerException when unboxed.
        boolean checked = ((Boolean)value).booleanValue();

        SettingsActivity settingsActivity = this.activity;
        settingsActivity.openDetail("SettingsLockScreenClicks");
        settingsActivity.getPrefs().edit().putBoolean("lock_screen_clicks", checked).apply();
        // Runs after apply has updated the in-memory preferences, so the rebuilt rows show the new
        // value.
        settingsActivity.refreshItems();
        return Unit.INSTANCE;
    }
}
