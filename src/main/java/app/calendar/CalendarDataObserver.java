package app.calendar;

import android.database.DataSetObserver;

/**
 * Observer with no behaviour; changes are ignored.
 */
public final class CalendarDataObserver extends DataSetObserver {
    @Override
    public final void onChanged() {
        // Data changes need no handling here
    }
}
