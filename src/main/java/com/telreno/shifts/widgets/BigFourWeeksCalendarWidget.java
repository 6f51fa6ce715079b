/*
 * Draws a six-row month grid of shift colours into a home-screen widget and handles its paging
 * buttons. renderWidget reads the shown month and year from month_four_big and year_four_big,
 * falling back to today's month. It adds weekday headers rotated to the chosen first day, then
 * walks 42 days from the start of the first week. Each cell is coloured from a stored custom
 * pattern or from ShiftAlgorithm, with ShiftOverrides applied on top. onReceive moves or clears
 * those keys on button broadcasts and redraws every instance, and onUpdate redraws the ids the
 * system passes in. The keys are not tied to an appWidgetId, so every instance of this widget
 * shows the same month.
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
 * Widget that shows the chosen month as six week rows, with buttons to page between months.
 */
public class BigFourWeeksCalendarWidget extends MonthWidgetProvider {

    /**
     * Builds the whole RemoteViews tree again on each call and pushes it to one widget id; nothing
     * carries over between calls except preferences. resetIfNewDay runs before month_four_big and
     * year_four_big are read, so any change it makes to those keys is seen by this render.
     */
    public static void renderWidget(final Context context, final int appWidgetId) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        SharedPreferences prefs = PackageUtils.getPreferences(context);
        resetIfNewDay(prefs, "widget_last_render_day_four_big", "month_four_big", "year_four_big");

        // The alias prefixes every per-profile key below; with none stored the empty string is
        // used, so keys such as day_shift_color are read without a prefix.
        String alias = prefs.getString("shift_code_name", null);
        if (alias == null) {
            alias = "";
        }

        RemoteViews updateViews = new RemoteViews(context.getPackageName(),
                LayoutIds.widget);

        String selectedDay = prefs.getString(alias + "selectedDay", "2");  // first day of the week as Calendar.DAY_OF_WEEK, 2 = Monday.
        // A stored value that is not a number throws NumberFormatException here, and the widget is
        // not updated.
        int weekShift = Integer.parseInt(selectedDay);
        Calendar calendar = Calendar.getInstance();
        // today and thisYear are read before the calendar is moved, so they keep the real current
        // date for the today cell.
        int today = calendar.get(Calendar.DAY_OF_YEAR);
        int thisYear = calendar.get(Calendar.YEAR);

