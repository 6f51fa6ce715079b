/*
 * Lets the user choose, for each of four shift types (day, evening, night and off), a wake-up time
 * and whether its alarm is on, and stores both in the default SharedPreferences under keys
 * prefixed with the current shift code. Time buttons open a 24-hour picker; the chosen time is
 * saved and also switches that shift's alarm on, while each checkbox toggles its flag directly.
 * Turning any alarm on schedules AlarmResolverService through AlarmManagerUtil and enables the
 * AlarmReceiver component. Turning one off cancels the pending AlarmService alarm when today's
 * shift is that shift, and once no flag is left it disables the receiver, cancels the resolver
 * alarm and removes a notification. Wherever an int identifies a shift, day is 0, evening 1, night
 * 2 and off 3.
 */
package com.telreno.Shift_Work_Calendar;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telreno.Shift_Work_Calendar.receivers.AlarmReceiver;
import com.telreno.Shift_Work_Calendar.services.AlarmResolverService;
import com.telreno.Shift_Work_Calendar.services.AlarmService;
import com.telreno.Shift_Work_Calendar.utils.AlarmManagerUtil;
import com.telreno.Shift_Work_Calendar.utils.CenterCropDrawable;
import com.telreno.Shift_Work_Calendar.utils.NotificationTextCreator;
import com.telreno.Shift_Work_Calendar.utils.NotificationUpdater;
import com.telreno.Shift_Work_Calendar.utils.ShiftResolver;

import java.util.Calendar;

/**
 * Handles every click itself through onClick, which dispatches on the view id of the four time
 * buttons and the four checkboxes.
 */
