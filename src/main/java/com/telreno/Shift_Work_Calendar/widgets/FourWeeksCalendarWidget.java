/*
 * Draws a home-screen widget that shows a six-week grid of days for one month, with day cells
 * tinted by a shift code computed for each date, and lets the user page between months. Both
 * onUpdate and onReceive end in drawWidget. The shown month and year are kept in default
 * SharedPreferences: the previous and next broadcasts move them by one month, and the reset
 * broadcast removes them so drawing falls back to the current month. Shift settings, colors and
 * the start date are read from preference keys prefixed with the stored shift code name.
 */
package com.telreno.Shift_Work_Calendar.widgets;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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

/**
 * Every instance of this provider shares one month and year pair in preferences, so paging in one
 * widget changes what all of them show.
 */
public class FourWeeksCalendarWidget extends BaseWidgetProvider {
    private static final String PREF_MONTH = "month_four";
    private static final String PREF_YEAR = "year_four";
    private static final String ACTION_PREVIOUS_MONTH = "com.telreno.android.fourmonthcalendarwidget.action.PREVIOUS_MONTH";
    private static final String ACTION_NEXT_MONTH = "com.telreno.android.fourmonthcalendarwidget.action.NEXT_MONTH";
    private static final String ACTION_RESET_MONTH = "com.telreno.android.fourmonthcalendarwidget.action.RESET_MONTH";
    /**
     * 1000 * 60 * 60 * 24 = 86,400,000, which still fits in int arithmetic before widening to
     * long, so the constant does not overflow.
     */
    private static final long MILLIS_IN_DAY = 1000 * 60 * 60 * 24;
    private int firstParameter;


    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        // Each requested widget id is rebuilt from scratch by drawWidget.
        for (int appWidgetId : appWidgetIds) {
            drawWidget(context, appWidgetId);
        }
    }

    /**
     * Redraws every placed instance of this provider, not just the one that was tapped, because
     * the month state is shared by all of them.
     */
    private void redrawWidgets(Context context) {
        AppWidgetManager mgr = AppWidgetManager.getInstance(context);
        ComponentName name = new ComponentName(context, FourWeeksCalendarWidget.class);
        int[] appWidgetIds = mgr.getAppWidgetIds(name);
        if (appWidgetIds != null) {
            for (int i = 0; i < appWidgetIds.length; i++) {
                drawWidget(context, appWidgetIds[i]);
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The base class handles whatever it dispatches first; this method only reacts to the
        // three custom actions that drawWidget attaches to its buttons.
        super.onReceive(context, intent);
        String action = intent.getAction();
        if (ACTION_PREVIOUS_MONTH.equals(action)) {
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
            Calendar cal = Calendar.getInstance();
            // With nothing stored yet, the current month and year are the starting point.
            int thisMonth = sp.getInt(PREF_MONTH, cal.get(Calendar.MONTH));
            int thisYear = sp.getInt(PREF_YEAR, cal.get(Calendar.YEAR));
            // Day 1 is set before the month changes so a current date of the 31st cannot roll the
            // date into the next month when the stored month is shorter.
            cal.set(Calendar.DAY_OF_MONTH, 1);
            cal.set(Calendar.MONTH, thisMonth);
            cal.set(Calendar.YEAR, thisYear);
            // Calendar carries the year, so stepping back from January of year Y gives December of
            // Y-1.
            cal.add(Calendar.MONTH, -1);
            // apply writes in the background but updates the in-memory preferences at once, so the
            // redraw below already reads the new month.
            sp.edit().putInt(PREF_MONTH, cal.get(Calendar.MONTH))
                    .putInt(PREF_YEAR, cal.get(Calendar.YEAR))
                    .apply();

            redrawWidgets(context);
        } else if (ACTION_NEXT_MONTH.equals(action)) {
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
            Calendar cal = Calendar.getInstance();
            int thisMonth = sp.getInt(FourWeeksCalendarWidget.PREF_MONTH, cal.get(Calendar.MONTH));
            int thisYear = sp.getInt(FourWeeksCalendarWidget.PREF_YEAR, cal.get(Calendar.YEAR));
            cal.set(Calendar.DAY_OF_MONTH, 1);
            cal.set(Calendar.MONTH, thisMonth);
            cal.set(Calendar.YEAR, thisYear);
            // Stepping forward from December gives January of the next year.
            cal.add(Calendar.MONTH, 1);
            sp.edit().putInt(PREF_MONTH, cal.get(Calendar.MONTH))
                    .putInt(PREF_YEAR, cal.get(Calendar.YEAR))
                    .apply();
            redrawWidgets(context);
        } else if (ACTION_RESET_MONTH.equals(action)) {
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
            // Removing both keys makes every later getInt fall back to the current month and year.
            sp.edit()
                    .remove(PREF_MONTH)
                    .remove(PREF_YEAR)

                    .apply();
            redrawWidgets(context);
        }
    }

    private void drawWidget(Context context, int appWidgetId) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);

        // Six rows always fit a month: 31 days starting in the last column span six weeks.
        int numWeeks = 6;

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        // shiftCode is the prefix for every per-shift preference key read below.
        String shiftCode = CalendarActivity.deNull(sp.getString("shift_code_name", null));
        RemoteViews rv = new RemoteViews(context.getPackageName(),
                R.layout.widget);
        // The first weekday is stored as a string holding a Calendar day constant (1 Sunday to 7
        // Saturday), defaulting to Monday; parseInt throws if the string is not a number.
        String firstDayOfWeek=sp.getString(shiftCode+"selectedDay","2");
        int firstDay=Integer.parseInt(firstDayOfWeek);

        Calendar cal = Calendar.getInstance();
        // Day of year and year of the real today, used later to pick the highlighted cell.
        int today = cal.get(Calendar.DAY_OF_YEAR);
        int todayYear = cal.get(Calendar.YEAR);
        int thisMonth = sp.getInt(PREF_MONTH, cal.get(Calendar.MONTH));
        int thisYear = sp.getInt(PREF_YEAR, cal.get(Calendar.YEAR));
        cal.set(Calendar.DAY_OF_MONTH, 1);
        cal.set(Calendar.MONTH, thisMonth);
        cal.set(Calendar.YEAR, thisYear);
        rv.setTextViewText(R.id.month_label, DateUtils.formatDateTime(context, cal.getTimeInMillis(),
                DateUtils.FORMAT_ABBREV_MONTH
                        | DateUtils.FORMAT_NO_MONTH_DAY
                        | DateUtils.FORMAT_SHOW_YEAR));
        // A default of -1 is 0xFFFFFFFF, opaque white.
        int monthNameColor=sp.getInt(shiftCode+"month_name_color", -1);
        rv.setTextColor(R.id.month_label,monthNameColor);

        cal.set(Calendar.DAY_OF_MONTH, 1);
        // Moves back to the nearest chosen first weekday on or before the 1st. Example: the 1st is
        // a Wednesday (4) and the week starts Monday (2), so the offset is 2 - 4 = -2; with a
        // Saturday start (7 > 4) it becomes 0 - 4 = -4, the Saturday before.
        int mfirstDay = cal.get(Calendar.DAY_OF_WEEK);
        if (firstDay > mfirstDay) firstDay -= 7;
        cal.add(Calendar.DATE, firstDay - mfirstDay);
        // RemoteViews addView appends, so earlier rows are cleared before rebuilding.
        rv.removeAllViews(R.id.calendar_widget);
        RemoteViews headerRv = new RemoteViews(context.getPackageName(), R.layout.row_header);
        // The array has 8 entries: index 0 is empty and 1 to 7 hold Sunday to Saturday.
        String[] shortWeekdays = DateFormatSymbols.getInstance().getShortWeekdays();
        int k=Integer.parseInt(firstDayOfWeek);
        int i=0;
        // Each pass rotates the array left by one. With k = 2 the first pass gives Sun..Sat then
        // the empty entry, and the second gives Mon..Sat, empty, Sun, which matches the grid that
        // starts on Monday.
        for(i=0;i<k;i++) {//1-s, 2-m, 3-t, 4-w, 5-t, 6-f, 7-s
            for (int j = 0; j < shortWeekdays.length - 1;
                 j++) {//0-"",1=s,2=m,3=t,4=w,5=t,6=f, 7=s,
                String tstring = shortWeekdays[j + 1];
                shortWeekdays[j + 1] = shortWeekdays[j];
                shortWeekdays[j] = tstring;
            }
        }
        int weekNameColor=sp.getInt(shiftCode+"week_name_color", -1);
        // All 8 rotated entries are visited and the empty one is skipped, leaving seven header
        // cells in order.
        for (int col = 0; col <= 7; col++) {
            RemoteViews cellRv = new RemoteViews(context.getPackageName(),
                    R.layout.cell_header);

            if (shortWeekdays[col].length() > 0) {
                cellRv.setTextViewText(android.R.id.text1, shortWeekdays[col]);
                cellRv.setTextColor(android.R.id.text1,weekNameColor);
                headerRv.addView(R.id.row_container, cellRv);
            }
        }
        rv.addView(R.id.calendar_widget, headerRv);
        long dateToStart;
        // A value of 0 means no start date; the tint check below then leaves every cell untinted.
        dateToStart=sp.getLong(shiftCode+"dateToStart", 0);
        boolean customPattern=sp.getBoolean(shiftCode+"custom pattern", false);
        // Colors are ARGB ints; for example, the default off-shift and background colors are fully
        // transparent.
        int dayShiftColor=sp.getInt(shiftCode+"day_shift_color",0x66FFFFEE);
        int eveningShiftColor=sp.getInt(shiftCode+"evening_shift_color",0xBB053511);
        int nightShiftColor=sp.getInt(shiftCode+"night_shift_color",0xBB000025);
        int offShiftColor=sp.getInt(shiftCode+"off_shift_color",0x00000000);
        int focusedMonthDate=sp.getInt(shiftCode+"focused_date_color",0xFFFFFFFF);
        int notFocusedMonthDate=sp.getInt(shiftCode+"unfocused_date_color",0x66FFFFFF);
        int widgetBackgroundColor=sp.getInt(shiftCode+"widget_background_color",0x00000000);
        DayDateResolver dayDateResolver=new DayDateResolver();
        CustomPatternResolver customPatternResolver=new CustomPatternResolver();
        // Used only when the custom pattern is off.
        int algorithmCode = 2;
        // Placeholder one-element array; when custom mode is on but no length is stored, this draw
        // still takes the custom path with it, and the flag written below affects later draws.
        int [] arrayOfColorCode=new int[1];
        if (customPattern){
            int arrayLength=sp.getInt(shiftCode+"Array length",0);
            if (arrayLength>0){
                arrayOfColorCode=new int[arrayLength];
                for (int w=0; w<arrayLength; w++) {
                    // Entries with no stored value default to 4, a code that gets no tint.
                    arrayOfColorCode[w]= sp.getInt(shiftCode+"Array Value"+w, 4);
                }
            }
            else {
                SharedPreferences.Editor editor = sp.edit();
                editor.putBoolean(shiftCode+"custom pattern", false);// no stored pattern, turn custom mode off
                editor.apply();
            }
        }

        else {
            // The algorithm number is stored as a string and parsed here.
            algorithmCode = Integer.parseInt(sp.getString(shiftCode+"algorithm", "2"));
        }
        Calendar selectedStartDate = Calendar.getInstance();
        selectedStartDate.setTimeInMillis(dateToStart);
        cal.set(Calendar.HOUR_OF_DAY, 2); // keep off midnight so DST changes don't shift the date
        for (int row = 0; row < numWeeks; row++) {
            RemoteViews rowRv = new RemoteViews(context.getPackageName(),
                    R.layout.row_week);
            for (int col = 0; col < 7; col++) {
                // Leading and trailing days from neighbouring months fail this test and get the
                // unfocused text color.
                final boolean isThisMonth = cal.get(Calendar.MONTH) == thisMonth;

                final boolean isThisYear = cal.get(Calendar.YEAR) == todayYear;
                // The year is checked against the real current year so the same day of year in
                // another shown year is not highlighted.
                final boolean isToday = isThisYear && isThisMonth
                        && cal.get(Calendar.DAY_OF_YEAR) == today;
                int codeOfTheDay;
                if(customPattern) {
                    // The day index is whole days since the start, truncated: a cell at 02:00
                    // three days after a start at midnight gives 3 days 2 hours / 1 day = 3.
                    codeOfTheDay = customPatternResolver.resolveCustomPattern(arrayOfColorCode, (int)((cal.getTimeInMillis()-dateToStart)/MILLIS_IN_DAY));
                }
                else {
                    codeOfTheDay = dayDateResolver.
                            chooseMethod(algorithmCode, (int)((cal.getTimeInMillis()-dateToStart)/MILLIS_IN_DAY));
                }
                final boolean isFirstDay = cal.get(Calendar.DAY_OF_MONTH) == 1;
                int layout;

                if (isToday) {
                    layout = R.layout.cell_today;
                } else {
                    layout = R.layout.cell_day;
                }

                RemoteViews cellRv = new RemoteViews(context.getPackageName(),
                        layout);
                // Tinting needs a cell later than the start, a stored start date, and a code from
                // 0 to 3; any other case keeps the layout's own background.
                if ((cal.getTimeInMillis()-dateToStart)>0 && dateToStart!=0 && codeOfTheDay<4) {
                    switch (codeOfTheDay) {
                        case 0:
                            cellRv.setInt(
                                    android.R.id.text1,
                                    "setBackgroundColor",
                                    dayShiftColor);
                            break;
                        case 1:
                            cellRv.setInt(
                                    android.R.id.text1,
                                    "setBackgroundColor",
                                    eveningShiftColor);
                            break;
                        case 2:
                            cellRv.setInt(
                                    android.R.id.text1,
                                    "setBackgroundColor",
                                    nightShiftColor);
                            break;
                        case 3:
                            cellRv.setInt(
                                    android.R.id.text1,
                                    "setBackgroundColor",
                                    offShiftColor);
                            break;

                    }
                }
                if (isThisMonth) {
                    cellRv.setTextColor(android.R.id.text1,
                            focusedMonthDate);
                } else {
                    cellRv.setTextColor(android.R.id.text1,
                            notFocusedMonthDate);
                }
                cellRv.setTextViewText(android.R.id.text1,
                        Integer.toString(cal.get(Calendar.DAY_OF_MONTH)));

                // The cell holding the 1st of a month also shows that month's short name.
                if (isFirstDay) {
                    cellRv.setTextViewText(R.id.month_label,
                            DateFormat.format("MMM", cal));
                }
                rowRv.addView(R.id.row_container, cellRv);

                // Forty-two cells are drawn, each advancing one day; the 02:00 hour keeps each
                // step on the next date.
                cal.add(Calendar.DATE, 1);
            }
            rv.addView(R.id.calendar_widget, rowRv);
        }
        // The grid and the month bar share one background color.
        rv.setInt(
                R.id.calendar_widget,
                "setBackgroundColor",
                widgetBackgroundColor);

        rv.setInt(
                R.id.month_bar,
                "setBackgroundColor",
                widgetBackgroundColor);

        rv.setViewVisibility(R.id.prev_month_button, View.VISIBLE);
        // All three broadcasts use request code 0 but differ by action, so they stay separate
        // PendingIntents, and FLAG_UPDATE_CURRENT refreshes their extras.
        rv.setOnClickPendingIntent(
                R.id.prev_month_button,
                PendingIntent.getBroadcast(context, 0, new Intent(context,
                                FourWeeksCalendarWidget.class).
                                setAction(ACTION_PREVIOUS_MONTH),
                        PendingIntent.FLAG_UPDATE_CURRENT));
        rv.setViewVisibility(R.id.next_month_button, View.VISIBLE);
        rv.setOnClickPendingIntent(
                R.id.next_month_button,
                PendingIntent.getBroadcast(context,
                        0,
                        new Intent(context,
                                FourWeeksCalendarWidget.class).
                                setAction(ACTION_NEXT_MONTH),
                        PendingIntent.FLAG_UPDATE_CURRENT));
        // Tapping the month title sends the reset action and brings the current month back.
        rv.setOnClickPendingIntent(
                R.id.month_label,
                PendingIntent.getBroadcast(context,
                        0,
                        new Intent(context,
                                FourWeeksCalendarWidget.class).
                                setAction(ACTION_RESET_MONTH),
                        PendingIntent.FLAG_UPDATE_CURRENT));
        rv.setViewVisibility(R.id.month_bar, View.VISIBLE);

        // Tapping the grid opens CalendarActivity.
        rv.setOnClickPendingIntent(
                R.id.calendar_widget,
                PendingIntent.getActivity(context, 0, new Intent(context,
                                CalendarActivity.class),
                        PendingIntent.FLAG_UPDATE_CURRENT));
        // Pushes the whole rebuilt view tree, replacing what the widget showed before.
        appWidgetManager.updateAppWidget(appWidgetId, rv);
    }
}
