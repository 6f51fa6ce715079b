/*
 * Forwards list scrolling to a CalendarView: each scroll goes straight to
 * CalendarView.onListScroll, while scroll state changes are debounced through the view's shared
 * DeferredActionTask.
 */
package app.calendar;

import android.widget.AbsListView;

import com.telreno.shifts.calendar.CalendarView;

public final class CalendarScrollListener implements AbsListView.OnScrollListener {
    public final CalendarView calendarView;

    public CalendarScrollListener(CalendarView calendarView) {
        this.calendarView = calendarView;
    }

    @Override
    public final void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        CalendarView.onListScroll(this.calendarView, absListView);
    }

    @Override
    public final void onScrollStateChanged(AbsListView absListView, int scrollState) {
        // One task is reused. Its payload and scroll state are overwritten, and removing it before
        // posting means only the last state change within 40 ms runs.
        DeferredActionTask deferredActionTask = this.calendarView.scrollStateRunnable;
        deferredActionTask.payload = absListView;
        deferredActionTask.delayMs = scrollState;
        CalendarView calendarView = (CalendarView) deferredActionTask.target;
        calendarView.removeCallbacks(deferredActionTask);
        calendarView.postDelayed(deferredActionTask, 40L);
    }
}
