/*
 * Turns a tap on a shift row into a LambdaAdapter call that sets that shift, run with the host the
 * fragment finds.
 */
package app.calendar;

import android.view.View;

import kotlin.Unit;

/**
 * Click on a shift row of the day dialog; kind 0 sets that shift for the dialog's day and closes
 * the dialog.
 */
public final class ShiftRowClickListener implements View.OnClickListener {
    public final DayShiftFragment fragment;
    public final int kind;
    public final ShiftEntry shift;

    public ShiftRowClickListener(DayShiftFragment fragment, int kind, ShiftEntry shift) {
        this.fragment = fragment;
        this.kind = kind;
        this.shift = shift;
    }

    @Override
    public void onClick(View view) {
        LambdaAdapter setShift = new LambdaAdapter(fragment, 0, shift);
        // The Kotlin Function1 has to return a value, hence Unit.INSTANCE. The true flag is the
        // same one DayShiftClickListener passes for actions that close the dialog.
        fragment.runWithHost(true, host -> {
            setShift.invoke(host);
            return Unit.INSTANCE;
        });
    }
}
