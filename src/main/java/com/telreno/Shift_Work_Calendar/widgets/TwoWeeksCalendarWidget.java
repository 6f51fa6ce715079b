/*
 * Renders a home-screen widget showing two consecutive calendar weeks that start on the user's
 * chosen weekday, with each day's cell colored by its shift. onUpdate sends each requested
 * instance to drawWidget. drawWidget loads its settings from the default SharedPreferences and
 * builds a weekday header row plus two week rows of RemoteViews cells. It shows the month bar and
 * pushes the result to AppWidgetManager. A cell's shift code comes from a stored custom pattern or
 * a numbered DayDateResolver method, indexed by whole days elapsed since the stored start date.
 */
package com.telreno.Shift_Work_Calendar.widgets;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.telreno.Shift_Work_Calendar.CalendarActivity;
import com.telreno.Shift_Work_Calendar.R;
import com.telreno.Shift_Work_Calendar.utils.CustomPatternResolver;
import com.telreno.Shift_Work_Calendar.utils.DayDateResolver;

import java.text.DateFormatSymbols;
import java.util.Calendar;

public class TwoWeeksCalendarWidget extends BaseWidgetProvider {

    /**
     * 24 hours is 86,400,000 ms, small enough for the int product computed before widening.
     */
    private static final long MILLIS_IN_DAY = 1000 * 60 * 60 * 24;

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        final int n = appWidgetIds.length;
        for (int i=0; i<n; i++) {
            drawWidget(context, appWidgetIds[i]);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
    }

    /**
     * Produces a complete RemoteViews tree each call, replacing the instance's content; a single
     * Calendar is walked forward one day per cell from the week's first day.
     */
    private void drawWidget(Context context, int appWidgetId) {
        AppWidgetManager app = AppWidgetManager.getInstance(context);

        int numOfWeeksToShow = 2;

        SharedPreferences sp
                = PreferenceManager.getDefaultSharedPreferences(context);

        // Every preference key below starts with this stored profile name.
        String widget_name = CalendarActivity.deNull
                (sp.getString("shift_code_name", null));

        RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.widget);

        // Stores a Calendar.DAY_OF_WEEK value as text, 1 for Sunday through 7 for Saturday;
        // parseInt throws on anything non-numeric.
        String firstDayOfWeekString = sp.getString(widget_name + "selectedDay", "2");

        int firstDayOfWeek = Integer.parseInt(firstDayOfWeekString);

        Calendar date = Calendar.getInstance();

        int today = date.get(Calendar.DAY_OF_YEAR);
        int todayYear = date.get(Calendar.YEAR);
        int thisMonth = date.get(Calendar.MONTH);

        // The title uses today's month and year, before date moves back to the week start.
        rv.setTextViewText(R.id.month_label, DateUtils.formatDateTime(context, date.getTimeInMillis(), DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_NO_MONTH_DAY));

        int monthNameColor = sp.getInt(widget_name + "month_name_color", Color.WHITE);
        rv.setTextColor(R.id.month_label, monthNameColor);

        int dayOfWeek = date.get(Calendar.DAY_OF_WEEK);

        // Keeps the backward step within 0 to 6 days: today Saturday (7) with start 2 gives 2 - 7
        // = -5, back to Monday; today Sunday (1) gives -5 - 1 = -6.
        if (firstDayOfWeek > dayOfWeek) firstDayOfWeek -= 7;

        date.add(Calendar.DAY_OF_MONTH, firstDayOfWeek - dayOfWeek);

        rv.removeAllViews(R.id.calendar_widget);

        RemoteViews rvRow = new RemoteViews(context.getPackageName(), R.layout.row_header);

        // Index 0 of this array is empty; 1 to 7 are Sunday to Saturday.
        String[] weekdays = DateFormatSymbols.getInstance().getShortWeekdays();

        // Each pass of swaps moves entry 0 to the end, so the array rotates left once per pass.
        // With 2, the array becomes [Mon, ..., Sat, "", Sun], lining the header up with the grid's
        // first column.
        for (int i=0; i<(Integer.parseInt(firstDayOfWeekString)); i++){
            for (int j=0; j<weekdays.length-1; j++) {
                String temp = weekdays[j + 1];
                weekdays[j + 1] = weekdays[j];
                weekdays[j] = temp;
            }
        }

        int weekNameColor = sp.getInt(widget_name + "week_name_color", Color.WHITE);

        // The empty entry is skipped, so exactly seven headers are added.
        for (int i=0; i<=7; i++){
            RemoteViews rvDay = new RemoteViews(context.getPackageName(), R.layout.cell_header);
            if(weekdays[i].length()>0) {
                rvDay.setTextViewText(android.R.id.text1, weekdays[i]);
                rvDay.setTextColor(android.R.id.text1, weekNameColor);
                rvRow.addView(R.id.row_container, rvDay);
            }
        }

        rv.addView(R.id.calendar_widget, rvRow);

        // A value of 0 means no start is saved and no cell gets a shift background.
        long dateToStart = sp.getLong(widget_name + "dateToStart", 0);

        boolean isCustom = sp.getBoolean(widget_name + "custom pattern", false);

        int dayColor = sp.getInt(widget_name + "day_shift_color", 1728053230);
        int eveningColor = sp.getInt(widget_name + "evening_shift_color", -1157286639);
        int nigthColor = sp.getInt(widget_name + "night_shift_color", -1157627867);
        int offColor = sp.getInt(widget_name + "off_shift_color", 0);
        int focusedMonthDate = sp.getInt(widget_name + "focused_date_color", -1);
        int notFocusedMonthDate = sp.getInt(widget_name + "unfocused_date_color", 1728053247);
        int widgetBackgroundColor = sp.getInt(widget_name + "widget_background_color", 0);

