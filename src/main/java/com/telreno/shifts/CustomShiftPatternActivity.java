/*
 * Lets the user build a custom shift pattern by tapping days in a 7-column, 365-cell grid, where
 * each tap cycles that day's state, and saves the result as a comma-separated draft in shared
 * preferences. onCreate loads the stored day values into dayStates, and the grid adapter reads
 * that same array, so every edit ends with notifyDataSetChanged. Saving keeps only states below 6,
 * in day order. Resetting clears the draft and the per-day array, reloads the grid and updates
 * widgets. onResume picks the background, and onStop disposes any pending image load.
 */
package com.telreno.shifts;

import com.telreno.shifts.utils.analytics.Analytics;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.SparseIntArray;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.font.ShiftPatternStore;

import calendar.ShiftGridAdapter;

import callbacks.ResultConsumer;

import com.telreno.shifts.utils.image.BackgroundPictureManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import app.ids.DrawableIds;
import app.ids.LayoutIds;
import app.ids.LayoutResources;
import app.ids.StringIds;
import app.ids.ViewIds;

import java.util.Arrays;

import kotlin.Lazy;

import logging.ErrorLogger;

import org.koin.java.KoinJavaComponent;

import prefs.PackageUtils;

import app.ui.ChoiceClickListener;
import ui.DayState;
import ui.DialogClickListener;

import widget.WidgetUpdater;

