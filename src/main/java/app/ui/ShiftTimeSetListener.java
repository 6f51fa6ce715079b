/*
 * Saves the time picked for one shift and refreshes the alarm setup screen to match. The hour and
 * minute are written to the activity's preferences. Then, for the shift index given at
 * construction, the shift's button text is redrawn, its alarm is enabled and its checkbox is
 * ticked. Finally the alarm service, the receiver and the indicators are refreshed, and the
 * activity's updatingCheckboxes flag is held true around the checkbox changes.
 */
package app.ui;

import android.app.TimePickerDialog;
import android.content.SharedPreferences;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.TimePicker;

import com.telreno.shifts.AlarmsSetterActivity;

public final class ShiftTimeSetListener implements TimePickerDialog.OnTimeSetListener {
    /**
     * shiftIndex picks the branch in onTimeSet, 0 to 5; hourKey and minuteKey are the suffixes of
     * the preference keys that the picked values are stored under.
     */
    public ShiftTimeSetListener(AlarmsSetterActivity activity, int shiftIndex, String hourKey, String minuteKey) {
        this.activity = activity;
        this.shiftIndex = shiftIndex;
        this.hourKey = hourKey;
        this.minuteKey = minuteKey;
    }
    public final String hourKey;
    public final String minuteKey;

    @Override
    public void onTimeSet(TimePicker timePicker, int hour, int minute) {
        AlarmsSetterActivity activity = this.activity;

        SharedPreferences.Editor editor = activity.getPreferences().edit();
        // Each key is the activity's shiftCodePrefix followed by the suffix, so a prefix "A_" and
        // an hourKey "day_h" store the hour under "A_day_h".
        editor.putInt(activity.shiftCodePrefix + this.hourKey, hour);
        editor.putInt(activity.shiftCodePrefix + this.minuteKey, minute);
        // apply commits the edits in memory at once and writes them to disk in the background, so
        // no result is returned or checked.
        editor.apply();

        // Set before any setChecked call, so that a kind 0 CheckedChangeListener bound to this
        // activity skips onClick for these programmatic ticks.
        activity.updatingCheckboxes = true;
        // Each index uses its own fixed preference keys for formatTime and its own alarm key;
        // index 2, for example, reads the night shift hour and minute keys and enables the night
        // shift alarm.
        switch (this.shiftIndex) {
            case 0:
                TextView dayShiftButton = activity.dayShiftButton;
                // A null view skips only its own update; the alarm is still enabled and the
                // checkbox is still handled.
                if (dayShiftButton != null) {
                    dayShiftButton.setText(activity.formatTime("day_shift_time_hour", "day_shift_time_minute"));
                }
                activity.enableShiftAlarm("day_shift_for_alarm");
                CompoundButton dayShiftCheckbox = activity.dayShiftCheckbox;
                if (dayShiftCheckbox != null) {
                    dayShiftCheckbox.setChecked(true);
                }
                break;
            case 1:
                TextView eveningShiftButton = activity.eveningShiftButton;
                if (eveningShiftButton != null) {
                    eveningShiftButton.setText(activity.formatTime("evening_shift_time_hour", "evening_shift_time_minute"));
                }
                activity.enableShiftAlarm("evening_shift_for_alarm");
                CompoundButton eveningShiftCheckbox = activity.eveningShiftCheckbox;
                if (eveningShiftCheckbox != null) {
                    eveningShiftCheckbox.setChecked(true);
                }
                break;
            case 2:
                TextView nightShiftButton = activity.nightShiftButton;
                if (nightShiftButton != null) {
                    nightShiftButton.setText(activity.formatTime("night_shift_time_hour", "night_shift_time_minute"));
                }
                activity.enableShiftAlarm("night_shift_for_alarm");
                CompoundButton nightShiftCheckbox = activity.nightShiftCheckbox;
                if (nightShiftCheckbox != null) {
                    nightShiftCheckbox.setChecked(true);
                }
                break;
            case 3:
                TextView offShiftButton = activity.offShiftButton;
                if (offShiftButton != null) {
                    offShiftButton.setText(activity.formatTime("off_shift_time_hour", "off_shift_time_minute"));
                }
                activity.enableShiftAlarm("off_shift_for_alarm");
                CompoundButton offShiftCheckbox = activity.offShiftCheckbox;
                if (offShiftCheckbox != null) {
                    offShiftCheckbox.setChecked(true);
                }
                break;
            case 4:
                TextView fixedShiftButton = activity.fixedShiftButton;
                if (fixedShiftButton != null) {
                    fixedShiftButton.setText(activity.formatTime("fixed_shift_time_hour", "fixed_shift_time_minute"));
                }
                activity.enableShiftAlarm("fixed_shift_for_alarm");
                CompoundButton fixedShiftCheckbox = activity.fixedShiftCheckbox;
                if (fixedShiftCheckbox != null) {
                    fixedShiftCheckbox.setChecked(true);
                }
                break;
            case 5:
                TextView afternoonShiftButton = activity.afternoonShiftButton;
                if (afternoonShiftButton != null) {
                    afternoonShiftButton.setText(activity.formatTime("aft_shift_time_hour", "aft_shift_time_minute"));
                }
                activity.enableShiftAlarm("aft_shift_for_alarm");
                CompoundButton afternoonShiftCheckbox = activity.afternoonShiftCheckbox;
                if (afternoonShiftCheckbox != null) {
                    afternoonShiftCheckbox.setChecked(true);
                }
        }

        // Cleared after the switch, so that the user's own taps on the checkboxes reach onClick
        // again.
        activity.updatingCheckboxes = false;
        // These three steps run for every index, including one outside 0 to 5, which changes no
        // view or alarm key but still starts the service and refreshes the indicators.
        activity.startAlarmService();
        activity.enableAlarmReceiver();
        activity.updateShiftIndicators();
    }

    public final AlarmsSetterActivity activity;
    public final int shiftIndex;
}