        // month is 0-based like Calendar.MONTH. When the keys are absent, on first use or after
        // RESET_MONTH, the current month and year are shown.
        int month = prefs.getInt("month_four_big", calendar.get(Calendar.MONTH));
        int year = prefs.getInt("year_four_big", calendar.get(Calendar.YEAR));

        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.YEAR, year);
        // millis is the 1st of the chosen month; the title is formatted from it as the month name
        // and year, without a day.
        long millis = calendar.getTimeInMillis();

        // Set the header title
        updateViews.setTextViewText(ViewIds.month_label,
                DateUtils.formatDateTime(context, millis,
                        DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_NO_MONTH_DAY));
        int monthNameColor = prefs.getInt(alias + "month_name_color", Color.WHITE);
        updateViews.setTextColor(ViewIds.month_label, monthNameColor);

        // Set the walk back to preserve the week number
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        int dow = calendar.get(Calendar.DAY_OF_WEEK);
        // Steps back to the latest chosen first weekday on or before the 1st, 0 to 6 days.
        // Example: Monday (2) chosen and the 1st a Sunday (1): 2 > 1, so weekShift becomes -5 and
        // the calendar moves -6 days to the prior Monday. With the 1st a Wednesday (4) it moves -2
        // days.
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

        // Each outer pass rotates the array left by one, because the inner swaps carry element 0
        // to the end. getShortWeekdays has 8 entries, with an empty one at index 0 and Sunday at
        // 1. Rotating by selectedDay puts that day first; for 2 the order becomes Mon to Sat, the
        // empty entry, then Sun.
        for (int i = 0; i < movingRound; i++) {
            for (int j = 0; j < array.length - 1; j++) {
                String temp = array[j + 1];
                array[j + 1] = array[j];
                array[j] = temp;
            }
        }
        // get the week names according to the users locale
        int weekNameColor = prefs.getInt(alias + "week_name_color", Color.WHITE);

        // i covers all 8 entries; the length check drops the empty slot and leaves seven headers
        // in the rotated order.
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

        // Every cell's dayDiff is measured from this origin. Days before it are treated as off and
        // get no shift colour unless an override exists.
        long originEpochDay = ShiftPreferences.readStartEpochDay(prefs, alias);
        // Loaded once per render and asked about each of the 42 days.
        ShiftOverrides overrides = ShiftOverrides.load(context, alias);

        // Fill each cell per week with respective date
        // get the DayCell color
        int day_shift_color = prefs.getInt(alias + "day_shift_color",  0xBF5DC6A7);
        int evening_shift_color = prefs.getInt(alias + "evening_shift_color", 0xBF659ACB);
        int night_shift_color = prefs.getInt(alias + "night_shift_color", 0xBF656FCB);
        int off_shift_color = prefs.getInt(alias + "off_shift_color", 0x00000000);
        int fix_shift_color = prefs.getInt(alias + "fix_shift_color", 0xBFCB6565);
        int aft_shift_color = prefs.getInt(alias + "aft_shift_color", 0xBFCBA865);

        int focusedDateColor = prefs.getInt(alias + "focused_date_color", Color.WHITE);
        int unfocusedDateColor = prefs.getInt(alias + "unfocused_date_color", 0x66FFFFFF);

        int widgetBackgroundColor = prefs.getInt(alias + "widget_background_color", Color.TRANSPARENT);

        int[] patternValues = new int[1];
        Boolean customPattern = prefs.getBoolean(alias + "custom pattern", false);
        int algorithmIndex;

        // A custom pattern is copied into patternValues. A missing or zero Array length writes the
        // flag back as false, so later renders take the algorithm branch.
        if (customPattern) {
            int length = prefs.getInt(alias + "Array length", 0);
            if (length > 0) {
                patternValues = new int[length];
                for (int i = 0; i < length; i++) {
                    patternValues[i] = prefs.getInt (alias + "Array Value" + i, 4);  // 4 is the default value if one is missing.
                }
            algorithmIndex = 2;
            } else {
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean(alias + "custom pattern", false);
                editor.apply();
                algorithmIndex = 2;
            }
        } else {
            // The algorithm choice is stored as a string; a non-numeric value throws
            // NumberFormatException.
            algorithmIndex = Integer.parseInt(prefs.getString(alias + "algorithm", "2"));
        }

        // Six rows of seven always hold the month: the grid starts at most 6 days before the 1st,
        // and 6 + 31 = 37 fits in 42, so the last rows show days of the next month.
        for (int week = 0; week < 6; week++) {
            RemoteViews rowViews = new RemoteViews(context.getPackageName(),
                    LayoutIds.row_week);

            for (int day = 0; day < 7; day++) {
                int dayNumber = calendar.get(Calendar.DAY_OF_MONTH);

                // setup the layout id & flag for day which falls under focused month
                Boolean focusedMonth = calendar.get(Calendar.MONTH) == month;
                // focusedMonth compares only the month number, which is enough because 42 days
                // touch at most three consecutive months. The today cell also needs the real
                // current year, so the same month in another year shows none.
                Boolean isFocusedThisYear = calendar.get(Calendar.YEAR) == thisYear && focusedMonth;
                boolean isToday = today == calendar.get(Calendar.DAY_OF_YEAR) && isFocusedThisYear;
                boolean firstDay = dayNumber == 1;

                int cellLayoutId = isToday ? LayoutIds.cell_today : LayoutIds.cell_day;

                RemoteViews dayViews = new RemoteViews(context.getPackageName(),
                        cellLayoutId);

                // shift cellbackground
                int dayDiff = MetadataDecoder.dayDifference(
                        originEpochDay, calendar.getTimeInMillis(), calendar.getTimeZone());
                int raw; // 0 = Day, 1 = Evening, 2 = Night, 3 = Off, 4 = Fixed, 5 = AFT
                if (customPattern) {
                    if (patternValues.length != 0) {   // an empty custom pattern counts as off
                        if (dayDiff < 0) {
                            raw = 3; // for days before origin.
                        } else {
                            // The pattern repeats every patternValues.length days from the origin.
                            // Example: values {0,1,2,3} and dayDiff 9 give 9 % 4 = 1, so the code
                            // is 1, Evening.
                            raw = patternValues[dayDiff % patternValues.length];
                        }
                    } else {
                        raw = 3;
                    }
                } else {
                    // Unlike the custom branch, resolveCode is also called for negative dayDiff.
                    raw = ShiftAlgorithm.resolveCode(algorithmIndex, dayDiff);
                }

                long epochDay = MetadataDecoder.toEpochDay(
                        calendar.getTimeInMillis(), calendar.getTimeZone());
                boolean hasOverride = overrides.hasOverride(epochDay);
                // shiftFor gets the computed code and the day, so an override stored for that day
                // can replace it.
                int type = overrides.shiftFor(raw, epochDay);
                // A background is set only when the day has an override or is on or after the
                // origin. Other days, and any type outside 0 to 5, keep the cell layout's own
                // background.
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
                        case 5:     // A.F.T
                            dayViews.setInt(android.R.id.text1, "setBackgroundColor", aft_shift_color);
                            break;
                    }
                }

                // Days from the previous or next month are drawn in the dimmer unfocused colour.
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
                    // Marks where a month begins inside the grid: the 1st of the focused month
                    // and, when it falls in the last rows, the 1st of the next month. The previous
                    // month's 1st never appears, since the grid starts at most 6 days back.
                    dayViews.setTextViewText(ViewIds.month_label,
                            DateFormat.format("MMM", calendar));
                }

                rowViews.addView(ViewIds.row_container, dayViews);
                // This single step moves the calendar to the next cell's date; the loops rely on
                // it for all 42 cells.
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
        // All three broadcasts use request code 0. They stay separate PendingIntents because their
        // actions differ, and Intent equality compares actions. onReceive matches these exact
        // action strings.
        updateViews.setOnClickPendingIntent(ViewIds.prev_month_button,
                PendingIntent.getBroadcast(context, 0,
                        new Intent(context, BigFourWeeksCalendarWidget.class)
                                .setAction("com.telreno.android.bigfourmonthcalendarwidget.action.PREVIOUS_MONTH"),
                        PendingIntent.FLAG_IMMUTABLE));
        updateViews.setViewVisibility(ViewIds.next_month_button,
                View.VISIBLE);
        updateViews.setOnClickPendingIntent(ViewIds.next_month_button,
                PendingIntent.getBroadcast(context, 0,
                        new Intent(context, BigFourWeeksCalendarWidget.class)
                                .setAction("com.telreno.android.bigfourmonthcalendarwidget.action.NEXT_MONTH"),
                        PendingIntent.FLAG_IMMUTABLE));

        // Tapping the title clears the stored month and year through RESET_MONTH, bringing back
        // the current month.
        updateViews.setOnClickPendingIntent(ViewIds.month_label,
                PendingIntent.getBroadcast(context, 0,
                        new Intent(context, BigFourWeeksCalendarWidget.class)
                                .setAction("com.telreno.android.bigfourmonthcalendarwidget.action.RESET_MONTH"),
                        PendingIntent.FLAG_IMMUTABLE));

        updateViews.setViewVisibility(ViewIds.month_bar, View.VISIBLE);

        // Open main activity when clicking on the widget
        updateViews.setOnClickPendingIntent(ViewIds.calendar_widget,
                PendingIntent.getActivity(context, 0,
                new Intent(context, SplashActivity.class),
                PendingIntent.FLAG_IMMUTABLE));

        // Update the widget
        appWidgetManager.updateAppWidget(appWidgetId, updateViews);

    }

    /**
     * Redraws every placed instance of this provider, so all instances agree after a button
     * changes the shared month keys. A null id array is skipped.
     */
    public static void updateAllWidgets(Context context) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        int[] appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(
                context, BigFourWeeksCalendarWidget.class));
        if (appWidgetIds != null) {
            for (int appWidgetId : appWidgetIds) {
                renderWidget(context, appWidgetId);
            }
        }
    }

    /**
     * super.onReceive runs first so the base provider's own handling still happens. Only the three
     * button actions are acted on here; any other action does nothing more.
     */
    @Override
    public final void onReceive(Context context, Intent intent) {
        // HANDLE BUTTONS

        super.onReceive(context, intent);
        String action = intent.getAction();
        SharedPreferences prefs = PackageUtils.getPreferences(context);
        if ("com.telreno.android.bigfourmonthcalendarwidget.action.PREVIOUS_MONTH".equals(action)) {
            // shiftMonth from the base class gets the last-render-day key, the month and year
            // keys, and a step of -1; the next branch passes +1.
            shiftMonth(prefs, "widget_last_render_day_four_big",
                    "month_four_big", "year_four_big", -1);
            updateAllWidgets(context);
        } else if ("com.telreno.android.bigfourmonthcalendarwidget.action.NEXT_MONTH".equals(action)) {
            shiftMonth(prefs, "widget_last_render_day_four_big",
                    "month_four_big", "year_four_big", +1);
            updateAllWidgets(context);
        } else if ("com.telreno.android.bigfourmonthcalendarwidget.action.RESET_MONTH".equals(action)) {
            // With both keys gone, renderWidget falls back to the current month and year.
            prefs.edit().remove("month_four_big")
                    .remove("year_four_big").apply();
            updateAllWidgets(context);
        }
    }

    @Override
    public final void onUpdate(Context context, AppWidgetManager appWidgetManager,
                         int[] appWidgetIds) {
        // Called first so the base provider's update handling runs before each id is drawn.
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        for (int appWidgetId : appWidgetIds) {
            renderWidget(context, appWidgetId);
        }
    }

}
