/*
 * Applies a date chosen in a DatePickerDialog to a shared Calendar and moves the activity's
 * calendar view to it. The month arrives zero-based from the picker, which is what Calendar.set
 * expects.
 */
package app.calendar;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.telreno.shifts.calendar.CalendarActivity;
import com.telreno.shifts.calendar.CalendarView;

import java.util.Calendar;

public final class CalendarDateSetListener implements DatePickerDialog.OnDateSetListener {
    public final Calendar calendar;
    public final CalendarActivity activity;

    public CalendarDateSetListener(Calendar calendar, CalendarActivity activity) {
        this.calendar = calendar;
        this.activity = activity;
    }

    @Override
    public final void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        this.calendar.set(year, month, dayOfMonth);
        CalendarView calendarView = this.activity.getCalendar();
        // When the activity has no calendar view, the Calendar still keeps the new date.
        if (calendarView != null) {
            calendarView.goTo(this.calendar, true, true);
        }
    }
}