public class AlarmsSetterActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Passed on to ShiftResolver.checkShiftForToday when deciding which shift today is.
     */
    public static final boolean DEBUG = false;
    /**
     * Request codes for PendingIntents. Cancelling only reaches an alarm whose PendingIntent was
     * made with the same code and an intent for the same service, so changing a value here
     * detaches it from alarms already set.
     */
    public static final int ALARM_SERVICE_REQUEST_CODE = 9535;
    public static final int RESOLVER_SERVICE_REQUEST_CODE = 1338;
    public static final int ALARM_REQUEST_CODE = 1999;
    /**
     * Preference key suffixes for the per-shift on/off flags. Each is appended to mShiftCode, and
     * the four also serve as switch labels in makeCheckedButtons.
     */
    public static final String DAY_SHIFT = "day_shift_for_alarm";
    public static final String EVENING_SHIFT = "evening_shift_for_alarm";
    public static final String NIGHT_SHIFT = "night_shift_for_alarm";
    public static final String OFF_SHIFT = "off_shift_for_alarm";
    public static final String RINGTONE_FOR_ALARM = "ringtone_for_alarm";
    /**
     * Key suffixes for each shift's alarm hour and minute, stored as ints and read with defaults
     * of 12 and 0.
     */
    public static final String DAY_SHIFT_TIME_HOUR = "day_shift_time_hour";
    public static final String DAY_SHIFT_TIME_MINUTE = "day_shift_time_minute";
    public static final String NIGHT_SHIFT_TIME_HOUR = "night_shift_time_hour";
    public static final String NIGHT_SHIFT_TIME_MINUTE = "night_shift_time_minute";
    public static final String EVENING_SHIFT_TIME_HOUR = "evening_shift_time_hour";
    public static final String EVENING_SHIFT_TIME_MINUTE = "evening_shift_time_minute";
    public static final String OFF_SHIFT_TIME_HOUR = "off_shift_time_hour";
    public static final String OFF_SHIFT_TIME_MINUTE = "off_shift_time_minute";
    /**
     * Key suffix for a flag that, when true, skips the notification refresh done after an alarm is
     * switched off while others stay on.
     */
    public static final String HIDE_NOTIFICATION = "alarm_hide_notification_key";
    /**
     * Cached on/off flags, refreshed from preferences by getShifts.
     * disableReceiverAndResolverService reads them right after that refresh.
     */
    boolean dayShift;
    boolean eveningShift;
    boolean nightShift;
    boolean offShift;
    private Button dayButton;
    private CheckBox dayCheckbox;
    private Button eveningButton;
    private CheckBox eveningCheckbox;
    private Button nightButton;
    private CheckBox nightCheckbox;
    private Button holidayButton;
    private CheckBox holidayCheckbox;
    private TextView dayShiftText;
    private TextView eveningShiftText;
    private TextView nightShiftText;
    private TextView offShiftText;
    private LinearLayout linearLayout;
    /**
     * Prefix for every preference key this screen reads or writes, so each shift code keeps its
     * own settings.
     */
    private String mShiftCode;
    private SharedPreferences settings;
    /**
     * Overwritten by each scheduling or cancelling call and used right after being assigned.
     */
    private PendingIntent pendingIntent;
    private AlarmManager manager;
    private ShiftWorkApplication.PictureManager pictureManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_alarm);

        // Supplies the custom background bitmap used in onResume.
        ShiftWorkApplication app = (ShiftWorkApplication) getApplication();
        pictureManager = app.getManager();

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }

        linearLayout = (LinearLayout) findViewById(R.id.alarm_activity);

        settings = PreferenceManager.getDefaultSharedPreferences(this);
        // Read only here, so a shift code changed while this activity lives is not picked up until
        // the activity is created again.
        mShiftCode = CalendarActivity.deNull(settings.getString("shift_code_name", null));

        dayButton = (Button) findViewById(R.id.day_shift_button);
        dayButton.setOnClickListener(this);
        eveningButton = (Button) findViewById(R.id.evening_shift_button);
        eveningButton.setOnClickListener(this);
        nightButton = (Button) findViewById(R.id.night_shift_button);
        nightButton.setOnClickListener(this);
        holidayButton = (Button) findViewById(R.id.holiday_shift_button);
        holidayButton.setOnClickListener(this);

        dayCheckbox = (CheckBox) findViewById(R.id.day_shift_checkbox);
        dayCheckbox.setOnClickListener(this);
        eveningCheckbox = (CheckBox) findViewById(R.id.evening_shift_checkbox);
        eveningCheckbox.setOnClickListener(this);
        nightCheckbox = (CheckBox) findViewById(R.id.night_shift_checkbox);
        nightCheckbox.setOnClickListener(this);
        holidayCheckbox = (CheckBox) findViewById(R.id.holiday_shift_checkbox);
        holidayCheckbox.setOnClickListener(this);

        dayShiftText = (TextView) findViewById(R.id.day_shift_text);
        eveningShiftText = (TextView) findViewById(R.id.evening_shift_text);
        nightShiftText = (TextView) findViewById(R.id.night_shift_text);
        offShiftText = (TextView) findViewById(R.id.holiday_shift_text);

        // Fills in texts and checkbox states once the views exist; onResume repeats this.
        initButtons();

    }

    @Override
    protected void onResume() {
        super.onResume();

        // A custom background is shown only if this flag is false and the picture manager still
        // returns a bitmap.
        boolean standardBackground = settings.getBoolean(mShiftCode + "standard_background", true);
        if (standardBackground) {
            linearLayout.setBackgroundResource(R.drawable.clean_small);
        } else {
            Bitmap bitmap = pictureManager.getBitmap();
            // With no bitmap, the screen falls back to the standard picture and stores the flag as
            // true, so later resumes skip this branch until the user picks a picture again.
            if (bitmap == null) {
                linearLayout.setBackgroundResource(R.drawable.clean_small);
                SharedPreferences.Editor editor = settings.edit();
                editor.putBoolean(mShiftCode + "standard_background", true);
                editor.apply();
                Toast.makeText(this, R.string.pick_picture_from_gallery, Toast.LENGTH_LONG).show();
            } else {

                CenterCropDrawable centerCropDrawable = new CenterCropDrawable(bitmap);
                linearLayout.setBackgroundDrawable(centerCropDrawable);
            }
        }

        // Repeated on every resume so that names, colours, times and flags changed in the settings
        // screen show when the user returns here.
        initButtons();
        getShifts(settings);

    }

    /**
     * Paints each shift label with its stored colour (off defaults to 0, which is fully
     * transparent). It then sets the time button texts, the checkbox states and labels, and the
     * shift names, which fall back to string resources.
     */
    private void initButtons() {

        int dayColor = settings.getInt(mShiftCode + "day_shift_color", 0x66FFFFEE);
        dayShiftText.setBackgroundColor(dayColor);
        int eveningColor = settings.getInt(mShiftCode + "evening_shift_color", 0xBB053511);
        eveningShiftText.setBackgroundColor(eveningColor);
        int nightColor = settings.getInt(mShiftCode + "night_shift_color", 0xBB000025);
        nightShiftText.setBackgroundColor(nightColor);
        int offColor = settings.getInt(mShiftCode + "off_shift_color", 0);
        offShiftText.setBackgroundColor(offColor);

        dayButton.setText(makeTimeForButton(DAY_SHIFT_TIME_HOUR, DAY_SHIFT_TIME_MINUTE));
        dayCheckbox.setText(makeCheckedButtons(DAY_SHIFT));
        eveningButton.setText(makeTimeForButton(EVENING_SHIFT_TIME_HOUR, EVENING_SHIFT_TIME_MINUTE));
        eveningCheckbox.setText(makeCheckedButtons(EVENING_SHIFT));
        nightButton.setText(makeTimeForButton(NIGHT_SHIFT_TIME_HOUR, NIGHT_SHIFT_TIME_MINUTE));
        nightCheckbox.setText(makeCheckedButtons(NIGHT_SHIFT));
        holidayButton.setText(makeTimeForButton(OFF_SHIFT_TIME_HOUR, OFF_SHIFT_TIME_MINUTE));
        holidayCheckbox.setText(makeCheckedButtons(OFF_SHIFT));

        dayShiftText.setText(settings.getString(mShiftCode + "day_shift_name", getString(R.string.day_shift_name)));
        eveningShiftText.setText(settings.getString(mShiftCode + "evening_shift_name", getString(R.string.evening_shift_name)));
        nightShiftText.setText(settings.getString(mShiftCode + "night_shift_name", getString(R.string.night_shift_name)));
        offShiftText.setText(settings.getString(mShiftCode + "off_shift_name", getString(R.string.off_shift_name)));
    }

    /**
     * As a side effect, sets the matching checkbox to the stored flag, then returns the on or off
     * label. A key outside the four maps to -1: no checkbox is touched, but a label is still
     * returned from the flag.
     */
    private String makeCheckedButtons(String whatShift) {

        int whatShiftInt;
        Boolean offOrOn = settings.getBoolean(mShiftCode + whatShift, false);

        switch (whatShift) {
            case DAY_SHIFT:
                whatShiftInt = 0;
                break;
            case EVENING_SHIFT:
                whatShiftInt = 1;
                break;
            case NIGHT_SHIFT:
                whatShiftInt = 2;
                break;
            case OFF_SHIFT:
                whatShiftInt = 3;
                break;
            default:
                whatShiftInt = -1;
        }

        switch (whatShiftInt) {
            case 0:
                dayCheckbox.setChecked(offOrOn);
                break;
            case 1:
                eveningCheckbox.setChecked(offOrOn);
                break;
            case 2:
                nightCheckbox.setChecked(offOrOn);
                break;
            case 3:
                holidayCheckbox.setChecked(offOrOn);
                break;
        }

        return getResources().getString(offOrOn ? R.string.on : R.string.off);

    }

    /**
     * Builds the button label from the stored hour and minute. For example, 7 and 5 give "07 :
     * 05", and with nothing stored the label is "12 : 00".
     */
    private String makeTimeForButton(String whatShiftHour, String whatShiftMinute) {

        String hour = String.valueOf(settings.getInt(mShiftCode + whatShiftHour, 12));
        String minute = String.valueOf(settings.getInt(mShiftCode + whatShiftMinute, 0));

        // Only one-digit values need padding, since the picker keeps hours within 0 to 23 and
        // minutes within 0 to 59.
        if (hour.length() == 1) {
            hour = "0" + hour;
        }
        if (minute.length() == 1) {
            minute = "0" + minute;
        }

        return hour + " : " + minute;
    }

    @Override
    public void onClick(View v) {

        // Time buttons open the picker with the shift index and its key pair. A CheckBox has
        // already toggled its own state before the click listener runs, so isChecked gives the new
        // state.
        switch (v.getId()) {

            case R.id.day_shift_button:
                showTimePicker(0, DAY_SHIFT_TIME_HOUR, DAY_SHIFT_TIME_MINUTE);
                break;

            case R.id.day_shift_checkbox:
                boolean dayChecked = ((CheckBox) v).isChecked();

                // On the way off, order matters: the flag is cleared before
                // disableReceiverAndResolverService, which rereads all flags to decide whether any
                // alarm remains. apply updates the in-memory preferences at once, so that reread
                // sees the new value.
                if (dayChecked) {
                    saveAlarmDay(DAY_SHIFT);
                    scheduleNextStartForService();
                    enableReceiver();
                    dayCheckbox.setText(R.string.on);
                } else {
                    removeAlarmDay(DAY_SHIFT);
                    turnOffScheduledAlarm(0);
                    disableReceiverAndResolverService();
                    dayCheckbox.setText(R.string.off);
                }
                break;

            case R.id.evening_shift_button:
                showTimePicker(1, EVENING_SHIFT_TIME_HOUR, EVENING_SHIFT_TIME_MINUTE);
                break;

            case R.id.evening_shift_checkbox:
                boolean eveningChecked = ((CheckBox) v).isChecked();

                if (eveningChecked) {
                    saveAlarmDay(EVENING_SHIFT);
                    scheduleNextStartForService();
                    enableReceiver();
                    eveningCheckbox.setText(R.string.on);
                } else {
                    removeAlarmDay(EVENING_SHIFT);
                    turnOffScheduledAlarm(1);
                    disableReceiverAndResolverService();
                    eveningCheckbox.setText(R.string.off);
                }
                break;

            case R.id.night_shift_button:
                showTimePicker(2, NIGHT_SHIFT_TIME_HOUR, NIGHT_SHIFT_TIME_MINUTE);
                break;

            case R.id.night_shift_checkbox:
                boolean nightChecked = ((CheckBox) v).isChecked();

                if (nightChecked) {
                    saveAlarmDay(NIGHT_SHIFT);
                    scheduleNextStartForService();
                    enableReceiver();
                    nightCheckbox.setText(R.string.on);
                } else {
                    removeAlarmDay(NIGHT_SHIFT);
                    turnOffScheduledAlarm(2);
                    disableReceiverAndResolverService();
                    nightCheckbox.setText(R.string.off);
                }
                break;

            case R.id.holiday_shift_button:
                showTimePicker(3, OFF_SHIFT_TIME_HOUR, OFF_SHIFT_TIME_MINUTE);
                break;

            case R.id.holiday_shift_checkbox:
                boolean holidayChecked = ((CheckBox) v).isChecked();

                if (holidayChecked) {
                    saveAlarmDay(OFF_SHIFT);
                    scheduleNextStartForService();
                    enableReceiver();
                    holidayCheckbox.setText(R.string.on);
                } else {
                    removeAlarmDay(OFF_SHIFT);
                    turnOffScheduledAlarm(3);
                    disableReceiverAndResolverService();
                    holidayCheckbox.setText(R.string.off);
                }
                break;

        }
    }

    /**
     * Cancels the pending AlarmService alarm only when the shift being switched off equals the
     * index resolved for today. For example, unchecking night (2) on a day resolved as 2 cancels
     * it, while unchecking day (0) that day does not. The toast is shown in every case.
     */
    private void turnOffScheduledAlarm(int todayShift) {
        ShiftResolver resolver = new ShiftResolver();
        int actualShift = resolver.checkShiftForToday(this, DEBUG);

        if (todayShift == actualShift) {
            Intent alarmIntent = new Intent(this, AlarmService.class);
            // Building the PendingIntent with the alarm-service code gets one matching the
            // scheduled alarm, which is what lets cancel find it.
            pendingIntent = PendingIntent.getService(this, ALARM_SERVICE_REQUEST_CODE, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            manager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            manager.cancel(pendingIntent);
        }

        Toast.makeText(this, getString(R.string.activity_alarm_turning_off_alarm), Toast.LENGTH_SHORT).show();
    }

    /**
     * Enables AlarmReceiver in the package manager without killing the app; repeated calls just
     * set the same state again.
     */
    private void enableReceiver() {
        ComponentName receiver = new ComponentName(this, AlarmReceiver.class);
        PackageManager pm = getPackageManager();

        if (pm != null) {
            pm.setComponentEnabledSetting(receiver,
                    PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                    PackageManager.DONT_KILL_APP);
        }

    }

    /**
     * Rereads the flags. When none is on, it tears everything down; while at least one remains, it
     * rebuilds the notification text unless the user hid it.
     */
    private void disableReceiverAndResolverService() {
        getShifts(settings);
        if (!dayShift && !eveningShift && !nightShift && !offShift) {
            ComponentName receiver = new ComponentName(this, AlarmReceiver.class);
            PackageManager pm = getPackageManager();

            if (pm != null) {
                pm.setComponentEnabledSetting(receiver,
                        PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                        PackageManager.DONT_KILL_APP);
            }

            // Recreating the intent with the resolver request code yields a PendingIntent matching
            // the one scheduleNextStartForService passed on, so cancel can remove that alarm.
            Intent alarmIntent = new Intent(this, AlarmResolverService.class);
            pendingIntent = PendingIntent.getService(this, RESOLVER_SERVICE_REQUEST_CODE, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            manager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            manager.cancel(pendingIntent);
            NotificationManager mManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // Removes whatever notification is posted under this id.
            mManager.cancel(141414);

        } else {
            boolean hideNotification = settings.getBoolean(mShiftCode + HIDE_NOTIFICATION, false);

            if (!hideNotification) {
                NotificationUpdater updater = new NotificationUpdater(this);
                updater.initNotification(new NotificationTextCreator(this).makeText());
            }
        }
    }

    /**
     * Takes the preferences as a parameter, but still prefixes the keys with the field mShiftCode.
     */
    void getShifts(SharedPreferences settings) {

        dayShift = settings.getBoolean(mShiftCode + DAY_SHIFT, false);
        eveningShift = settings.getBoolean(mShiftCode + EVENING_SHIFT, false);
        nightShift = settings.getBoolean(mShiftCode + NIGHT_SHIFT, false);
        offShift = settings.getBoolean(mShiftCode + OFF_SHIFT, false);

    }

    /**
     * Targets 00:01:01 of the current date in local time and keeps the current millisecond. At
     * 14:30:12.345, for example, the trigger becomes 00:01:01.345 of that same day, which is
     * earlier than now. Using the same request code with FLAG_UPDATE_CURRENT reuses one
     * PendingIntent across calls.
     */
    private void scheduleNextStartForService() {

        Intent alarmIntent = new Intent(this, AlarmResolverService.class);
        pendingIntent = PendingIntent.getService(this, RESOLVER_SERVICE_REQUEST_CODE, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 1);
        cal.set(Calendar.SECOND, 1);

        AlarmManagerUtil.setAlarm(this, cal.getTimeInMillis(), pendingIntent);
        Toast.makeText(this, getString(R.string.activity_alarm_turning_on_alarm), Toast.LENGTH_SHORT).show();
    }

    /**
     * apply writes to disk in the background but updates the in-memory map immediately, which
     * later reads in this activity rely on.
     */
    private void saveAlarmDay(String day) {
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(mShiftCode + day, true);
        editor.apply();
    }

    private void removeAlarmDay(String day) {
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(mShiftCode + day, false);
        editor.apply();
    }

    /**
     * Stores both parts through one editor so they are applied together.
     */
    private void putHourAndMinuteInPrefs(int hour, int minute, String whichHour, String whichMinute) {
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(mShiftCode + whichHour, hour);
        editor.putInt(mShiftCode + whichMinute, minute);
        editor.apply();
    }

    /**
     * Opens a 24-hour picker preset to the stored time, or 12:00 if none is stored. The chosen
     * time goes to updateUi with the same shift index and key pair; dismissing the dialog changes
     * nothing.
     */
    private void showTimePicker(int shiftButton, String whichHour, String whichMinute) {

        int hour = settings.getInt(mShiftCode + whichHour, 12);
        int minute = settings.getInt(mShiftCode + whichMinute, 0);

        TimePickerDialog alarmTimePickerDialog = new TimePickerDialog(this, R.style.Theme_AppCompat_Light_Dialog,
                (view, selectedHourOfDay, selectedMinute) -> updateUi(shiftButton, selectedHourOfDay, selectedMinute, whichHour, whichMinute),
                hour, minute, true);

        alarmTimePickerDialog.show();
    }

    /**
     * Saves the new time, then treats picking a time as switching that shift's alarm on: the flag
     * is stored, the checkbox is ticked and labelled, the resolver is scheduled and the receiver
     * enabled. Any index other than 0 to 3 still saves the time and schedules, without touching a
     * flag or button.
     */
    public void updateUi(int shift, int hour, int minute, String whichHour, String whichMinute) {

        putHourAndMinuteInPrefs(hour, minute, whichHour, whichMinute);

        switch (shift) {
            case 0:
                dayButton.setText(makeTimeForButton(DAY_SHIFT_TIME_HOUR, DAY_SHIFT_TIME_MINUTE));
                saveAlarmDay(DAY_SHIFT);
                dayCheckbox.setText(R.string.on);
                // setChecked fires no OnClickListener, so the checkbox branch in onClick is not
                // run again here.
                dayCheckbox.setChecked(true);
                break;
            case 1:
                eveningButton.setText(makeTimeForButton(EVENING_SHIFT_TIME_HOUR, EVENING_SHIFT_TIME_MINUTE));
                saveAlarmDay(EVENING_SHIFT);
                eveningCheckbox.setText(R.string.on);
                eveningCheckbox.setChecked(true);
                break;
            case 2:
                nightButton.setText(makeTimeForButton(NIGHT_SHIFT_TIME_HOUR, NIGHT_SHIFT_TIME_MINUTE));
                saveAlarmDay(NIGHT_SHIFT);
                nightCheckbox.setText(R.string.on);
                nightCheckbox.setChecked(true);
                break;
            case 3:
                holidayButton.setText(makeTimeForButton(OFF_SHIFT_TIME_HOUR, OFF_SHIFT_TIME_MINUTE));
                saveAlarmDay(OFF_SHIFT);
                holidayCheckbox.setText(R.string.on);
                holidayCheckbox.setChecked(true);
                break;
        }

        // Runs after every branch, so the resolver and receiver are active after any time change.
        scheduleNextStartForService();
        enableReceiver();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.alarm_set, menu);
        return true;
    }

    /**
     * Home closes this screen, settings opens PreferenceActivity, and help shows a dialog whose
     * only button just dismisses it. Any other item goes to the superclass, whose result is
     * returned.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean toReturn;

        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                toReturn = true;
                break;
            case R.id.settings:
                Intent settingsActivity = new Intent(this, PreferenceActivity.class);
                startActivity(settingsActivity);
                toReturn = true;
                break;
            case R.id.alarm_help:
                AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Theme_AppCompat_Light_Dialog);

                builder.setMessage(R.string.alarm_help_dialog)
                        .setPositiveButton(R.string.i_get_it, (dialog, id) -> {
                        });

                builder.show();
                toReturn = true;
                break;
            default:
                toReturn = super.onOptionsItemSelected(item);
        }

        return toReturn;
    }
}
