/*
 * Draws a home-screen month calendar and moves the shown month in response to its own button
 * broadcasts. The shown month and year live in default shared preferences, so every placed
 * instance shows the same month: onReceive changes or clears those keys and then redraws all
 * instances through redrawWidgets, while onUpdate draws only the ids it is given. drawWidget reads
 * settings whose keys are prefixed with the selected shift code name. It then colors each day cell
 * by the shift index that DayDateResolver or CustomPatternResolver returns for the number of days
 * elapsed since a stored start date.
 */
package com.telreno.Shift_Work_Calendar.widgets;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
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

/**
 * A widget provider showing a six-week calendar with the shift colors of the
 * selected shift code. The displayed month is stored in preferences and can be
 * changed with the previous/next buttons or reset by tapping the month label.
 */
public class BigFourWeeksCalendarWidget extends BaseWidgetProvider {
	/**
	 * Elapsed days are found by integer division of a millisecond difference by this constant, so
	 * the result truncates toward zero.
	 */
	final private static long MILLIS_IN_DAY = 24L * 60L * 60L * 1000L;
    /**
     * These action strings must match both the intents built at the end of drawWidget and the
     * checks in onReceive.
     */
    private static final String ACTION_NEXT_MONTH = "com.telreno.android.bigfourmonthcalendarwidget.action.NEXT_MONTH";
    private static final String ACTION_PREVIOUS_MONTH = "com.telreno.android.bigfourmonthcalendarwidget.action.PREVIOUS_MONTH";
    private static final String ACTION_RESET_MONTH = "com.telreno.android.bigfourmonthcalendarwidget.action.RESET_MONTH";
    /**
     * Holds a Calendar.MONTH value, which is 0-based; when the key is absent, every reader falls
     * back to the current month.
     */
    private static final String PREF_MONTH = "month_four_big";
    private static final String PREF_YEAR = "year_four_big";
    private int firstParameter;

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
	    super.onUpdate(context, appWidgetManager, appWidgetIds);		// Update each of the widgets
	