public class CustomShiftPatternActivity extends AppCompatActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	public ShiftGridAdapter calendarAdapter;
	public GridView calendarGrid;
	/**
	 * Maps each day index to a DayState ordinal. onCreate fills keys 0 to 364 before the adapter
	 * is created, and the adapter reads this array.
	 */
	public final SparseIntArray dayStates = new SparseIntArray();
	public SharedPreferences preferences;
	/**
	 * Prefix for every preferences key used here.
	 */
	public String shiftCodeName;
	public LinearLayout customPatternLayout;

	/**
	 * Holds the background subscription made in onResume until onStop clears it.
	 */
	public final CompositeDisposable disposables = new CompositeDisposable();
	/**
	 * Koin returns a Lazy here, so the instance is only resolved on the first getValue call.
	 */
	public final Object analytics = KoinJavaComponent.inject(Analytics.class);
	public final Object backgroundPictureManager = KoinJavaComponent.inject(BackgroundPictureManager.class);

	@Override
	public void onClick(View v) {
		if (v.getId() == ViewIds.save_pattern) {
			// Keys 0 to size-1 are read in order and values of 6 or more are dropped, so states
			// 0,6,2,6 become the pattern 0,2.
			int[] copy = new int[dayStates.size()];
			int total = 0;
			for (int i = 0; i < dayStates.size(); i++) {
				if (dayStates.get(i) < 6) {
					copy[total] = dayStates.get(i);
					total++;
				}
			}
			// When no day is kept, the user is prompted and preferences are left untouched.
			if (total == 0) {
				Toast.makeText(this, StringIds.make_pattern, Toast.LENGTH_SHORT).show();
				return;
			}
			SharedPreferences.Editor editor = preferences.edit();
			int[] pattern = Arrays.copyOf(copy, total);
			// Stored as a comma-separated list of day states
			if (pattern.length == 0) {
				editor.remove(shiftCodeName.concat("custom draft"));
			} else {
				String key = shiftCodeName.concat("custom draft");
				// The pattern {0,2,1} is written as "0,2,1", with no trailing comma.
				StringBuilder builder = new StringBuilder();
				int count = 0;
				for (int value : pattern) {
					if (++count > 1) {
						builder.append(",");
					}
					builder.append(String.valueOf(value));
				}
				editor.putString(key, builder.toString());
			}
			editor.apply();
			// When opened from the picker, the activity closes right after saving instead of
			// showing the dialog.
			if (getIntent().getBooleanExtra("from_picker", false)) {
				Toast.makeText(this, StringIds.pattern_saved, Toast.LENGTH_SHORT).show();
				finish();
				return;
			}
			new AlertDialog.Builder(this)
					.setMessage(StringIds.pattern_saved_dialog)
					.setPositiveButton(StringIds.i_get_it, new DialogClickListener(0, this))
					.show();
			return;
		}
		if (v.getId() == ViewIds.reset_pattern) {
			SharedPreferences.Editor editor = this.preferences.edit();
			editor.remove(shiftCodeName.concat("custom draft"));
			editor.apply();

			// Uses the same preferences file as this.preferences. Every per-day slot up to the
			// stored length (365 when none is stored) is set to 6, and the length is set to 0.
			SharedPreferences prefs = getSharedPreferences(PackageUtils.getPreferencesName(this), MODE_PRIVATE);
			SharedPreferences.Editor cleanEditor = prefs.edit();
			int max = prefs.getInt(shiftCodeName + "Array length", 365);
			for (int i = 0; i < max; i++) {
				cleanEditor.putInt(shiftCodeName + "Array Value" + i, 6);
			}
			cleanEditor.putInt(shiftCodeName + "Array length", 0);
			// apply updates the in-memory values at once, so reads of these keys just after
			// already see the cleared values.
			cleanEditor.apply();

			// loadDayValues must return at least 365 entries, because indices 0 to 364 are copied.
			int[] start = ShiftPatternStore.loadDayValues(this.preferences, this.shiftCodeName);

			for (int i = 0; i < 365; i++) {
				this.dayStates.put(i, start[i]);
			}
			this.calendarAdapter.notifyDataSetChanged();

			editor = preferences.edit();
			// Clears this shift code's custom-pattern flag, then asks WidgetUpdater to refresh
			// widgets.
			editor.putBoolean(shiftCodeName + "custom pattern", false);
			editor.apply();

			WidgetUpdater.updateWidgets(getApplicationContext());
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(LayoutIds.activity_shift_editor);

		Toolbar toolbar = this.findViewById(ViewIds.toolbar);
		this.setSupportActionBar(toolbar);

		if (this.getSupportActionBar() != null) {
			this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			this.getSupportActionBar().setDisplayShowHomeEnabled(true);
			this.getSupportActionBar().show();
		}

		this.preferences = this.getSharedPreferences(PackageUtils.getPreferencesName(this), MODE_PRIVATE);

		if (this.preferences != null) {
			// A missing name falls back to an empty prefix, so the draft key becomes just "custom
			// draft".
			String name = preferences.getString("shift_code_name", null);
			this.shiftCodeName = name == null ? "" : name;
		}

		this.customPatternLayout = this.findViewById(ViewIds.custom_pattern_activity);

		View save = this.findViewById(ViewIds.save_pattern);
		save.setOnClickListener(this);

		View reset = this.findViewById(ViewIds.reset_pattern);
		reset.setOnClickListener(this);

		// Load the saved pattern for the current shift code.
		int[] shiftPattern = ShiftPatternStore.loadDayValues(this.preferences, this.shiftCodeName);


		for (int i = 0; i < 365; i++) {
			dayStates.put(i, shiftPattern[i]);
		}

		this.calendarGrid = this.findViewById(ViewIds.grid_calendar);
		// The adapter shares dayStates rather than a copy, so later puts show after
		// notifyDataSetChanged.
		this.calendarAdapter = new ShiftGridAdapter(this.dayStates);
		this.calendarGrid.setAdapter(this.calendarAdapter);
		this.calendarGrid.setOnItemClickListener(this);
		this.calendarGrid.setNumColumns(7);
	}


	@Override
	public final boolean onCreateOptionsMenu(Menu menu) {
		this.getMenuInflater().inflate(LayoutResources.custom_shit, menu);
		return true;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// A tap on a filled cell moves its state to the next ordinal and wraps past the last one
		// to 0; with 8 values, state 2 becomes 3 and state 7 becomes 0.
		if (position < dayStates.size()) {
			int state = dayStates.get(position);
			state = DayState.values()[state].ordinal() + 1;
			if (state == DayState.values().length) {
				state = 0;
			}
			dayStates.put(position, DayState.values()[state].ordinal());

		} else {
			// A tap beyond the filled range fills every key from the current size up to the tapped
			// position with ordinal 7, or 0 when DayState has exactly 7 values; with size 365 and
			// position 367, keys 365, 366 and 367 are written.
			int diff = position - dayStates.size();
			do {
				int loc = position - diff;
				int state = 7;
				if (state == DayState.values().length) {
					state = 0;
				}
				dayStates.put(loc, DayState.values()[state].ordinal());
				diff--;
			} while (diff >= 0);
		}
		calendarAdapter.notifyDataSetChanged();
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		int itemId = item.getItemId();
		if (itemId == android.R.id.home) {
			finish();
			return true;
		}
		if (itemId == ViewIds.help) {
			((Analytics) ((Lazy) analytics).getValue()).logEvent("MenuHelpPattern", null);
			new AlertDialog.Builder(this).setMessage(StringIds.pattern_help_dialog).setPositiveButton(StringIds.i_get_it, new ChoiceClickListener(1)).show();
			return true;
		}
		if (itemId == ViewIds.video_help) {
			((Analytics) ((Lazy) analytics).getValue()).logEvent("HelpVideoWatch", null);
			Intent i = new Intent(Intent.ACTION_VIEW);
			// Opens the tutorial link from string resources. If starting the viewer throws, for
			// instance when no app handles the link, a toast is shown and the error is logged.
			i.setData(Uri.parse(getString(StringIds.video_tutorial_custom_pattern)));
			try {
				startActivity(i);
			} catch (Exception e) {
				Toast.makeText(this, getString(StringIds.something_went_wrong), Toast.LENGTH_LONG).show();
				ErrorLogger.log(e);
			}
			return true;
		}
		return super.onOptionsItemSelected(item);

	}

	@Override
	public final void onResume() {
		super.onResume();
		// The stock drawable is used unless this shift code's standard_background flag is false.
		// In that case the picture is fetched on the io scheduler and delivered to ResultConsumer
		// on the main thread.
		if (preferences.getBoolean(shiftCodeName + "standard_background", true)) {
			customPatternLayout.setBackgroundResource(DrawableIds.clean_small);
			return;
		}
		BackgroundPictureManager provider = (BackgroundPictureManager) ((Lazy) backgroundPictureManager).getValue();
		Disposable observer = provider.getBackground()
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new ResultConsumer(3, this), new ErrorLogger(7));
		// Kept so onStop can dispose the load if the activity stops before it completes.
		disposables.add(observer);
	}

	@Override
	public final void onStop() {
		// clear disposes pending subscriptions but leaves the container usable for the next
		// onResume.
		disposables.clear();
		super.onStop();
	}
}