        DayDateResolver resolver = new DayDateResolver();
        CustomPatternResolver cPRes = new CustomPatternResolver();

        int method = 2; //just initializing to prevent warning

        int[] color = new int[1];//just initializing to prevent warning

        // The custom array length and its "Array Value"+index entries are read from preferences; a
        // missing entry becomes 4, which draws no background.
        if (isCustom){
            int listSize = sp.getInt(widget_name + "Array length", 0);

            if(listSize > 0) {
                color = new int[listSize];
                for (int i = 0; i < listSize; i++) {
                    color[i] = sp.getInt(widget_name + "Array Value" + i, 0x00000004);
                }
            }
            else{
                // With no stored entries the flag is cleared in preferences for later draws.
                SharedPreferences.Editor ed = sp.edit();
                ed.putBoolean(widget_name + "custom pattern", false);
                ed.apply();
            }
        }
        else {
            // The stored algorithm number chooses the DayDateResolver method used for every cell.
            method = Integer.parseInt(sp.getString(widget_name + "algorithm", "2"));
        }

        Calendar startDate = Calendar.getInstance();
        startDate.setTimeInMillis(dateToStart);

        // Fixing the hour gives every cell the same time of day, so each division by MILLIS_IN_DAY
        // yields that day's whole-day count.
        date.set(Calendar.HOUR_OF_DAY, 2);

        // The second row continues from the day after the first row's last cell.
        for (int week=0; week<numOfWeeksToShow; week++){
            RemoteViews row = new RemoteViews(context.getPackageName(), R.layout.row_week);

            for (int i=0; i<7; i++){
                boolean isThisMonth = date.get(Calendar.MONTH) == thisMonth;
                boolean isThisYear = date.get(Calendar.YEAR) == todayYear;
                boolean today_light = isThisYear && isThisMonth && date.get(Calendar.DAY_OF_YEAR) == today;

                int colorToUse;

                if (isCustom) {
                    // The cast truncates toward zero: 9.5 days after the start gives index 9.
                    colorToUse = cPRes.resolveCustomPattern(color,
                            (int) ((date.getTimeInMillis() - dateToStart) / MILLIS_IN_DAY));
                }
                else {
                    colorToUse = resolver.chooseMethod(method,
                            (int) ((date.getTimeInMillis() - dateToStart) / MILLIS_IN_DAY));
                }

                boolean isStartOfMonth = date.get(Calendar.DAY_OF_MONTH) == 1;

                int layoutId = today_light ? R.layout.cell_today : R.layout.cell_day;
                RemoteViews rvCell = new RemoteViews(context.getPackageName(), layoutId);

                // The start must be saved and this cell must fall strictly after it before any
                // shift color is applied.
                if(date.getTimeInMillis() - dateToStart > 0 && dateToStart !=0) {
                    if (colorToUse < 0x00000004) {  // values of 4 and above get no background
                        // A negative code matches no case, so that cell keeps the layout's default
                        // background.
                        switch (colorToUse) {
                            case 0://Day
                                rvCell.setInt(android.R.id.text1, "setBackgroundColor", dayColor);
                                break;

                            case 1://Evening
                                rvCell.setInt(android.R.id.text1, "setBackgroundColor", eveningColor);
                                break;

                            case 2://Night
                                rvCell.setInt(android.R.id.text1, "setBackgroundColor", nigthColor);
                                break;

                            case 3://OFF
                                rvCell.setInt(android.R.id.text1, "setBackgroundColor", offColor);
                                break;
                        }
                    }
                }


                // Dates outside the current month, at either end of the two weeks, use the
                // unfocused color.
                if(isThisMonth) {
                    rvCell.setTextColor(android.R.id.text1, focusedMonthDate);
                } else {
                    rvCell.setTextColor(android.R.id.text1, notFocusedMonthDate);
                }

                rvCell.setTextViewText(android.R.id.text1, Integer.toString(date.get(Calendar.DAY_OF_MONTH)));


                if(isStartOfMonth) {
                    // A month's first day also shows that month's short name in its cell.
                    rvCell.setTextViewText(R.id.month_label, DateFormat.format("MMM", date));
                }

                row.addView(R.id.row_container, rvCell);

                date.add(Calendar.DAY_OF_MONTH, 1);
            }
            rv.addView(R.id.calendar_widget, row);
        }

        rv.setInt(R.id.calendar_widget, "setBackgroundColor", widgetBackgroundColor);
        rv.setInt(R.id.month_bar, "setBackgroundColor", widgetBackgroundColor);

        rv.setViewVisibility(R.id.prev_month_button, View.GONE);
        rv.setViewVisibility(R.id.next_month_button, View.GONE);
        // Unlike the one-week view, the month bar with its title stays visible here, without
        // paging buttons.
        rv.setViewVisibility(R.id.month_bar, View.VISIBLE);

        Intent launchApp = new Intent(context, CalendarActivity.class);
        PendingIntent pi = PendingIntent.getActivity(context, 0, launchApp, PendingIntent.FLAG_UPDATE_CURRENT);
        // A tap anywhere on the grid launches CalendarActivity.
        rv.setOnClickPendingIntent(R.id.calendar_widget, pi);

        app.updateAppWidget(appWidgetId, rv);
    }
}
