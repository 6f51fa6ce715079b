/*
 * Refreshes all five calendar widget kinds. For each provider it asks AppWidgetManager for the
 * placed IDs and calls that provider's onUpdate directly. The blocks differ only in class, run one
 * after another on the calling thread and share one manager. A new widget kind needs its own block
 * here. When the manager is null, nothing is refreshed.
 */
package widget;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;

import com.telreno.shifts.widgets.BigFourWeeksCalendarWidget;
import com.telreno.shifts.widgets.FourWeeksCalendarWidget;
import com.telreno.shifts.widgets.MonthCalendarWidget;
import com.telreno.shifts.widgets.OneWeekCalendarWidget;
import com.telreno.shifts.widgets.TwoWeeksCalendarWidget;

/**
 * This class is needed for update Widgets.
 */

public class WidgetUpdater {

    //  Update every kind of widget that has instances placed.
    public static void updateWidgets(Context context) {
        // Get ID for every widget
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        // Each widget class is refreshed only if at least one instance of it is placed, so no
        // update runs for unused widget types.
        if (appWidgetManager != null) {
            // The ComponentName must name the provider class exactly, or no IDs are found for it.
            int[] ids = appWidgetManager.getAppWidgetIds(new ComponentName(context,
                    MonthCalendarWidget.class));
            // onUpdate is called directly on a new provider instance rather than via a broadcast,
            // so the refresh runs synchronously on this thread.
            if (ids.length > 0) {
                // Method is realized in the every class of Widgets
                new MonthCalendarWidget().onUpdate(context, appWidgetManager, ids);
            }

            // ids is reassigned for each kind, so no kind sees another kind's IDs.
            ids = appWidgetManager.getAppWidgetIds(new ComponentName(context,
                    OneWeekCalendarWidget.class));
            if (ids.length > 0) {
                // Method is realized in the every class of Widgets
                new OneWeekCalendarWidget().onUpdate(context, appWidgetManager, ids);
            }

            ids = appWidgetManager.getAppWidgetIds(new ComponentName(context,
                    TwoWeeksCalendarWidget.class));
            if (ids.length > 0) {
                // Method is realized in the every class of Widgets
                new TwoWeeksCalendarWidget().onUpdate(context, appWidgetManager, ids);
            }

            // An exception thrown by one onUpdate stops every kind after it.
            ids = appWidgetManager.getAppWidgetIds(new ComponentName(context,
                    FourWeeksCalendarWidget.class));
            if (ids.length > 0) {
                // Method is realized in the every class of Widgets
                new FourWeeksCalendarWidget().onUpdate(context, appWidgetManager, ids);
            }

            ids = appWidgetManager.getAppWidgetIds(new ComponentName(context,
                    BigFourWeeksCalendarWidget.class));
            if (ids.length > 0) {
                // Method is realized in the every class of Widgets
                new BigFourWeeksCalendarWidget().onUpdate(context, appWidgetManager, ids);
            }
        }
    }
}
