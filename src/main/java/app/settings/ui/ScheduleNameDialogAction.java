package app.settings.ui;

import app.calendar.LambdaAdapter;
import app.core.DeadlineConfig;
import app.functions.NoArgFunction;

import com.telreno.shifts.settings.ScheduleNamesActivity;

/**
 * Shows a text dialog for a schedule name, seeded with the initial value.
 */
public final class ScheduleNameDialogAction implements NoArgFunction {
    public final ScheduleNamesActivity activity;
    public final String hint;
    public final String initialValue;
    public final int titleRes;

    public ScheduleNameDialogAction(ScheduleNamesActivity scheduleNamesActivity, int titleRes, String hint, String initialValue) {
        this.activity = scheduleNamesActivity;
        this.titleRes = titleRes;
        this.hint = hint;
        this.initialValue = initialValue;
    }

    @Override
    public final Object invoke() {
        int defaultValue = ScheduleNamesActivity.defaultValue;

        String title = this.activity.getString(this.titleRes);
        // 20 is passed to showTextDialog along with the title and hint.
        this.activity.showTextDialog(title, this.hint, 20, new LambdaAdapter(this.activity, 3, this.initialValue));
        return DeadlineConfig.INSTANCE;
    }
}
