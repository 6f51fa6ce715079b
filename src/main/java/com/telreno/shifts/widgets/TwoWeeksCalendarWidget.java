/*
 * Draws a two-week shift calendar widget from shared preferences and pushes it to
 * AppWidgetManager. updateWidget reads settings under keys prefixed by the stored
 * "shift_code_name" and moves the calendar back to the configured first weekday. It then adds a
 * rotated weekday header and fourteen day cells. Each cell is coloured by a stored custom pattern
 * or by ShiftAlgorithm, with ShiftOverrides applied per epoch day. onUpdate redraws the ids it is
 * given, and onReceive handles RESET_MONTH (sent by taps on the month label and refresh button) by
 * clearing "month" and "year" and redrawing every instance.
 */
package com.telreno.shifts.widgets;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.RemoteViews;

import calendar.ShiftOverrides;

import com.telreno.shifts.SplashActivity;

import app.data.ShiftPreferences;

import app.media.metadata.MetadataDecoder;

import app.ids.LayoutIds;
import app.ids.ViewIds;

import prefs.PackageUtils;

import java.text.DateFormatSymbols;
import java.util.Calendar;

import widget.MonthWidgetProvider;

import util.ShiftAlgorithm;

public class TwoWeeksCalendarWidget extends MonthWidgetProvider {

	/**
	 * Broadcast by the month label and refresh button below and matched in onReceive.
	 */
	public static final String RESET_MONTH = "com.telreno.android.twoweekscalendarwidget.action.RESET_MONTH";

