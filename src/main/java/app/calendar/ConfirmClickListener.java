/*
 * Confirms a dialog by applying a shift pattern between the stored start and end times under the
 * stored title, then dismissing the dialog.
 */
package app.calendar;

import android.content.DialogInterface;

import com.telreno.shifts.calendar.CalendarActivity;

public final class ConfirmClickListener implements DialogInterface.OnClickListener {
    public final CalendarActivity activity;
    public final long startTime;
    public final long endTime;
    public final String title;

    public ConfirmClickListener(CalendarActivity activity, long startTime, long endTime, String title) {
        this.activity = activity;
        this.startTime = startTime;
        this.endTime = endTime;
        this.title = title;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // The values were captured when the listener was built, and the button that was pressed is
        // not checked.
        this.activity.applyShiftPattern(this.startTime, this.endTime, this.title);
        dialogInterface.dismiss();
    }
}
