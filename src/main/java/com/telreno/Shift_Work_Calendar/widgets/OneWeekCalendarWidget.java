/*
 * Renders a home-screen widget showing one calendar week that starts on the user's chosen weekday,
 * with each day's cell tinted by its shift. onUpdate sends every requested instance through
 * drawWidget. drawWidget reads its settings from the default SharedPreferences, builds a weekday
 * header row and a row of day cells as RemoteViews, and hands the result to AppWidgetManager. Each
 * day's shift comes either from a stored custom pattern array or from a numbered DayDateResolver
 * method, indexed by whole days since the stored start date.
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

public class OneWeekCalendarWidget extends BaseWidgetProvider {

    /**
     * 1000*60*60*24 = 86,400,000, which still fits in the int arithmetic done before widening to
     * long.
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
     * Rebuilds the whole widget on each call; cells are drawn in order by advancing one Calendar a
     * day per cell, so it must first be moved to the week's first day.
     */
    private void drawWidget(Context context, int appWidgetId) {
        AppWidgetManager app = AppWidgetManager.getInstance(context);

        int numOfWeeksToShow = 1;

        SharedPreferences sp
                = PreferenceManager.getDefaultSharedPreferences(context);

        // Prefix for every per-profile preference key read below, e.g. this name followed by
        // "selectedDay".
        String widget_name = CalendarActivity.deNull
                (sp.getString("shift_code_name", null));

        RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.widget);

        // Holds a Calendar.DAY_OF_WEEK number as a string (1 is Sunday, default 2 is Monday); a
        // non-numeric value makes parseInt throw.
        String firstDayOfWeekString = sp.getString(widget_name + "selectedDay", "2");

        int firstDayOfWeek = Integer.parseInt(firstDayOfWeekString);

        Calendar date = Calendar.getInstance();

        int today = date.get(Calendar.DAY_OF_YEAR);
        int todayYear = date.get(Calendar.YEAR);
        int thisMonth = date.get(Calendar.MONTH);

        // The title shows month and year without a day, taken from today before date is moved
        // back.
        rv.setTextViewText(R.id.month_label, DateUtils.formatDateTime(context, date.getTimeInMillis(), DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_NO_MONTH_DAY));

        int monthNameColor = sp.getInt(widget_name + "month_name_color", Color.WHITE);
        rv.setTextColor(R.id.month_label, monthNameColor);

        int dayOfWeek = date.get(Calendar.DAY_OF_WEEK);

        // Makes the step back always 0 to 6 days. Example: today Sunday (1) with start Monday (2)
        // gives -5, and -5 - 1 = -6 reaches the previous Monday; today Wednesday (4) gives 2 - 4 =
        // -2.
        if (firstDayOfWeek > dayOfWeek) firstDayOfWeek -= 7;

        date.add(Calendar.DAY_OF_MONTH, firstDayOfWeek - dayOfWeek);

        rv.removeAllViews(R.id.calendar_widget);

        RemoteViews rvRow = new RemoteViews(context.getPackageName(), R.layout.row_header);

        // The standard array has eight entries: index 0 is empty, 1 to 7 hold Sunday to Saturday.
        String[] weekdays = DateFormatSymbols.getInstance().getShortWeekdays();

        // Each outer pass bubbles the first entry to the end, rotating left by one. With 2, ["",
        // Sun, ..., Sat] becomes [Sun, ..., Sat, ""] and then [Mon, ..., Sat, "", Sun].
        for (int i=0; i<(Integer.parseInt(firstDayOfWeekString)); i++){
            for (int j=0; j<weekdays.length-1; j++) {
                String temp = weekdays[j + 1];
                weekdays[j + 1] = weekdays[j];
                weekdays[j] = temp;
            }
        }

        int weekNameColor = sp.getInt(widget_name + "week_name_color", Color.WHITE);

        // Checks all eight entries and skips the empty one, leaving seven headers in rotated
        // order.
        for (int i=0; i<=7; i++){
            RemoteViews rvDay = new RemoteViews(context.getPackageName(), R.layout.cell_header);
            if(weekdays[i].length()>0) {
                rvDay.setTextViewText(android.R.id.text1, weekdays[i]);
                rvDay.setTextColor(android.R.id.text1, weekNameColor);
                rvRow.addView(R.id.row_container, rvDay);
            }
        }

        rv.addView(R.id.calendar_widget, rvRow);

        // 0 means no start date is saved; the cell loop then paints no shift backgrounds.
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

        // The stored length and the "Array Value"+index entries form the code array; a missing
        // entry defaults to 4, which leaves its day without a background.
        if (isCustom){
            int listSize = sp.getInt(widget_name + "Array length", 0);

            if(listSize > 0) {
                color = new int[listSize];
                for (int i = 0; i < listSize; i++) {
                    color[i] = sp.getInt(widget_name + "Array Value" + i, 0x00000004);
                }
            }
            else{
                // An empty stored pattern switches the flag off in preferences, so later draws use
                // the algorithm path.
                SharedPreferences.Editor ed = sp.edit();
                ed.putBoolean(widget_name + "custom pattern", false);
                ed.apply();
            }
        }
        else {
            // The number selects which DayDateResolver method maps a day index to a shift code.
            method = Integer.parseInt(sp.getString(widget_name + "algorithm", "2"));
        }

        Calendar startDate = Calendar.getInstance();
        startDate.setTimeInMillis(dateToStart);

        // Every cell then keeps the same time of day, so the division below counts the whole days
        // since the start.
        date.set(Calendar.HOUR_OF_DAY, 2);

        for (int week=0; week<numOfWeeksToShow; week++){
            RemoteViews row = new RemoteViews(context.getPackageName(), R.layout.row_week);

            for (int i=0; i<7; i++){
                boolean isThisMonth = date.get(Calendar.MONTH) == thisMonth;
                boolean isThisYear = date.get(Calendar.YEAR) == todayYear;
                boolean today_light = isThisYear && isThisMonth && date.get(Calendar.DAY_OF_YEAR) == today;

                int colorToUse;

                if (isCustom) {
                    // Day index truncates toward zero: a cell 3.5 days after the start gets index
                    // 3.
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

                // Only cells strictly after the start instant, with a start date saved, get a
                // shift background.
                if(date.getTimeInMillis() - dateToStart > 0 && dateToStart !=0) {
                    if (colorToUse < 0x00000004) {  // values of 4 and above get no background
                        // A negative code passes this check but matches no case, so that cell also
                        // stays uncolored.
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


                // Days that spill into an adjacent month use the unfocused text color.
                if(isThisMonth) {
                    rvCell.setTextColor(android.R.id.text1, focusedMonthDate);
                } else {
                    rvCell.setTextColor(android.R.id.text1, notFocusedMonthDate);
                }

                rvCell.setTextViewText(android.R.id.text1, Integer.toString(date.get(Calendar.DAY_OF_MONTH)));

                if(isStartOfMonth) {
                    // On the 1st, the cell's month_label shows the abbreviated month name.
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
        // The one-week view hides the month bar and its title entirely.
        rv.setViewVisibility(R.id.month_bar, View.GONE);

        Intent launchApp = new Intent(context, CalendarActivity.class);
        // Tapping the grid opens CalendarActivity.
        PendingIntent pi = PendingIntent.getActivity(context, 0, launchApp, PendingIntent.FLAG_UPDATE_CURRENT);
        rv.setOnClickPendingIntent(R.id.calendar_widget, pi);

        app.updateAppWidget(appWidgetId, rv);
    }
}