	public static void updateWidget(Context context, int appWidgetId) {

		AppWidgetManager manager = AppWidgetManager.getInstance(context);

		SharedPreferences prefs = PackageUtils.getPreferences(context);

		// Every later key is this code plus a suffix; with no stored code the prefix is empty and
		// the bare suffixes are used.
		String shiftCode = prefs.getString("shift_code_name", null);
		if (shiftCode == null)
			shiftCode = "";

		RemoteViews views = new RemoteViews(
				context.getPackageName(),
				LayoutIds.widget_short);

		// The same stored value is parsed again below for the header, so both must stay in step.
		// Parsing throws if the stored string is not an integer.
		String selectedDayValue = prefs.getString(shiftCode + "selectedDay", "2");
		int selectedDay = Integer.parseInt(selectedDayValue);

		// Calendar
		Calendar cal = Calendar.getInstance();
		// Captured before cal is moved, so cells can still be compared with the real today and
		// current month.
		int todaysDay = cal.get(Calendar.DAY_OF_YEAR);
		int todaysYear = cal.get(Calendar.YEAR);
		int todaysMonth = cal.get(Calendar.MONTH);

		// month label
		String dateTitle = DateUtils
				.formatDateTime(
						context,
						cal.getTimeInMillis(),
						DateUtils.FORMAT_SHOW_YEAR
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_NO_MONTH_DAY);

		views.setTextViewText(ViewIds.month_label, dateTitle);

		// month label color
		int monthColor = prefs.getInt(shiftCode + "month_name_color", -1);
		views.setTextColor(ViewIds.month_label, monthColor);

		// go back to beginning of week
		int thisWeekDay = cal.get(Calendar.DAY_OF_WEEK);
		if(selectedDay > thisWeekDay){
			selectedDay -= 7;
		}
		// Example with the default selectedDay 2 and today Wednesday (4): 2 - 4 = -2, back to
		// Monday. If today is Sunday (1), 2 > 1 gives -5, so -6 days reaches the previous Monday.
		// For stored values 1 to 7 the shift is always 0 to -6 days.
		int daysToGoBack = selectedDay - thisWeekDay;
		cal.add(Calendar.DAY_OF_MONTH, daysToGoBack);

		// clear weeks
		views.removeAllViews(ViewIds.calendar_widget);

		// add header
		RemoteViews header = new RemoteViews(
				context.getPackageName(),
				LayoutIds.row_header);
		DateFormatSymbols dfs = DateFormatSymbols.getInstance();
		String[] weekdays = dfs.getShortWeekdays();
		
		// header starts at selectedDay
		int selectedDayIndex = Integer.parseInt(selectedDayValue);
		// Each pass moves entry 0 to the end. With selectedDay 2 the array starts as the empty
		// entry then Sun to Sat, and two rotations give Mon to Sat, the empty entry, then Sun. The
		// header therefore begins on the same weekday the grid starts on.
		for(int i=0; i<selectedDayIndex; i++){
			// rotate the weekday names left by one
			for(int j=0; j<weekdays.length-1; j++) {
				String old = weekdays[j+1];
				weekdays[j+1] = weekdays[j];
				weekdays[j] = old;
			}
		}

		int dayNameColor = prefs.getInt(shiftCode + "week_name_color", -1);

		// Calendar.SATURDAY is 7, so this visits all 8 entries. An empty entry is not added, which
		// leaves seven header cells.
		for (int h = 0; h <= Calendar.SATURDAY; h++) {
			RemoteViews day = new RemoteViews(
					context.getPackageName(),
					LayoutIds.cell_header);

			// skip the empty placeholder entry
			if (weekdays[h].length() > 0) {
				day.setTextViewText(android.R.id.text1,
						weekdays[h]);
				day.setTextColor(android.R.id.text1,dayNameColor);
				header.addView(ViewIds.row_container, day);
			}
		}
		views.addView(ViewIds.calendar_widget, header);

		// This start day is day zero of the shift pattern; dates before it get negative day
		// indexes.
		long startDate = ShiftPreferences.readStartEpochDay(prefs, shiftCode);
		ShiftOverrides overrides = ShiftOverrides.load(context, shiftCode);
		boolean isCustom = prefs.getBoolean(shiftCode + "custom pattern",
				false);

		int colorDayShift = prefs.getInt(shiftCode + "day_shift_color",
				-1084373337);
		int colorEveningShift = prefs.getInt(
				shiftCode + "evening_shift_color", -1083860277);
		int colorNightShift = prefs.getInt(shiftCode + "night_shift_color",
				-1083871285);
		int colorOffShift = prefs.getInt(shiftCode + "off_shift_color",
				0);
		int colorFixShift = prefs.getInt(shiftCode + "fix_shift_color",
				-1077189275);
		int colorAftShift = prefs.getInt(shiftCode + "aft_shift_color",
				-1077172123);
		int focusedDateColor = prefs.getInt(shiftCode + "focused_date_color",
				-1);
		int unfocusedDateColor = prefs.getInt(shiftCode
				+ "unfocused_date_color", 1728053247);
		int widgetBackgroundColor = prefs.getInt(shiftCode
				+ "widget_background_color", 0);

		// If the custom flag is set but no length is stored, this one-element array of 0 is kept
		// and isCustom stays true for this draw. Every day from the start date then gets kind 0,
		// and the cleared flag only takes effect on the next update.
		int[] customPattern = new int[1];
		int algorithm = 0;
		if (isCustom) {
			int arrayLength = prefs.getInt(
					shiftCode + "Array length", 0);
			if (arrayLength > 0) {

				customPattern = new int[arrayLength];

				for (int i = 0; i < arrayLength; i++) {
					// A missing pattern entry defaults to kind 4.
					customPattern[i] = prefs.getInt(shiftCode + "Array Value" + i,
							4);

				}
			} else {
				// no stored pattern: turn the custom pattern off
				SharedPreferences.Editor ed = prefs.edit();
				ed.putBoolean(shiftCode + "custom pattern", false);
				ed.apply();
			}
		} else {
			String optionStr = prefs.getString(shiftCode + "algorithm",
					"2");
			// The algorithm is stored as a string; a non-integer value makes this parse throw.
			algorithm = Integer.parseInt(optionStr);
		}

		// Two rows of seven cells cover fourteen consecutive days, with cal moved one day after
		// each cell.
		for (int w = 0; w < 2; w++) {
			RemoteViews row = new RemoteViews(
					context.getPackageName(),
					LayoutIds.row_week);
			for (int d = 0; d < 7; d++) {
				// isCurrentMonth compares only the month; isToday also checks year and day of
				// year.
				boolean isCurrentMonth = cal.get(Calendar.MONTH) == todaysMonth;
				boolean isToday = cal.get(Calendar.YEAR) == todaysYear
						&& isCurrentMonth && cal.get(Calendar.DAY_OF_YEAR) == todaysDay;

				int day = MetadataDecoder.dayDifference(
						startDate, cal.getTimeInMillis(), cal.getTimeZone());

				int patternKind = 0;
				if (isCustom) {
					// Example: pattern length 4 and day 10 give customPattern[2]. Days before the
					// start date fall back to kind 3, the off colour.
					patternKind = customPattern.length == 0 || day < 0 ? 3
							: customPattern[day % customPattern.length];
				} else {
					patternKind = ShiftAlgorithm.resolveCode(algorithm, day);
				}

				// Override lookups are keyed by the epoch day in the calendar's time zone, not
				// by the millisecond value.
				long epochDay = MetadataDecoder.toEpochDay(
						cal.getTimeInMillis(), cal.getTimeZone());
				boolean hasOverride = overrides.hasOverride(epochDay);
				// The pattern kind is passed through shiftFor, and only its result chooses the
				// colour below.
				int overrideKind = overrides.shiftFor(patternKind, epochDay);

				boolean isFirst = cal.get(Calendar.DAY_OF_MONTH) == 1;
				int cell = isToday ? LayoutIds.cell_today
						: LayoutIds.cell_day;
				RemoteViews dayView = new RemoteViews(
						context.getPackageName(), cell);

				// A day before the start date is coloured only when it has an override; otherwise
				// it keeps the layout's default background, as does a kind outside 0 to 5.
				if (hasOverride || day >= 0) {
					switch (overrideKind) {
					case 0:
						dayView.setInt(android.R.id.text1,
								"setBackgroundColor", colorDayShift);
						break;
					case 1:
						dayView.setInt(android.R.id.text1,
								"setBackgroundColor", colorEveningShift);
						break;
					case 2:
						dayView.setInt(android.R.id.text1,
								"setBackgroundColor", colorNightShift);
						break;
					case 3:
						dayView.setInt(android.R.id.text1,
								"setBackgroundColor", colorOffShift);
						break;
					case 4:
						dayView.setInt(android.R.id.text1,
								"setBackgroundColor", colorFixShift);
						break;
					case 5:
						dayView.setInt(android.R.id.text1,
								"setBackgroundColor", colorAftShift);
						break;
					default:
						break;
					}
				}

				// "set date color"
				if (isCurrentMonth) {
					dayView.setTextColor(android.R.id.text1, focusedDateColor);

				} else {
					dayView.setTextColor(android.R.id.text1, unfocusedDateColor);
				}
				dayView.setTextViewText(android.R.id.text1,
						Integer.toString(cal.get(Calendar.DAY_OF_MONTH)));
				// Only the cell for the 1st of a month also gets the abbreviated month name in its
				// month_label view.
				if (isFirst) {
					dayView.setTextViewText(ViewIds.month_label,
							DateFormat.format("MMM", cal));
				}


				row.addView(ViewIds.row_container, dayView);

				cal.add(Calendar.DAY_OF_MONTH, 1);
			}
			views.addView(ViewIds.calendar_widget, row);

		}


		 // The same background is set on both the grid and the month bar so they match.
		 views.setInt(ViewIds.calendar_widget, "setBackgroundColor",
		 widgetBackgroundColor);
		views.setInt(ViewIds.month_bar, "setBackgroundColor",
		widgetBackgroundColor);
		
		//onclick
		Intent intent = new Intent(context, TwoWeeksCalendarWidget.class);
		intent.setAction(RESET_MONTH);
		PendingIntent pending = PendingIntent.getBroadcast(context, 0, intent,
				PendingIntent.FLAG_IMMUTABLE);

		views.setOnClickPendingIntent(ViewIds.month_label, pending);

		views.setOnClickPendingIntent(ViewIds.refresh, pending);
		views.setViewVisibility(ViewIds.month_bar, View.VISIBLE);

		Intent intentOpenApp = new Intent(context, SplashActivity.class);
		PendingIntent pendingOpenApp = PendingIntent.getActivity(context, 0,
				intentOpenApp, PendingIntent.FLAG_IMMUTABLE);

		// Taps on the calendar body open SplashActivity, while the month label and refresh taps
		// send RESET_MONTH.
		views.setOnClickPendingIntent(ViewIds.calendar_widget, pendingOpenApp);

		manager.updateAppWidget(appWidgetId, views);
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		
		super.onReceive(context, intent);
		
		if(RESET_MONTH.equals(intent.getAction())) {
			// These keys carry no shift-code prefix and are not read by updateWidget, which always
			// starts from the current date.
			PackageUtils.getPreferences(context).edit().remove("month").remove("year")
					.apply();
			AppWidgetManager manager = AppWidgetManager.getInstance(context);
			int[] ids = manager.getAppWidgetIds(new ComponentName(context,
					TwoWeeksCalendarWidget.class));
			// Every placed instance of this provider is redrawn, not only the one that was tapped.
			if (ids != null)
				for (int id : ids)
					updateWidget(context, id);
		}
	}

	@Override
	public final void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		super.onUpdate(context, appWidgetManager, appWidgetIds);

		// Each widget id the system asks about is redrawn in full by updateWidget.
		for (int id : appWidgetIds) {
			updateWidget(context, id);
		}
	}
}
