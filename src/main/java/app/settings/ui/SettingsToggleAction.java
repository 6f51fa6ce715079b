/*
 * Handles a settings switch being toggled: it calls openDetail with a name for that switch, saves
 * the new boolean under prefKey, updates widgets and refreshes the settings list. Kinds 0 to 2
 * differ only in the name passed to openDetail. Any other kind is the hide-notification switch,
 * which afterwards either cancels the ongoing notification or, when hiding is turned off and some
 * shift has an alarm, starts the alarm service in the foreground.
 */
package app.settings.ui;

import android.app.NotificationManager;
import android.content.Intent;

import com.telreno.shifts.services.AlarmResolverService;
import com.telreno.shifts.settings.SettingsActivity;
import com.telreno.shifts.utils.NotificationUpdater;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import logging.ErrorLogger;
import app.service.ServiceStarter;
import app.ui.LogUtils;

public final class SettingsToggleAction implements Function1<Object, Unit> {
    /**
     * 0, 1 and 2 select a named switch; every other value takes the hide-notification branch.
     */
    public final int kind;
    public final SettingsActivity activity;
    public final String prefKey;

    public SettingsToggleAction(SettingsActivity settingsActivity, String prefKey, int kind) {
        this.kind = kind;
        this.activity = settingsActivity;
        this.prefKey = prefKey;
    }

    @Override
    public final Unit invoke(Object value) {
        switch(this.kind) {
            case 0: {
                // The value must be a Boolean; null or any other type throws.
                boolean checked = ((Boolean)value).booleanValue();

                Unit unit = Unit.INSTANCE;
                SettingsActivity settingsActivity = this.activity;
                settingsActivity.openDetail("SettingsShowLetters");
                // apply() updates the in-memory preferences at once, so the widget update and
                // refreshItems below already see the new value.
                settingsActivity.getPrefs().edit().putBoolean(this.prefKey, checked).apply();
                widget.WidgetUpdater.updateWidgets(settingsActivity);
                settingsActivity.refreshItems();
                return unit;
            }
            case 1: {
                boolean checked = ((Boolean)value).booleanValue();

                Unit unit = Unit.INSTANCE;
                SettingsActivity settingsActivity = this.activity;
                settingsActivity.openDetail("SettingsStandardBackground");
                settingsActivity.getPrefs().edit().putBoolean(this.prefKey, checked).apply();
                widget.WidgetUpdater.updateWidgets(settingsActivity);
                settingsActivity.refreshItems();
                return unit;
            }
            case 2: {
                boolean checked = ((Boolean)value).booleanValue();

                Unit unit = Unit.INSTANCE;
                SettingsActivity settingsActivity = this.activity;
                settingsActivity.openDetail("SettingsShowWeek");
                settingsActivity.getPrefs().edit().putBoolean(this.prefKey, checked).apply();
                widget.WidgetUpdater.updateWidgets(settingsActivity);
                settingsActivity.refreshItems();
                return unit;
            }
            default: {
                boolean checked = ((Boolean)value).booleanValue();

                Unit unit = Unit.INSTANCE;
                SettingsActivity settingsActivity = this.activity;
                settingsActivity.openDetail("SettingsHideNotification");
                settingsActivity.getPrefs().edit().putBoolean(this.prefKey, checked).apply();
                widget.WidgetUpdater.updateWidgets(settingsActivity);
                settingsActivity.refreshItems();
                // Starts true and is cleared only when all six shift alarm flags read false.
                boolean hasAlarmShift = true;
                // When hiding is turned on, the ongoing notification is cancelled and no service
                // is started.
                if(checked) {
                    Object service = settingsActivity.getSystemService("notification");
                    ((NotificationManager)service).cancel(NotificationUpdater.NOTIFICATION_ID);
                    return unit;
                }
                // The alarm service is only restarted when some shift has an alarm enabled.
                if(!LogUtils.readShiftBoolean(settingsActivity.shiftCodeName, "day_shift_for_alarm", settingsActivity.getPrefs(), false) && !LogUtils.readShiftBoolean(settingsActivity.shiftCodeName, "evening_shift_for_alarm", settingsActivity.getPrefs(), false) && !LogUtils.readShiftBoolean(settingsActivity.shiftCodeName, "night_shift_for_alarm", settingsActivity.getPrefs(), false) && !LogUtils.readShiftBoolean(settingsActivity.shiftCodeName, "off_shift_for_alarm", settingsActivity.getPrefs(), false) && !LogUtils.readShiftBoolean(settingsActivity.shiftCodeName, "fixed_shift_for_alarm", settingsActivity.getPrefs(), false) && !LogUtils.readShiftBoolean(settingsActivity.shiftCodeName, "aft_shift_for_alarm", settingsActivity.getPrefs(), false)) {
                    // Reached only when every one of the six flags reads false for the activity's
                    // shiftCodeName, an unset flag counting as false; the && chain stops at the
                    // first flag that is true, so a true day_shift_for_alarm skips the other five
                    // reads.
                    hasAlarmShift = false;
                }
                if(hasAlarmShift) {
                    try {
                        // On newer Android versions the system can refuse a foreground-service
                        // start with an IllegalStateException; the error is then reported and
                        // ServiceStarter.startFallback is used instead.
                        settingsActivity.startForegroundService(new Intent(settingsActivity, AlarmResolverService.class));
                    }
                    catch(IllegalStateException illegalStateException) {
                        ErrorLogger.shared.report(illegalStateException);
                        ServiceStarter.startFallback(settingsActivity);
                    }
                }
                return unit;
            }
        }
    }
}
