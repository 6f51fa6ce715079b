/*
 * Renders a home-screen widget with a month of shift colours laid out as six week rows under an
 * abbreviated month title, and pages that month with buttons. renderWidget takes the shown month
 * from month_four and year_four, or from today when they are absent. It rotates the weekday
 * headers to the chosen first day and walks 42 days from the start of the first week. Each cell
 * gets its shift code from a custom pattern or ShiftAlgorithm, then a possible ShiftOverrides
 * change. onReceive moves or clears the month keys and redraws every instance, and onUpdate draws
 * the ids the system requests. All instances share those keys, so they always show the same month.
 */
package com.telreno.shifts.widgets;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.telreno.shifts.SplashActivity;

import prefs.PackageUtils;

import java.text.DateFormatSymbols;
import java.util.Calendar;

import calendar.ShiftOverrides;

import widget.MonthWidgetProvider;

import app.data.ShiftPreferences;

import util.ShiftAlgorithm;

import app.ids.ViewIds;
import app.ids.LayoutIds;

import app.media.metadata.MetadataDecoder;

/**
 * Widget that shows the chosen month as six week rows, with an abbreviated month title.
 */
public class FourWeeksCalendarWidget extends MonthWidgetProvider {

    /**
     * Rebuilds the full view tree on every call and sends it to one widget id; only preferences
     * persist between calls. resetIfNewDay is called before month_four and year_four are read, so
     * any change it makes to them applies to this render.
     */
    public static void renderWidget(final Context context, final int appWidgetId) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        SharedPreferences prefs = PackageUtils.getPreferences(context);
        resetIfNewDay(prefs, "widget_last_render_day_four", "month_four", "year_four");

        // Per-profile keys are built as alias + name; without a stored alias the plain names are
        // used.
        String alias = prefs.getString("shift_code_name", null);
        if (alias == null) {
            alias = "";
        }

        RemoteViews updateViews = new RemoteViews(context.getPackageName(),
                LayoutIds.widget);

        String selectedDay = prefs.getString(alias + "selectedDay", "2");  // first day of the week as Calendar.DAY_OF_WEEK, 2 = Monday.
        // A non-numeric stored value throws NumberFormatException, and no update is sent.
        int weekShift = Integer.parseInt(selectedDay);
        Calendar calendar = Calendar.getInstance();
        // Captured before the calendar moves, so the today check uses the real date.
        int today = calendar.get(Calendar.DAY_OF_YEAR);
        int thisYear = calendar.get(Calendar.YEAR);

