/*
 * Routes a tap on one of the day dialog's buttons, by the kind fixed at construction, either to a
 * CalendarDayAction run through the fragment's host or to dismissing the dialog.
 */
package app.calendar;

import android.view.View;

/**
 * Clicks on the day dialog's buttons: 0 restores the day, 1 starts the pattern on it, 2 opens the
 * pattern picker (the dialog stays), 3 cancels.
 */
public final class DayShiftClickListener implements View.OnClickListener {
    public final DayShiftFragment fragment;
    public final int kind;

    public DayShiftClickListener(DayShiftFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
            case 1:
            case 2:
                // The first argument is false only for kind 2, the case in which the dialog stays
                // open.
                fragment.runWithHost(kind != 2, new CalendarDayAction(fragment, kind));
                break;
            default:
                fragment.dismissDialog();
        }
    }
}
