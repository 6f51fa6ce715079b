/*
 * Lets the user paint a repeating shift pattern on a seven-column grid, one cell per day, and
 * stores it in default preferences. The stored pattern is loaded into a sparse array of DayState
 * ordinals, and the grid adapter is built over that same array. A tap cycles a cell to its next
 * state and refreshes the adapter. Save writes the shift days as a packed list, turns the
 * custom-pattern flag on and refreshes the home-screen widgets. Reset overwrites the stored
 * values, turns the flag off and reloads the grid. Every preference key is prefixed with the
 * current shift code name.
 */
package com.telreno.Shift_Work_Calendar;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.telreno.Shift_Work_Calendar.utils.ArrayMaker;
import com.telreno.Shift_Work_Calendar.utils.CenterCropDrawable;
import com.telreno.Shift_Work_Calendar.utils.DayGridAdaptor;
import com.telreno.Shift_Work_Calendar.utils.WidgetUpdateUtil;

public class CustomShiftPatternActivity extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Ordinals are the values kept in data and in preferences: 0 to 3 for the shift kinds and 4
     * for an unset day. getNextState walks them in declaration order, so reordering the constants
     * changes stored meanings.
     */
    public enum DayState {
        DAYSHIFT,
        EVENINGSHIFT,
        NIGHTSHIFT,
        WEEKEND,
        NONE;

        /**
         * Wraps from the last constant back to the first; e.g. WEEKEND (3) gives NONE (4), and
         * NONE gives DAYSHIFT (0).
         */
        public static DayState getNextState(DayState state) {
            int ord = state.ordinal();
            int next = ord + 1;
            if (next == DayState.values().length) {
                next = DayState.DAYSHIFT.ordinal();
            }
            return DayState.values()[next];
        }
    }

    private ShiftWorkApplication.PictureManager pictureManager;
    private LinearLayout linearLayout;
    /**
     * Maps grid position to DayState ordinal; the adapter holds this same instance, so changes
     * show after notifyDataSetChanged.
     */
    private SparseIntArray data = new SparseIntArray();
    private DayGridAdaptor adapter;
    private GridView gridView;
    private SharedPreferences settings;
    /**
     * Prefix for every preference key this screen uses, read once in onCreate, so each shift code
     * keeps its own pattern and flag.
     */
    private String mShiftCode;

    // color array
    int[] dayColors;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shift_editor);
        // set Application global picture manager
        ShiftWorkApplication app = (ShiftWorkApplication) getApplication();
        pictureManager = app.getManager();
        // set toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }
        // initialize preferences
        settings = PreferenceManager.getDefaultSharedPreferences(this);
        if (settings != null) {
            mShiftCode = CalendarActivity.deNull(settings.getString("shift_code_name", null));
        }
        // linear layout to work with background
        linearLayout = (LinearLayout) findViewById(R.id.custom_pattern_activity);
        // set listeners to buttons
        findViewById(R.id.save_pattern).setOnClickListener(this);
        findViewById(R.id.reset_pattern).setOnClickListener(this);
        // get the array of shifts colors
        dayColors = new ArrayMaker(this).getArray();
        // Filled before the adapter is created, so the grid opens with the stored pattern.
        fillSparseArray(dayColors);
        // initialise GridView
        gridView = (GridView) findViewById(R.id.grid_calendar);
        adapter = new DayGridAdaptor(data);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
        adjustGridView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // take care of background
        boolean standardBackground = settings.getBoolean("standard_background", true);
        if (standardBackground) {
            linearLayout.setBackgroundResource(R.drawable.clean_small);
        } else {
            Bitmap bitmap = pictureManager.getBitmap();
            // A custom background was chosen but no bitmap is available. The code falls back to
            // the default drawable and resets the preference, so later resumes use the default
            // without showing the toast again.
            if (bitmap == null) {
                linearLayout.setBackgroundResource(R.drawable.clean_small);
                SharedPreferences.Editor editor = settings.edit();
                editor.putBoolean("standard_background", true);
                editor.apply();
                Toast.makeText(this, R.string.pick_picture_from_gallery, Toast.LENGTH_LONG).show();
            } else {
                CenterCropDrawable centerCropDrawable = new CenterCropDrawable(bitmap);
                linearLayout.setBackgroundDrawable(centerCropDrawable);
            }

        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.custom_shit, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            case R.id.help:
                new AlertDialog.Builder(this, R.style.Theme_AppCompat_Light_Dialog_Alert)
                        .setMessage(R.string.pattern_help_dialog)
                        .setPositiveButton(R.string.i_get_it, (dialog, id) -> {
                            // just dismiss
                        })
                        .show();
                break;
            case android.R.id.home:
                finish();
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    // fill sparse array with saved array value
    private void fillSparseArray(int[] dayColors) {
        // Each value goes under its index, replacing any value already there; keys at or beyond
        // the array's length are left as they were.
        for (int i = 0; i < dayColors.length; i++) {
            data.put(i, dayColors[i]);
        }
    }

    // method to set number of columns
    private void adjustGridView() {
        gridView.setNumColumns(7);
    }

    // button click listener
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.save_pattern:
                // The flag and the values are written first, and the widgets are refreshed last,
                // against the stored pattern.
                setPreferencesToTrue(true);
                saveArray(data);
                WidgetUpdateUtil.updateWidgets(getApplicationContext());
                break;
            case R.id.reset_pattern:
                // Stored values are cleared before the custom-pattern flag is turned off.
                deleteArray();
                setPreferencesToTrue(false);
                break;
        }
    }

    /**
     * Writes the shift-code-prefixed "custom pattern" key; save passes true and reset passes
     * false.
     */
    private void setPreferencesToTrue(Boolean or) {
        SharedPreferences.Editor editor2 = settings.edit();
        editor2.putBoolean(mShiftCode + "custom pattern", or);
        editor2.apply();
    }

    // delete set
    private void deleteArray() {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor arrayEditor = sharedPref.edit();
        // Uses 365 entries when no length is stored yet. Each value becomes 4, the NONE ordinal,
        // and the length is then set to 0.
        int arraySize = sharedPref.getInt(mShiftCode + "Array length", 365);
        for (int i = 0; i < arraySize; i++) {
            arrayEditor.putInt(mShiftCode + "Array Value" + i, 4);
        }
        arrayEditor.putInt(mShiftCode + "Array length", 0);
        arrayEditor.apply();
        // repaint the screen
        dayColors = new ArrayMaker(this).getArray();
        fillSparseArray(dayColors);
        adapter.notifyDataSetChanged();
    }

    // save custom array prepared by user
    public void saveArray(SparseIntArray sArray) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor arrayEditor = sharedPref.edit();
        // The full size is written first and replaced below by the count actually kept.
        arrayEditor.putInt(mShiftCode + "Array length", sArray.size());
        int j = 0;
        for (int i = 0; i < sArray.size(); i++) {
            // Only shift days (ordinals below 4) are kept, packed into consecutive indices. E.g.
            // values 0, 4, 1 store Array Value0 = 0, Array Value1 = 1 and length 2, so unset days
            // are dropped rather than kept as gaps.
            if (sArray.get(i) < 4) {
                arrayEditor.putInt(mShiftCode + "Array Value" + j, sArray.get(i));
                j++;
            }
        }
        arrayEditor.putInt(mShiftCode + "Array length", j);
        arrayEditor.apply();
        Toast.makeText(this, R.string.saved, Toast.LENGTH_LONG).show();
    }

    // process click of the grid view item
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // in case we have saved data
        if (position < data.size()) {
            // get state of the day
            DayState current = DayState.values()[data.get(position)];
            // put next state
            data.put(position, DayState.getNextState(current).ordinal());
        } else {
            // Tapping past the end of data fills every missing position, up to and including the
            // tapped one, with DAYSHIFT, the state after NONE. E.g. with 3 entries and position 5,
            // diff starts at 2 and positions 3, 4 and 5 become 0.
            int diff = position - data.size();
            do {
                data.put(position - diff, DayState.getNextState(DayState.NONE).ordinal());
                --diff;
            } while (diff >= 0);
        }
        // notify data set has changed
        adapter.notifyDataSetChanged();
    }

    /**
     * Grid cell coloured by its DayState. Its four shift colours are read from preferences under
     * the shift-code prefix once, when the view is constructed, with the defaults shown when
     * nothing is stored.
     */
    public static class DayView extends AppCompatTextView {

        private DayState mState = DayState.NONE;
        /**
         * Ordinal of the state last resolved by getStateColor; it starts at 4, matching NONE.
         */
        public int dayNumber = 4;
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getContext());
        String mShiftCode = CalendarActivity.deNull(settings.getString("shift_code_name", null));
        // get shift colors at start
        int dayColor = settings.getInt(mShiftCode + "day_shift_color", 0x66FFFFEE);
        int eveningColor = settings.getInt(mShiftCode + "evening_shift_color", 0xBB053511);
        int nightColor = settings.getInt(mShiftCode + "night_shift_color", 0xBB000025);
        int offColor = settings.getInt(mShiftCode + "off_shift_color", 0);

        public DayView(Context context) {
            super(context);
        }

        public DayView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public DayView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }

        public int getDayNumber() {
            return dayNumber;
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Passing the width spec as the height makes every cell square.
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        }

        public void setState(DayState state) {
            mState = state;
            invalidate();
        }

        /**
         * Besides returning the colour, this sets dayNumber to the state's ordinal. NONE uses a
         * fixed grey instead of a colour from preferences.
         */
        public int getStateColor() {
            int stateColor;
            switch (mState) {
                case DAYSHIFT:
                    dayNumber = 0;
                    stateColor = dayColor;
                    break;
                case EVENINGSHIFT:
                    dayNumber = 1;
                    stateColor = eveningColor;
                    break;
                case NIGHTSHIFT:
                    dayNumber = 2;
                    stateColor = nightColor;
                    break;
                case WEEKEND:
                    dayNumber = 3;
                    stateColor = offColor;
                    break;
                case NONE:
                    dayNumber = 4;
                    stateColor = 0xDD888888;
                    break;
                default:
                    stateColor = Color.BLACK;
                    break;
            }
            return stateColor;
        }
    }

}
