/*
 * Renders the shift calendar widget as RemoteViews: a month label, a weekday header rotated to the
 * chosen first day, and week rows of day cells coloured by shift type. Every update path ends in
 * the private three-argument updateWidget, which rebuilds the views from scratch. These paths are
 * host updates, size changes, a launcher-specific resize broadcast, and the previous, next and
 * reset month broadcasts. The browsed month and year are stored in the shared preferences under
 * "month" and "year", so the buttons change them for every instance and then re-render them all.
 * Colours, first weekday and shift pattern are read per shift code by prefixing keys with the
 * stored code name.
 */
package com.telreno.shifts.widgets;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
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

import app.ids.DimenResources;
import app.ids.LayoutIds;
import app.ids.ViewIds;

public class MonthCalendarWidget extends MonthWidgetProvider {

  /**
   * Re-renders straight from the given bundle instead of asking the manager again, so a bundle
   * built from the resize broadcast is the one that sizes the view.
   */
  @Override
  public final void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager,
      int appWidgetId, Bundle newOptions) {
    super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
    updateWidget(context, appWidgetId, newOptions);
  }

  @Override
  public final void onReceive(Context context, Intent intent) {
    String action = intent.getAction();
    // Samsung launchers report resizes with their own broadcast and cell spans
    if (action != null && action.contentEquals("com.sec.android.widgetapp.APPWIDGET_RESIZE")) {
      AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
      Bundle bundle = new Bundle();
      int appWidgetId = intent.getIntExtra("widgetId", 0);
      int spanx = intent.getIntExtra("widgetspanx", 0);
      int spany = intent.getIntExtra("widgetspany", 0);

      // Missing extras default to 0, so a broadcast without an id or with a zero span is ignored.
      if (appWidgetId > 0 && spanx > 0 && spany > 0) {
        // Spans become dp sizes at 74 per cell: a 4×2 span gives width 296 and height 148, which
        // then meet the same thresholds as a host-supplied bundle.
        int height = spany * 74;
        int width = spanx * 74;
        bundle.putInt("appWidgetMinHeight", height);
        bundle.putInt("appWidgetMinWidth", width);
        onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, bundle);
      }
    }

    // Superclass handling runs for every intent, including the resize broadcast, before the month
    // actions are checked.
    super.onReceive(context, intent);

    String action2 = intent.getAction();
    if ("com.example.android.monthcalendarwidget.action.PREVIOUS_MONTH".equals(action2)) {
      SharedPreferences preferences = PackageUtils.getPreferences(context);
      // Passes -1 to shiftMonth with the month and year keys, then re-renders every instance,
      // because all instances read the same keys.
      shiftMonth(preferences, "widget_last_render_day_month", "month", "year", -1);
      updateAllWidgets(context);
    } else if ("com.example.android.monthcalendarwidget.action.NEXT_MONTH".equals(action2)) {
      SharedPreferences preferences2 = PackageUtils.getPreferences(context);
      shiftMonth(preferences2, "widget_last_render_day_month", "month", "year", 1);
      updateAllWidgets(context);
    } else if ("com.example.android.monthcalendarwidget.action.RESET_MONTH".equals(action2)) {
      SharedPreferences preferences3 = PackageUtils.getPreferences(context);
      // With both keys removed, the next render falls back to the current month and year, which
      // are the read defaults.
      preferences3.edit().remove("month").remove("year").apply();
      updateAllWidgets(context);
    }
  }

  /**
   * Re-renders every instance of this provider with its current host options; used after the
   * shared month has changed.
   */
  public static void updateAllWidgets(Context context) {
    AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
    int[] appWidgetIds =
        appWidgetManager.getAppWidgetIds(new ComponentName(context, MonthCalendarWidget.class));
    if (appWidgetIds != null) {
      for (int appWidgetId : appWidgetIds) {
        updateWidget(context, appWidgetId);
      }
    }
  }

  @Override
  public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
    super.onUpdate(context, appWidgetManager, appWidgetIds);
    for (int appWidgetId : appWidgetIds) {
      updateWidget(context, appWidgetId);
    }
  }

  /**
   * Looks up the host's current size options for the id and renders with them.
   */
  public static void updateWidget(Context context, int appWidgetId) {
    updateWidget(context, appWidgetId,
        AppWidgetManager.getInstance(context).getAppWidgetOptions(appWidgetId));
  }

  /**
   * Renders with the given size options: the host's, or the ones built from Samsung cell spans.
   */
  private static void updateWidget(Context context, int appWidgetId, Bundle newOptions) {
    AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
    Resources res = context.getResources();
    // Without options, the full six-week grid with the long label is shown.
    int weeksInMonth = 6;
    boolean isMiniView = false;
    boolean useShortMonthLabel = false;

    if (newOptions != null) {
      // Bundle.getInt gives 0 for a missing key, which is at or below every threshold, so a bundle
      // without sizes yields the one-row mini view.
      int minWidthDp = newOptions.getInt("appWidgetMinWidth");
      int minHeightDp = newOptions.getInt("appWidgetMinHeight");
      useShortMonthLabel = minWidthDp <= res.getInteger(DimenResources.max_width_short_month_label_dp);
      isMiniView = minHeightDp <= res.getInteger(DimenResources.max_height_mini_view_dp);
      // Mini view shows one week when the height is at or below the one-row threshold, otherwise
      // two; heights above the mini threshold give six.
      weeksInMonth =
          isMiniView ? (minHeightDp <= res.getInteger(DimenResources.max_height_mini_view_1_row_dp))
              ? 1 : 2 : 6;
    }
    SharedPreferences preferences =
        context.getSharedPreferences(PackageUtils.getPreferencesName(context), Context.MODE_PRIVATE);
       // Runs before the month and year keys are read below, so anything it changes in them
       // applies to this render.
       resetIfNewDay(preferences, "widget_last_render_day_month", "month",
        "year");
      // All per-pattern settings below use this code as a key prefix; with no code stored the
      // prefix is empty.
      String shiftCode = preferences.getString("shift_code_name", null);
      if (shiftCode == null) shiftCode = "";

    RemoteViews views = new RemoteViews(context.getPackageName(), LayoutIds.widget);
    // The first weekday is a Calendar day constant stored as a string, defaulting to MONDAY (2); a
    // non-numeric value makes parseInt throw.
    String selectedDayOfWeek = preferences.getString(shiftCode + "selectedDay",Integer.toString(Calendar.MONDAY));
    int firstDayOfWeek = Integer.parseInt(selectedDayOfWeek);
    Calendar calendar = Calendar.getInstance();
    int currentDayOfYear = calendar.get(Calendar.DAY_OF_YEAR);
    int currentYear = calendar.get(Calendar.YEAR);
    int displayedMonthNo;
    // Mini view ignores the browsed month and year and leaves the calendar on today.
    if(isMiniView) {
      displayedMonthNo = calendar.get(Calendar.MONTH);
    }else {
      displayedMonthNo = preferences.getInt("month", calendar.get(Calendar.MONTH));
      int displayedYearNo = preferences.getInt("year", calendar.get(Calendar.YEAR));
      // Setting the day to 1 before the month keeps a date such as the 31st from rolling over when
      // moved into a shorter month.
      calendar.set(Calendar.DAY_OF_MONTH, 1);
      calendar.set(Calendar.MONTH, displayedMonthNo);
      calendar.set(Calendar.YEAR, displayedYearNo);
    }
    // Narrow widgets get the abbreviated month name; both forms omit the day and show the year.
    int labelFlags = useShortMonthLabel
        ? (DateUtils.FORMAT_ABBREV_MONTH | DateUtils.FORMAT_NO_MONTH_DAY | DateUtils.FORMAT_SHOW_YEAR)
        : (DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_MONTH_DAY | DateUtils.FORMAT_SHOW_YEAR);
    views.setTextViewText(ViewIds.month_label,
        DateUtils.formatDateTime(context, calendar.getTimeInMillis(), labelFlags));
    int monthColor = preferences.getInt(shiftCode + "month_name_color", Color.WHITE);
    views.setTextColor(ViewIds.month_label, monthColor);

    // Backs up 0 to 6 days to the first weekday of today's week (mini) or of the week holding the
    // 1st (full). With MONDAY (2) and a Sunday (1), 2 > 1 gives 2-7-1 = -6; with a Wednesday (4),
    // 2-4 = -2.
    if (isMiniView) { int currentDayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        calendar.add(Calendar.DAY_OF_MONTH,
            ((firstDayOfWeek > currentDayOfWeek) ? (firstDayOfWeek - 7) : firstDayOfWeek)
                - currentDayOfWeek);
    } else {
        calendar.set(Calendar.DAY_OF_MONTH, 1);
     int  dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        calendar.add(Calendar.DAY_OF_MONTH,
            ((firstDayOfWeek > dayOfWeek) ? (firstDayOfWeek - 7) : firstDayOfWeek)
                - dayOfWeek);
    }
    // Clears rows left from the previous render, since addView appends.
    views.removeAllViews(ViewIds.calendar_widget);
    RemoteViews wrapper = new RemoteViews(context.getPackageName(), LayoutIds.row_header);
    String[] dayNames = DateFormatSymbols.getInstance().getShortWeekdays();
    int offset = Integer.parseInt(selectedDayOfWeek);
    // rotate the weekday names so the header starts on the selected first day
    for (int day = 0; day < offset; ++day) {
      // getShortWeekdays is indexed by Calendar constants with an empty entry at 0. Each outer
      // pass bubbles element 0 to the end, a left rotation by one; with offset 2,
      // ["",Sun,Mon,…,Sat] becomes [Mon,…,Sat,"",Sun].
      for (int j = 0; j < dayNames.length-1; ++j) {
        String temp = dayNames[j + 1];
        dayNames[j + 1] = dayNames[j];
        dayNames[j] = temp;
      }
    }
    int color = preferences.getInt(shiftCode + "week_name_color", Color.WHITE);

    for (int i = 0; i <= 7; ++i) {
      RemoteViews dayHeader = new RemoteViews(context.getPackageName(), LayoutIds.cell_header);
      // Empty entries are skipped. This drops the empty slot, so exactly the
      // seven day names are added in rotated order.
      if( dayNames[i].length()>0) {
          dayHeader.setTextViewText(android.R.id.text1, dayNames[i]);
          dayHeader.setTextColor(android.R.id.text1, color);
          wrapper.addView(ViewIds.row_container, dayHeader);
      }
    }
    views.addView(ViewIds.calendar_widget, wrapper);

        // Each cell's shift is derived from its day distance to this start date, then replaced by
        // any override stored for that date.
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
        // Stays a one-element array holding 0 unless a pattern of positive stored length is
        // loaded.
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
                // A stored length of 0 or less clears the flag for later renders. This render
                // still takes the custom branch with the default array, so days from the start
                // onward resolve to 0.
                SharedPreferences.Editor editor = preferences.edit();
                editor.putBoolean(shiftCode + "custom pattern", false);
                editor.apply();
            }
            algo = 2;
        }else {
            // The algorithm id is stored as a string, defaulting to "2".
            algo = Integer.parseInt(preferences.getString(shiftCode + "algorithm", "2"));
        }
    // The calendar now sits on the first cell and advances one day per cell, so the grid covers
    // weeksInMonth × 7 consecutive days.
    for (int week = 0; week < weeksInMonth; ++week) {
      RemoteViews rowView = new RemoteViews(context.getPackageName(), LayoutIds.row_week);
      for (int dayOfWeek = 0; dayOfWeek < 7; dayOfWeek++) {
        boolean isSameMonth = calendar.get(Calendar.MONTH) == displayedMonthNo;
        boolean isToday =
            calendar.get(Calendar.YEAR) == currentYear && isSameMonth
                && (currentDayOfYear == calendar.get(Calendar.DAY_OF_YEAR));

                // Negative for dates before the pattern start.
                int shiftDifference = MetadataDecoder.dayDifference(startEpochDay, calendar.getTimeInMillis(), calendar.getTimeZone());
                if (customPatternSet) {
                    if(customPattern.length != 0) {
                        // The pattern repeats from the start date: with length 4 and a difference
                        // of 9, the index is 9 % 4 = 1; earlier dates resolve to 3.
                        shiftType = shiftDifference >= 0 ? customPattern[shiftDifference % customPattern.length] : 3;
                    } else{
                        shiftType = 3;
                    }
                } else {
                    shiftType = ShiftAlgorithm.resolveCode(algo, shiftDifference);
                }
                long dateKey = MetadataDecoder.toEpochDay(calendar.getTimeInMillis(), calendar.getTimeZone());
                // Read before shiftFor replaces the computed type, so an overridden date before
                // the start still gets coloured below.
                boolean hasOverride = overrides.hasOverride(dateKey);
                shiftType = overrides.shiftFor(shiftType, dateKey);
                boolean isFirst = calendar.get(Calendar.DAY_OF_MONTH)==1;

        int cellLayout = isToday ? LayoutIds.cell_today : LayoutIds.cell_day;
        RemoteViews cellView = new RemoteViews(context.getPackageName(), cellLayout);

                // days before the pattern start are only coloured when overridden
                if (hasOverride || shiftDifference >= 0) {
                // Types 0 to 5 select the six configured colours; any other value keeps the
                // layout's default background.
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
                // Days spilling over from adjacent months use the dimmer unfocused colour.
                if(isSameMonth) {
                    cellView.setTextColor(android.R.id.text1, dateColor);
                }else cellView.setTextColor(android.R.id.text1, unfocusedDateColor);
        cellView.setTextViewText(android.R.id.text1, Integer.toString(calendar.get(Calendar.DAY_OF_MONTH)));
          // The 1st of each month also shows the abbreviated month name in the cell's month_label
          // view.
          if(isFirst) {
              cellView.setTextViewText(ViewIds.month_label,DateFormat.format("MMM", calendar));
          }
        rowView.addView(ViewIds.row_container, cellView);
        calendar.add(Calendar.DAY_OF_MONTH, 1);
      }

      views.addView(ViewIds.calendar_widget, rowView);
    }
      // One background colour covers both the grid and the month bar.
      views.setInt(ViewIds.calendar_widget, "setBackgroundColor", background);
      views.setInt(ViewIds.month_bar, "setBackgroundColor", background);

    // Navigation is hidden in mini view, which always shows the current month.
    views.setViewVisibility(ViewIds.prev_month_button,
        isMiniView ? View.GONE : View.VISIBLE);
    // All three broadcasts use request code 0; their different actions keep the PendingIntents
    // distinct, because intent matching compares actions.
    views.setOnClickPendingIntent(ViewIds.prev_month_button, PendingIntent.getBroadcast(context, 0,
        new Intent(context, MonthCalendarWidget.class).setAction("com.example.android.monthcalendarwidget.action.PREVIOUS_MONTH"),
        PendingIntent.FLAG_IMMUTABLE));
    views.setViewVisibility(ViewIds.next_month_button, isMiniView?View.GONE:View.VISIBLE);
    views.setOnClickPendingIntent(ViewIds.next_month_button, PendingIntent.getBroadcast(context, 0,
        new Intent(context, MonthCalendarWidget.class).setAction("com.example.android.monthcalendarwidget.action.NEXT_MONTH"),
        PendingIntent.FLAG_IMMUTABLE));

    // Tapping the month label sends RESET_MONTH, returning to the current month.
    views.setOnClickPendingIntent(ViewIds.month_label, PendingIntent.getBroadcast(context, 0,
            new Intent(context, MonthCalendarWidget.class).setAction("com.example.android.monthcalendarwidget.action.RESET_MONTH"),
            PendingIntent.FLAG_IMMUTABLE));
    // The one-row mini view hides the month bar.
    views.setViewVisibility(ViewIds.month_bar, (weeksInMonth > 1) ? View.VISIBLE : View.GONE);

        // Taps on the grid open SplashActivity.
        views.setOnClickPendingIntent(ViewIds.calendar_widget, PendingIntent.getActivity(context, 0,
                new Intent(context, SplashActivity.class),
                PendingIntent.FLAG_IMMUTABLE));
    appWidgetManager.updateAppWidget(appWidgetId, views);
  }
}
