/*
 * Forwards a compound button's checked-state change to one of four targets chosen by kind, casting
 * the stored value to the type that kind expects; a value of the wrong type fails with
 * ClassCastException.
 */
package app.ui;

import android.widget.CompoundButton;

import kotlin.jvm.functions.Function1;
import app.settings.ui.SwitchItem;

import com.telreno.shifts.AlarmsSetterActivity;
import com.google.android.material.chip.Chip;

import yads.cy4;

public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public CheckedChangeListener(int kind, Object value) {
        this.kind = kind;
        this.value = value;
    }

    public final int kind;
    public final Object value;

    /**
     * The listener the app set on the chip; material keeps it in a private field.
     */
    private static CompoundButton.OnCheckedChangeListener chipListener(Chip chip) {
        try {
            // Reads the private field by name through reflection; if the field is absent or cannot
            // be read, the result is null and the change is not forwarded.
            java.lang.reflect.Field field = Chip.class.getDeclaredField("onCheckedChangeListener");
            field.setAccessible(true);
            return (CompoundButton.OnCheckedChangeListener) field.get(chip);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        Object value = this.value;
        switch (kind) {
            case 0:
                AlarmsSetterActivity alarmsSetterActivity = (AlarmsSetterActivity) value;
                // The activity holds this flag true while it ticks checkboxes itself, as
                // ShiftTimeSetListener does, so those programmatic changes never reach onClick.
                if (!alarmsSetterActivity.updatingCheckboxes) {
                    alarmsSetterActivity.onClick(button);
                }
                break;

            case 1:
                Chip chip = (Chip) value;
                CompoundButton.OnCheckedChangeListener listener = chipListener(chip);
                if (listener != null) {
                    listener.onCheckedChanged(button, isChecked);
                }
                break;
            case 2:
                ((SwitchItem) value).onToggle.invoke(Boolean.valueOf(isChecked));
                break;
            default:
                // Any kind other than 0, 1 or 2 passes the value as a Function1 to cy4.a, along
                // with the button and the new state.
                cy4.a(((Function1) value), button, isChecked);

        }
    }
}
