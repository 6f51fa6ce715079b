/*
 * Opens a text-input dialog for a schedule name, with a title from a string resource and a hint
 * and initial value fixed at construction. The result goes to a LambdaAdapter built with the
 * activity and the initial value.
 */
package app.settings.ui;

import app.calendar.LambdaAdapter;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import com.telreno.shifts.settings.ScheduleNamesActivity;

public final class ScheduleNameDialogAction implements Function0<Unit> {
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
    public final Unit invoke() {
        // The title string is looked up when the action runs, not when it is built.
        String title = this.activity.getString(this.titleRes);
        // 20 is passed to showEditTextDialog along with the title and hint.
        this.activity.showEditTextDialog(title, this.hint, 20, (Function1)new LambdaAdapter(this.activity, 3, this.initialValue));
        return Unit.INSTANCE;
    }
}
