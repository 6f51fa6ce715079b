/*
 * Renders a one-row shift widget: the seven days of the current week, starting on the configured
 * first weekday, each coloured by shift type below a rotated weekday header. For each id passed to
 * onUpdate it rebuilds the views using the same per-shift-code preferences, pattern logic and
 * override logic as the month widget. The month label shows today's month and year. The navigation
 * buttons and month bar are hidden, and tapping the grid opens SplashActivity.
 */
package com.telreno.shifts.widgets;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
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

import app.media.metadata.MetadataDecoder;

import widget.MonthWidgetProvider;

import app.data.ShiftPreferences;

import util.ShiftAlgorithm;

import app.ids.LayoutIds;
import app.ids.ViewIds;

public class OneWeekCalendarWidget extends MonthWidgetProvider {

  @Override
  public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
    super.onUpdate(context, appWidgetManager, appWidgetIds);
    // Each instance is built independently from the same preferences, so all instances show the
    // same week.
    for (int appWidgetId : appWidgetIds) {
      AppWidgetManager appWidgetManager2 = AppWidgetManager.getInstance(context);
      SharedPreferences preferences = PackageUtils.getPreferences(context);
        // Settings are keyed with the stored shift code as a prefix; with none stored the prefix
        // is empty.
        String shiftCode = preferences.getString("shift_code_name", null);
        if (shiftCode == null) shiftCode = "";
        RemoteViews views = new RemoteViews(context.getPackageName(), LayoutIds.widget);
        // The first weekday is a Calendar day constant stored as a string, defaulting to MONDAY
        // (2).
        String selectedDayOfWeek = preferences.getString(shiftCode + "selectedDay",Integer.toString(Calendar.MONDAY));
        int firstDayOfWeek = Integer.parseInt(selectedDayOfWeek);
        Calendar calendar = Calendar.getInstance();
        int currentDayOfYear = calendar.get(Calendar.DAY_OF_YEAR);
        int currentYear = calendar.get(Calendar.YEAR);
        // Cells in this week that belong to a neighbouring month are dimmed.
        int displayedMonthNo = calendar.get(Calendar.MONTH);

        // Always the full month name with the year, since this widget reads no size options.
        int labelFlags = DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_MONTH_DAY | DateUtils.FORMAT_SHOW_YEAR;
      views.setTextViewText(ViewIds.month_label,
              DateUtils.formatDateTime(context, calendar.getTimeInMillis(), labelFlags));
        int monthColor = preferences.getInt(shiftCode + "month_name_color", Color.WHITE);
        views.setTextColor(ViewIds.month_label, monthColor);
        int currentDayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        // Steps back 0 to 6 days to the first weekday: with MONDAY (2) and a Thursday (5), 2-5 =
        // -3; with a Sunday (1), 2-7-1 = -6.
        calendar.add(Calendar.DAY_OF_MONTH,
                ((firstDayOfWeek > currentDayOfWeek) ? (firstDayOfWeek - 7) : firstDayOfWeek)
                        - currentDayOfWeek);
        // Clears views appended by an earlier render.
        views.removeAllViews(ViewIds.calendar_widget);
        RemoteViews wrapper = new RemoteViews(context.getPackageName(), LayoutIds.row_header);
        String[] dayNames = DateFormatSymbols.getInstance().getShortWeekdays();
        int offset = Integer.parseInt(selectedDayOfWeek);
        // rotate the weekday names so the header starts on the selected first day
        for (int day = 0; day < offset; ++day) {
            // Each outer pass rotates the array left by one, moving the empty entry at index 0
            // toward the end; with offset 2 the names run Mon through Sat, empty, Sun.
            for (int j = 0; j < dayNames.length-1; ++j) {
                String temp = dayNames[j + 1];
                dayNames[j + 1] = dayNames[j];
                dayNames[j] = temp;
            }
        }
        int color = preferences.getInt(shiftCode + "week_name_color", Color.WHITE);

        // Visits all eight entries and adds only non-empty names, giving seven headers.
        for (int i = 0; i <= 7; ++i) {
            RemoteViews dayHeader = new RemoteViews(context.getPackageName(), LayoutIds.cell_header);
            if( dayNames[i].length()>0) {
                dayHeader.setTextViewText(android.R.id.text1, dayNames[i]);
                dayHeader.setTextColor(android.R.id.text1, color);
                wrapper.addView(ViewIds.row_container, dayHeader);
            }
        }
        views.addView(ViewIds.calendar_widget, wrapper);

        // Each day's shift comes from its distance to this start date, then from any override
        // stored for that date.
        long startEpochDay = ShiftPreferences.readStartEpochDay(preferences, shiftCode);
        ShiftOverrides overrides =
                ShiftOverrides.load(context, shiftCode);
        int shiftType ;
        boolean customPatternSet = preferences.getBoolean(shiftCode + "custom pattern", false);
        int dayShiftColor = preferences.getInt(shiftCode + "day_shift_color", 0xBF5DC6A7);
        int eveningShiftColor = preferences.getInt(shiftCode + "evening_shift_color", 0xBF659ACB);
        int nightShiftColor = preferences.getInt(shiftCode + "night_shift_color", 0xBF656FCB);
        int offShiftColor = preferences.getInt(shiftCode + "off_shift_color", Color.TRANSPARENT);
        int fixShiftColor = preferences.getInt(shiftCode + "fix_shift_color", 0xBFCB6565);
        int aftShiftColor = preferences.getInt(shiftCode + "aft_shift_color", 0xBFCBA865);
        int dateColor = preferences.getInt(shiftCode + "focused_date_color", Color.WHITE);
        int unfocusedDateColor = preferences.getInt(shiftCode + "unfocused_date_color", 0x66FFFFFF);
        int background = preferences.getInt(shiftCode + "widget_background_color", Color.TRANSPARENT);
        // Remains a one-element array holding 0 unless a positive stored length is found.
        int[] customPattern = new int[1];
        int algo = 0;
        if(customPatternSet){
            int arraySize = preferences.getInt(shiftCode + "Array length", 0);
            if (arraySize > 0) {
                customPattern = new int[arraySize];
                for (int i = 0; i < arraySize; i++) {
                    // Missing pattern entries default to 4.
                    customPattern[i] = preferences.getInt(shiftCode + "Array Value" + i, 4);
                }
            } else {
                // A non-positive stored length clears the flag for later renders; this render
                // still uses the one-element default pattern, so days from the start onward
                // resolve to 0.
                SharedPreferences.Editor editor = preferences.edit();
                editor.putBoolean(shiftCode + "custom pattern", false);
                editor.apply();
            }
            algo = 2;
        }else {
            // Stored as a string, defaulting to "2".
            algo = Integer.parseInt(preferences.getString(shiftCode + "algorithm", "2"));
        }
        RemoteViews rowView = new RemoteViews(context.getPackageName(), LayoutIds.row_week);
        // A single row of seven consecutive days, advancing the calendar one day per cell.
        for (int dayOfWeek = 0; dayOfWeek < 7; dayOfWeek++) {
            boolean isSameMonth = calendar.get(Calendar.MONTH) == displayedMonthNo;
            boolean isToday =
                    calendar.get(Calendar.YEAR) == currentYear && isSameMonth
                            && (currentDayOfYear == calendar.get(Calendar.DAY_OF_YEAR));

            int shiftDifference = MetadataDecoder.dayDifference(startEpochDay, calendar.getTimeInMillis(), calendar.getTimeZone());
            if (customPatternSet) {
                if(customPattern.length != 0) {
                    // The index is the day difference modulo the pattern length, e.g. 10 % 3 = 1;
                    // days before the start resolve to 3.
                    shiftType = shiftDifference >= 0 ? customPattern[shiftDifference % customPattern.length] : 3;
                } else{
                    shiftType = 3;
                }
            } else {
                shiftType = ShiftAlgorithm.resolveCode(algo, shiftDifference);
            }
            long dateKey = MetadataDecoder.toEpochDay(calendar.getTimeInMillis(), calendar.getTimeZone());
            // Read before shiftFor so an override can colour a day that precedes the pattern
            // start.
            boolean hasOverride = overrides.hasOverride(dateKey);
            shiftType = overrides.shiftFor(shiftType, dateKey);
            boolean isFirst = calendar.get(Calendar.DAY_OF_MONTH)==1;

            int cellLayout = isToday ? LayoutIds.cell_today : LayoutIds.cell_day;
            RemoteViews cellView = new RemoteViews(context.getPackageName(), cellLayout);

            // days before the pattern start are only coloured when overridden
            if (hasOverride || shiftDifference >= 0) {
            // Values 0 to 5 select the configured colours; anything else keeps the layout's
            // background.
            switch (shiftType) {
                case 0:
                    cellView.setInt(android.R.id.text1, "setBackgroundColor", dayShiftColor);
                    break;
                case 1:
                    cellView.setInt(android.R.id.text1, "setBackgroundColor", eveningShiftColor);
                    break;
                case 2:
                    cellView.setInt(android.R.id.text1, "setBackgroundColor", nightShiftColor);
                    break;
                case 3:
                    cellView.setInt(android.R.id.text1, "setBackgroundColor", offShiftColor);
                    break;

                case 4:
                    cellView.setInt(android.R.id.text1, "setBackgroundColor", fixShiftColor);
                    break;
                case 5:
                    cellView.setInt(android.R.id.text1, "setBackgroundColor", aftShiftColor);
                    break;
            }
            }
            if(isSameMonth) {
                cellView.setTextColor(android.R.id.text1, dateColor);
            }else cellView.setTextColor(android.R.id.text1, unfocusedDateColor);
            cellView.setTextViewText(android.R.id.text1, Integer.toString(calendar.get(Calendar.DAY_OF_MONTH)));
            // The 1st of a month shows its abbreviated name in the cell.
            if(isFirst) {
                cellView.setTextViewText(ViewIds.month_label,DateFormat.format("MMM", calendar));
            }
            rowView.addView(ViewIds.row_container, cellView);
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        views.addView(ViewIds.calendar_widget, rowView);

        views.setInt(ViewIds.calendar_widget, "setBackgroundColor", background);
        views.setInt(ViewIds.month_bar, "setBackgroundColor", background);

      // This widget has no month navigation, so both buttons and the month bar are hidden.
      views.setViewVisibility(ViewIds.prev_month_button, View.GONE);
      views.setViewVisibility(ViewIds.next_month_button, View.GONE);
      views.setViewVisibility(ViewIds.month_bar, View.GONE);

      // Tapping the week opens SplashActivity.
      views.setOnClickPendingIntent(ViewIds.calendar_widget, PendingIntent.getActivity(context, 0,
          new Intent(context, SplashActivity.class),
          PendingIntent.FLAG_IMMUTABLE));
      appWidgetManager2.updateAppWidget(appWidgetId, views);
    }
  }
}