        // 0-based month as in Calendar.MONTH; both keys fall back to the current month and year
        // when missing, as after RESET_MONTH.
        int month = prefs.getInt("month_four", calendar.get(Calendar.MONTH));
        int year = prefs.getInt("year_four", calendar.get(Calendar.YEAR));

        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.YEAR, year);
        // The title is built from the 1st of the chosen month, showing an abbreviated month name
        // and the year, with no day.
        long millis = calendar.getTimeInMillis();

        // Set the header title
        updateViews.setTextViewText(ViewIds.month_label,
                DateUtils.formatDateTime(context, millis,
                        DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_NO_MONTH_DAY | DateUtils.FORMAT_ABBREV_MONTH));
        int monthNameColor = prefs.getInt(alias + "month_name_color", Color.WHITE);
        updateViews.setTextColor(ViewIds.month_label, monthNameColor);

        // Set the walk back to preserve the week number
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        int dow = calendar.get(Calendar.DAY_OF_WEEK);
        // Moves back 0 to 6 days to the chosen first weekday. Example: Monday (2) chosen and the
        // 1st a Saturday (7): 2 is not above 7, so the move is 2 - 7 = -5 days. With the 1st a
        // Sunday (1), weekShift becomes -5 and the move is -6.
        if (weekShift > dow) {
            weekShift -= 7;
        }
        calendar.add(Calendar.DAY_OF_MONTH, weekShift - dow);

        // Remove existing views
        updateViews.removeAllViews(ViewIds.calendar_widget);

        // headers for week names
        RemoteViews headerViews = new RemoteViews(context.getPackageName(),
                LayoutIds.row_header);


        // move shorter week names as per selectedDay
        String[] array = DateFormatSymbols.getInstance().getShortWeekdays();
        int movingRound = Integer.parseInt(selectedDay);

        // Each outer pass is a left rotation by one, with the inner swaps carrying element 0 to
        // the end. The 8-entry array has an empty slot at 0 and Sunday at 1, so rotating by
        // selectedDay starts with that day. For 1 the order is Sun to Sat, then the empty slot.
        for (int i = 0; i < movingRound; i++) {
            for (int j = 0; j < array.length - 1; j++) {
                String temp = array[j + 1];
                array[j + 1] = array[j];
                array[j] = temp;
            }
        }

        // get the week names according to the users locale
        int weekNameColor = prefs.getInt(alias + "week_name_color", Color.WHITE);

        // All 8 entries are visited; the empty one is skipped, leaving seven headers.
        for (int i = 0; i <= 7; i++) {
            RemoteViews cHeader = new RemoteViews(context.getPackageName(),
                    LayoutIds.cell_header);

            if (array[i].length() > 0) {
                cHeader.setTextViewText(android.R.id.text1,
                        array[i]);
                cHeader.setTextColor(android.R.id.text1, weekNameColor);

                headerViews.addView(ViewIds.row_container, cHeader);
            }
        }
        updateViews.addView(ViewIds.calendar_widget, headerViews);

        // dayDiff for each cell is counted from this origin. Days before it count as off and stay
        // uncoloured unless overridden.
        long originEpochDay = ShiftPreferences.readStartEpochDay(prefs, alias);
        ShiftOverrides overrides = ShiftOverrides.load(context, alias);

        // Fill each cell per week with respective date
        // get the DayCell color
        int day_shift_color = prefs.getInt(alias + "day_shift_color", 0xBF5DC6A7);
        int evening_shift_color = prefs.getInt(alias + "evening_shift_color", 0xBF659ACB);
        int night_shift_color = prefs.getInt(alias + "night_shift_color", 0xBF656FCB);
        int off_shift_color = prefs.getInt(alias + "off_shift_color", 0x00000000);
        int fix_shift_color = prefs.getInt(alias + "fix_shift_color", 0xBFCB6565);
        int aft_shift_color = prefs.getInt(alias + "aft_shift_color", 0xBFCBA865);

        int focusedDateColor = prefs.getInt(alias + "focused_date_color", Color.WHITE);
        int unfocusedDateColor = prefs.getInt(alias + "unfocused_date_color", 0x66FFFFFF);

        int widgetBackgroundColor = prefs.getInt(alias + "widget_background_color", Color.TRANSPARENT);


        // The one-element default is replaced only when a stored custom pattern has a positive
        // length.
        int[] patternValues = new int[1];
        Boolean customPattern = prefs.getBoolean(alias + "custom pattern", false);
        int algorithmIndex;
        // A zero or missing Array length stores the flag as false, so the next render takes the
        // algorithm branch.
        if (customPattern) {
            int length = prefs.getInt(alias + "Array length", 0);
            if (length > 0) {
                patternValues = new int[length];
                for (int i = 0; i < length; i++) {
                    patternValues[i] = prefs.getInt(alias + "Array Value" + i, 4);
                }
                algorithmIndex = 2;    // default
            } else {
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean(alias + "custom pattern", false);
                editor.apply();
                algorithmIndex = 2;
            }
        } else {
            // Stored as text; a value that does not parse throws NumberFormatException.
            algorithmIndex = Integer.parseInt(prefs.getString(alias + "algorithm", "2"));
        }

        // 42 cells always hold the month: at most 6 leading days plus up to 31 days is 37, and the
        // rest spill into the next month.
        for (int week = 0; week < 6; week++) {
            RemoteViews rowViews = new RemoteViews(context.getPackageName(),
                    LayoutIds.row_week);

            for (int day = 0; day < 7; day++) {
                int dayNumber = calendar.get(Calendar.DAY_OF_MONTH);

                // setup the layout id & flag for day which falls under focused month
                Boolean focusedMonth = calendar.get(Calendar.MONTH) == month;
                // Focus uses the month number alone, which is enough because 42 days touch at most
                // three consecutive months. A today cell also needs the real current year, so
                // another year's same month shows no today marker.
                Boolean isFocusedThisYear = calendar.get(Calendar.YEAR) == thisYear && focusedMonth;
                boolean isToday = today == calendar.get(Calendar.DAY_OF_YEAR) && isFocusedThisYear;
                boolean firstDay = dayNumber == 1;

                // Only the real current day gets the cell_today layout; every other cell uses
                // cell_day.
                int cellLayoutId = isToday ? LayoutIds.cell_today : LayoutIds.cell_day;

                RemoteViews dayViews = new RemoteViews(context.getPackageName(),
                        cellLayoutId);

                // shift cell
                int dayDiff = MetadataDecoder.dayDifference(
                        originEpochDay, calendar.getTimeInMillis(), calendar.getTimeZone());
                int raw; // 0 = Day, 1 = Evening, 2 = Night, 3 = Off, 4 = FES, 5 = AFT
                if (customPattern) {
                    if (patternValues.length != 0) {   // an empty custom pattern counts as off
                        if (dayDiff < 0) {
                            raw = 3; // for days before origin.
                        } else {
                            // Cycles through the pattern by days since origin. Example: a pattern
                            // of length 5 and dayDiff 12 use index 12 % 5 = 2.
                            raw = patternValues[dayDiff % patternValues.length];
                        }
                    } else {
                        raw = 3;
                    }
                } else {
                    // This branch also runs for days before the origin, with a negative dayDiff.
                    raw = ShiftAlgorithm.resolveCode(algorithmIndex, dayDiff);
                }

                long epochDay = MetadataDecoder.toEpochDay(
                        calendar.getTimeInMillis(), calendar.getTimeZone());
                boolean hasOverride = overrides.hasOverride(epochDay);
                // An override stored for this day can replace the computed code.
                int type = overrides.shiftFor(raw, epochDay);
                // Colour is applied only to overridden days or days on or after the origin.
                // Earlier days, and any type outside 0 to 5, keep the layout's background.
                if (hasOverride || dayDiff >= 0) {
                    switch (type) {
                        case 0:   // Day
                            dayViews.setInt(android.R.id.text1, "setBackgroundColor", day_shift_color);
                            break;
                        case 1:     // Evening
                            dayViews.setInt(android.R.id.text1, "setBackgroundColor", evening_shift_color);
                            break;
                        case 2:     // Night
                            dayViews.setInt(android.R.id.text1, "setBackgroundColor", night_shift_color);
                            break;
                        case 3:     // Off
                            dayViews.setInt(android.R.id.text1, "setBackgroundColor", off_shift_color);
                            break;
                        case 4:     // F.E.S
                            dayViews.setInt(android.R.id.text1, "setBackgroundColor", fix_shift_color);
                            break;
                        case 5:     // AFT
                            dayViews.setInt(android.R.id.text1, "setBackgroundColor", aft_shift_color);
                            break;
                    }
                }

                // Days outside the focused month use the unfocused colour so the shown month
                // stands out.
                if (focusedMonth) {
                    dayViews.setTextColor(android.R.id.text1,
                            focusedDateColor);
                } else {
                    dayViews.setTextColor(android.R.id.text1,
                            unfocusedDateColor);
                }

                    dayViews.setTextViewText(android.R.id.text1,
                            Integer.toString(dayNumber));

                // render month label only for the first day of the month
                if (firstDay) {
                    // Labels each month start in the grid: the focused month's 1st and possibly
                    // the next month's. The prior month's 1st cannot appear, since the grid starts
                    // at most 6 days before the 1st.
                    dayViews.setTextViewText(ViewIds.month_label,
                            DateFormat.format("MMM", calendar));
                }

                rowViews.addView(ViewIds.row_container, dayViews);
                // One day per cell keeps the calendar in step with the 42 cells.
                calendar.add(Calendar.DAY_OF_MONTH, 1);
            }

            updateViews.addView(ViewIds.calendar_widget, rowViews);
        }

        // Make sure the widget has not transparency for the empty parts
        updateViews.setInt(ViewIds.calendar_widget,
                "setBackgroundColor", widgetBackgroundColor);
        updateViews.setInt(ViewIds.month_bar,
                "setBackgroundColor", widgetBackgroundColor);

        updateViews.setViewVisibility(ViewIds.prev_month_button,
                View.VISIBLE);
        // The three broadcasts share request code 0 but differ in action, which makes them
        // distinct PendingIntents. Their action strings must match those tested in onReceive.
        updateViews.setOnClickPendingIntent(ViewIds.prev_month_button,
                PendingIntent.getBroadcast(context, 0,
                        new Intent(context, FourWeeksCalendarWidget.class)
                                .setAction("com.telreno.android.fourmonthcalendarwidget.action.PREVIOUS_MONTH"),
                        PendingIntent.FLAG_IMMUTABLE));
        updateViews.setViewVisibility(ViewIds.next_month_button,
                View.VISIBLE);
        updateViews.setOnClickPendingIntent(ViewIds.next_month_button,
                PendingIntent.getBroadcast(context, 0,
                        new Intent(context, FourWeeksCalendarWidget.class)
                                .setAction("com.telreno.android.fourmonthcalendarwidget.action.NEXT_MONTH"),
                        PendingIntent.FLAG_IMMUTABLE));

        // Tapping the title sends RESET_MONTH, which clears the stored month so the current one
        // returns.
        updateViews.setOnClickPendingIntent(ViewIds.month_label,
                PendingIntent.getBroadcast(context, 0,
                        new Intent(context, FourWeeksCalendarWidget.class)
                                .setAction("com.telreno.android.fourmonthcalendarwidget.action.RESET_MONTH"),
                PendingIntent.FLAG_IMMUTABLE));

        updateViews.setViewVisibility(ViewIds.month_bar, View.VISIBLE);



        // Open main activity when clicking on the widget
        updateViews.setOnClickPendingIntent(ViewIds.calendar_widget,
                PendingIntent.getActivity(context, 0,
                        new Intent(context, SplashActivity.class),
                        PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));

        // Update the widget
        appWidgetManager.updateAppWidget(appWidgetId, updateViews);

    }

    /**
     * Draws every placed instance, keeping them all on the shared month after a button press. A
     * null result is ignored.
     */
    public static void updateAllWidgets(Context context) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        int[] appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(
                context, FourWeeksCalendarWidget.class));
        if (appWidgetIds != null) {
            for (int appWidgetId : appWidgetIds) {
                renderWidget(context, appWidgetId);
            }
        }
    }

    /**
     * Calls the base handler first, then reacts only to the three button actions; preferences are
     * fetched separately in each branch.
     */
    @Override
    public final void onReceive(Context context, Intent intent) {
        // HANDLE BUTTONS
        super.onReceive(context, intent);
        String action = intent.getAction();
        if ("com.telreno.android.fourmonthcalendarwidget.action.PREVIOUS_MONTH".equals(action)) {
            // Passes the last-render-day key with the month and year keys and a step of -1 to the
            // base class's shiftMonth; NEXT_MONTH passes +1.
            shiftMonth(PackageUtils.getPreferences(context),"widget_last_render_day_four",
                    "month_four", "year_four", -1);
            updateAllWidgets(context);
        } else if ("com.telreno.android.fourmonthcalendarwidget.action.NEXT_MONTH".equals(action)) {
            shiftMonth(PackageUtils.getPreferences(context),"widget_last_render_day_four",
                    "month_four", "year_four", +1);
            updateAllWidgets(context);
        } else if ("com.telreno.android.fourmonthcalendarwidget.action.RESET_MONTH".equals(action)) {
            // Removing both keys makes the next render fall back to the current month and year.
            PackageUtils.getPreferences(context).edit()
                    .remove("month_four")
                    .remove("year_four")
                    .apply();
            updateAllWidgets(context);
        }
    }

    @Override
    public final void onUpdate(Context context, AppWidgetManager appWidgetManager,
                         int[] appWidgetIds) {
        // The base update runs first, then each requested id is drawn.
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        for (int appWidgetId : appWidgetIds) {
            renderWidget(context, appWidgetId);
        }
    }
}