		final int N = appWidgetIds.length;
		for (int i = 0; i < N; i++) {
			int appWidgetId = appWidgetIds[i];
			drawWidget(context, appWidgetId);
		}
	}
 
	/**
	 * Looks up every instance of this provider rather than one id, because a month change is
	 * stored globally and must show on all of them.
	 */
	private void redrawWidgets(Context context) {
	    AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
	    ComponentName componentName = new ComponentName(context, BigFourWeeksCalendarWidget.class);
	    int[] appWidgetIds = appWidgetManager.getAppWidgetIds(componentName);
	    if (appWidgetIds != null) {
	    	final int N = appWidgetIds.length;
			for (int i = 0; i < N; i++) {
				int appWidgetId = appWidgetIds[i];
				drawWidget(context, appWidgetId);
			}
	    }
	}
 
	@Override
	public void onReceive(Context context, Intent intent) {
	    // Custom actions are checked only after the base class has handled the intent; any other
	    // action falls through without redrawing here.
	    super.onReceive(context, intent);
	    String action = intent.getAction();
	    if (ACTION_PREVIOUS_MONTH.equals(action)) {
	        final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
	        final Calendar cal = Calendar.getInstance();
	        int thisMonth = sp.getInt(PREF_MONTH, cal.get(Calendar.MONTH));
	        int thisYear = sp.getInt(PREF_YEAR, cal.get(Calendar.YEAR));
	        // The day is set to 1 before the month changes so the date cannot overflow. On the
	        // 31st, for example, setting February would roll forward to early March, and the step
	        // back would then land on February instead of January.
	        cal.set(Calendar.DATE, 1);
	        cal.set(Calendar.MONTH, thisMonth);
	        cal.set(Calendar.YEAR, thisYear);
	        // Calendar.add carries into the year, so January minus one month gives December of the
	        // previous year, and both values are stored.
	        cal.add(Calendar.MONTH, -1);
	        sp.edit().putInt(PREF_MONTH,cal.get(Calendar.MONTH)).putInt(PREF_YEAR,cal.get(Calendar.YEAR)).apply();
	        redrawWidgets(context);
	    } else if (ACTION_NEXT_MONTH.equals(action)) {
	        final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
	        final Calendar cal = Calendar.getInstance();
	        int thisMonth = sp.getInt(PREF_MONTH, cal.get(Calendar.MONTH));
	        int thisYear = sp.getInt(PREF_YEAR, cal.get(Calendar.YEAR));
	        cal.set(Calendar.DATE, 1);
	        cal.set(Calendar.MONTH, thisMonth);
	        cal.set(Calendar.YEAR, thisYear);
	        cal.add(Calendar.MONTH, 1);
	        sp.edit().putInt(PREF_MONTH,cal.get(Calendar.MONTH)).putInt(PREF_YEAR,cal.get(Calendar.YEAR)).apply();
	        redrawWidgets(context);
	    } else if (ACTION_RESET_MONTH.equals(action)) {
	        final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
	        // Removing the keys makes every getInt default apply, which returns the view to the
	        // current month and year.
	        sp.edit().remove(PREF_MONTH).remove(PREF_YEAR).apply();
	        redrawWidgets(context);
	    }
	}
 
	
    private void drawWidget(Context context, int appWidgetId) {
	    final AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);

        final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        String shiftCodeName = CalendarActivity.deNull(sp.getString("shift_code_name", null));
        RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.widget);
		final Calendar cal;
		int firstDayOfWeek;
		// Stored as a string holding a Calendar.DAY_OF_WEEK number (1 is Sunday through 7 is
		// Saturday), and the default 2 is Monday. parseInt throws if the stored text is not
		// numeric.
		String firstDay = sp.getString(shiftCodeName + "selectedDay", "2");
		firstDayOfWeek = Integer.parseInt(firstDay);
			
		cal = Calendar.getInstance();
			
		// Today's day-of-year and year are captured before cal is moved to the shown month, so
		// that today's cell can be highlighted.
		final int todayDate = cal.get(Calendar.DAY_OF_YEAR);
	    final int todayYear = cal.get(Calendar.YEAR);
	    int thisMonth = sp.getInt(PREF_MONTH, cal.get(Calendar.MONTH));
	    final int thisYear = sp.getInt(PREF_YEAR, cal.get(Calendar.YEAR));
	    cal.set(Calendar.DATE, 1);
	    cal.set(Calendar.MONTH, thisMonth);
	    cal.set(Calendar.YEAR, thisYear);
	    final int numWeeks = 6;
	    rv.setTextViewText(R.id.month_label, DateUtils.formatDateTime(context, cal.getTimeInMillis(), DateUtils.FORMAT_NO_MONTH_DAY | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR));
        int themePreference = sp.getInt(shiftCodeName + "month_name_color", Color.WHITE);
        rv.setTextColor(R.id.month_label, themePreference);

        cal.set(Calendar.DATE, 1);
	    // Moves cal back to the first cell of the grid, an offset from -6 to 0 days. If the 1st is
	    // a Wednesday (4) and weeks start on Monday (2), the offset is 2-4 = -2. If weeks start on
	    // Saturday (7), then 7 becomes 0 and the offset is -4, reaching the preceding Saturday.
	    int firstDow = cal.get(Calendar.DAY_OF_WEEK);
		if (firstDayOfWeek > firstDow) {
			firstDayOfWeek -= 7;
		}
		cal.add(Calendar.DATE, firstDayOfWeek - firstDow);
	    // Clears earlier rows so that a redraw does not append a second grid.
	    rv.removeAllViews(R.id.calendar_widget);
        RemoteViews rw = new RemoteViews(context.getPackageName(), R.layout.row_header);
        String[] dowLabels = DateFormatSymbols.getInstance().getShortWeekdays();
        int starting = Integer.parseInt(firstDay);
        // Rotate the weekday labels so that the chosen first day comes first
        for (int i = 0; i < starting; i++) {
            // Each outer pass bubbles element 0 to the end, which rotates the array left by one.
            // getShortWeekdays returns eight entries with index 0 empty, so with starting = 2 the
            // order becomes Mon..Sat, then the empty entry, then Sun.
            for (int j = 0; j < dowLabels.length - 1; j++) {
                String temp = dowLabels[j + 1];
                dowLabels[j + 1] = dowLabels[j];
                dowLabels[j] = temp;
            }
        }
        int weekNamePreference = sp.getInt(shiftCodeName + "week_name_color", Color.WHITE);
        for (int i = 0; i < 8; i++) {
            RemoteViews className = new RemoteViews(context.getPackageName(), R.layout.cell_header);
            // The empty entry is skipped, which leaves exactly seven header cells.
            if (dowLabels[i].length() > 0) {
                className.setTextViewText(android.R.id.text1, dowLabels[i]);
                className.setTextColor(android.R.id.text1, weekNamePreference);
                rw.addView(R.id.row_container, className);
            }
        }
	    rv.addView(R.id.calendar_widget, rw);
	    // A value of 0 means no start date is set, and the coloring check below then leaves every
	    // cell uncolored.
	    long dateToStart = sp.getLong(shiftCodeName + "dateToStart", 0);
        boolean isCustomPatternChosen = sp.getBoolean(shiftCodeName + "custom pattern", false);
        int dayShiftColor = sp.getInt(shiftCodeName + "day_shift_color", 1728053230);
        int eveningShiftColor = sp.getInt(shiftCodeName + "evening_shift_color", -1157286639);
        int nightShiftColor = sp.getInt(shiftCodeName + "night_shift_color", -1157627867);
        int offShiftColor = sp.getInt(shiftCodeName + "off_shift_color", 0);
        int focusedDateColor = sp.getInt(shiftCodeName + "focused_date_color", -1);
        int unfocusedDateColor = sp.getInt(shiftCodeName + "unfocused_date_color", 1728053247);
        int widgetBackgroundColor = sp.getInt(shiftCodeName + "widget_background_color", 0);
        DayDateResolver resolver = new DayDateResolver();
        CustomPatternResolver customPatternResolver = new CustomPatternResolver();
        // Used only when no custom pattern is chosen, where it is replaced by the parsed
        // "algorithm" preference.
        int chooseShiftCycle = 2;
        int [] customPatternArray = new int[1];
        if (isCustomPatternChosen) {
            int arrayLength = sp.getInt(shiftCodeName + "Array length", 0);
            if (arrayLength > 0) {
                customPatternArray = new int[arrayLength];
                for (int i = 0; i < arrayLength; i++) {
                    customPatternArray[i] = sp.getInt(shiftCodeName + "Array Value" + i, 4);
                }
            } else {
                // The flag is cleared only in preferences. The local isCustomPatternChosen stays
                // true for this draw, so the one-element array is passed to the resolver, and the
                // cleared flag takes effect on the next draw.
                SharedPreferences.Editor editor = sp.edit();
                editor.putBoolean(shiftCodeName + "custom pattern", false);
                editor.apply();
            } }else {
            String choseShiftCycle = sp.getString(shiftCodeName + "algorithm", "2");
            chooseShiftCycle = Integer.parseInt(choseShiftCycle);
        }
        Calendar gr = Calendar.getInstance();
        gr.setTimeInMillis(dateToStart);
	    // Every cell timestamp is placed at 02:00 local time, and this fixed hour is part of each
	    // elapsed-day difference measured against dateToStart.
	    cal.set(Calendar.HOUR_OF_DAY, 2);
	    for (int week = 0; week < numWeeks; week++) {
	        RemoteViews rh = new RemoteViews(context.getPackageName(), R.layout.row_week);
	        for (int day = 0; day < 7; day++) {
	        	// Only the month is compared, so days from the neighbouring months in the grid get
	        	// the unfocused text color.
	        	final boolean isFocus = cal.get(Calendar.MONTH) == thisMonth;
	        	final boolean sameYear = cal.get(Calendar.YEAR) == todayYear;
	        	// Today is marked only when the year, the shown month and the day-of-year all
	        	// match.
	        	final boolean sameDate = sameYear && isFocus && cal.get(Calendar.DAY_OF_YEAR) == todayDate;

                int dateColor = 0;
                if (isCustomPatternChosen) {
                    // The offset in days counts from dateToStart. A cell 36 hours after the start
                    // gives 1, and cells before the start give negative values, which the check
                    // below never colors.
                    dateColor = customPatternResolver.resolveCustomPattern(customPatternArray, (int)((cal.getTimeInMillis() - dateToStart) / MILLIS_IN_DAY));
                } else {
                    dateColor = resolver.chooseMethod(chooseShiftCycle, (int)((cal.getTimeInMillis() - dateToStart) / MILLIS_IN_DAY));
                }
	        	final boolean isFirstOfMonth = cal.get(Calendar.DATE) == 1;
	            final int wDay = sameDate ? R.layout.cell_today : R.layout.cell_day;
	            RemoteViews rd =  new RemoteViews(context.getPackageName(), wDay);
                // A background is set only for cells after a configured start and for indices 0 to
                // 3, which map to day, evening, night and off. Index 4 or higher, such as the
                // default custom array value, keeps the layout's own background.
                if(cal.getTimeInMillis() - dateToStart > 0 && dateToStart != 0 && dateColor < 4) {
                        switch (dateColor) {
                            case 0:
                                rd.setInt(android.R.id.text1,"setBackgroundColor",dayShiftColor);
                                break;
                            case 1:
                                rd.setInt(android.R.id.text1,"setBackgroundColor",eveningShiftColor);
                                break;
                            case 2:
                                rd.setInt(android.R.id.text1,"setBackgroundColor",nightShiftColor);
                                break;
                            case 3:
                                rd.setInt(android.R.id.text1,"setBackgroundColor",offShiftColor);
                        }
                    }

	            if (isFocus) {
	            	rd.setTextColor(android.R.id.text1, focusedDateColor);
	            } else {
	            	rd.setTextColor(android.R.id.text1, unfocusedDateColor);
	            }
	            rd.setTextViewText(android.R.id.text1, Integer.toString(cal.get(Calendar.DATE)));
	        	if (isFirstOfMonth) {
	        		// The 1st of each month also gets the abbreviated month name, marking where
	        		// the month boundary falls inside the grid.
	        		rd.setTextViewText(R.id.month_label, DateFormat.format("MMM", cal));
	        	}
	            rh.addView(R.id.row_container, rd);
	        	// Advancing one day per cell covers 6 × 7 = 42 consecutive dates.
	        	cal.add(Calendar.DATE, 1);
	        }
	        rv.addView(R.id.calendar_widget, rh);
	    }
	    rv.setInt(R.id.calendar_widget,"setBackgroundColor", widgetBackgroundColor);
        rv.setInt(R.id.month_bar,"setBackgroundColor", widgetBackgroundColor);
        rv.setViewVisibility(R.id.prev_month_button, View.VISIBLE);
	    // The three broadcasts share request code 0 but carry different actions, so the
	    // PendingIntents stay distinct and FLAG_UPDATE_CURRENT does not merge them.
	    rv.setOnClickPendingIntent(R.id.prev_month_button, PendingIntent.getBroadcast(
	    		context, 0, new Intent(context, BigFourWeeksCalendarWidget.class)
	    		.setAction(ACTION_PREVIOUS_MONTH), PendingIntent.FLAG_UPDATE_CURRENT));
	    rv.setViewVisibility(R.id.next_month_button, View.VISIBLE);
	    rv.setOnClickPendingIntent(R.id.next_month_button, PendingIntent.getBroadcast(
	    		context, 0, new Intent(context, BigFourWeeksCalendarWidget.class)
	    				.setAction(ACTION_NEXT_MONTH), PendingIntent.FLAG_UPDATE_CURRENT));
	    rv.setOnClickPendingIntent(R.id.month_label, PendingIntent.getBroadcast(
	    		context, 0, new Intent(context, BigFourWeeksCalendarWidget.class)
	    				.setAction(ACTION_RESET_MONTH), PendingIntent.FLAG_UPDATE_CURRENT));
	    rv.setViewVisibility(R.id.month_bar, View.VISIBLE);
	
	    // Tapping the grid outside the buttons opens CalendarActivity.
	    rv.setOnClickPendingIntent(R.id.calendar_widget, PendingIntent.getActivity(context, 0, new Intent(context, CalendarActivity.class), PendingIntent.FLAG_UPDATE_CURRENT));
	    // Instruct the widget manager to update the widget
	    appWidgetManager.updateAppWidget(appWidgetId, rv);
	}
}
