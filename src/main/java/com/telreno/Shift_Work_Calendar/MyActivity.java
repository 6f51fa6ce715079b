/*
 * Runs the main calendar screen: a CalendarView inside a navigation drawer that lists five shift
 * names. The calendar is configured from default SharedPreferences, with keys prefixed by
 * keyPrefix. onCreate reads that prefix, starts AlarmResolverService when any shift alarm flag is
 * set, and counts launches to decide on interstitial ads. onResume then rereads every display
 * setting, so changes made in other screens take effect on return. Dialogs report back through
 * onDialogClosed, told apart by the tag each was shown with, and a picked gallery image comes back
 * through onActivityResult under request code 1338.
 */
package com.telreno.Shift_Work_Calendar;

import android.app.ActionBar;
import android.app.AlarmManager;
import android.app.DialogFragment;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.telreno.Shift_Work_Calendar.dialogs.CustomDatePickerDialog;
import com.telreno.Shift_Work_Calendar.dialogs.DateForStartDialogFragment;
import com.telreno.Shift_Work_Calendar.dialogs.DateForStartDialogListener;
import com.telreno.Shift_Work_Calendar.dialogs.DatePickerDialogListener;
import com.telreno.Shift_Work_Calendar.dialogs.ResetSettingsDialogFragment;
import com.telreno.Shift_Work_Calendar.dialogs.ResetSettingsDialogListener;
import com.telreno.Shift_Work_Calendar.drawables.BackgroundDrawable;
import com.telreno.Shift_Work_Calendar.receivers.AlarmReceiver;
import com.telreno.Shift_Work_Calendar.services.AlarmResolverService;
import com.telreno.Shift_Work_Calendar.services.AlarmService;
import com.telreno.Shift_Work_Calendar.widgets.BigFourWeeksCalendarWidget;
import com.telreno.Shift_Work_Calendar.widgets.FourWeeksCalendarWidget;
import com.telreno.Shift_Work_Calendar.widgets.MonthCalendarWidget;
import com.telreno.Shift_Work_Calendar.widgets.OneWeekCalendarWidget;
import com.telreno.Shift_Work_Calendar.widgets.TwoWeeksCalendarWidget;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

public class MyActivity extends BaseActivity implements DatePickerDialogListener, DateForStartDialogListener,
        ResetSettingsDialogListener {

    /**
     * Default shared preferences. Assigned in onCreate, reassigned in saveDateForStart, and
     * recreated in onResume if still null.
     */
    SharedPreferences preferences;
    private DrawerLayout drawerLayout;
    private ListView drawerList;
    private DrawerToggle drawerToggle;
    CharSequence title;
    private ActionBar actionBar;
    private CalendarView calendarView;
    int sampleSize;
    /**
     * Prefix for every per-shift preference key, taken from "shift_code_name". nullToEmpty turns a
     * missing value into "", so the first shift uses the bare key names and the others use "1" to
     * "4" in front of them.
     */
    private String keyPrefix;
    /**
     * Start date in epoch milliseconds that the shift pattern counts from. onResume reloads it
     * from keyPrefix + "dateToStart", defaulting to 0.
     */
    private long dateForStart;
    String[] shiftNames;
    private PictureHolder backgroundStore;
    /**
     * Per-shift alarm flags filled by loadAlarmSettings. onCreate only tests whether any of them
     * is true.
     */
    private boolean dayShiftForAlarm, eveningShiftForAlarm, nightShiftForAlarm,
            offShiftForAlarm;
    private InterstitialAd interstitialAd;

    // null becomes an empty string
    public static String nullToEmpty(String s) {
        return s == null ? "" : s;
    }

    /**
     * Marks the given drawer row as checked, then closes the drawer.
     */
    private void selectDrawerItem(int position) {
        drawerList.setItemChecked(position, true);
        drawerLayout.closeDrawer(drawerList);
    }

    /**
     * Cancels the repeating day alarm. AlarmManager.cancel only matches a PendingIntent with the
     * same target service and request code as the one scheduled, so 9535 and AlarmService must
     * stay in step with the scheduling side.
     */
    final void cancelDayAlarm (){
        Intent intentDay=new Intent(this, AlarmService.class);
        PendingIntent pendingIntentDay;
        pendingIntentDay=PendingIntent.getService(this, 9535, intentDay, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager=(AlarmManager)getSystemService(ALARM_SERVICE);
        alarmManager.cancel(pendingIntentDay);
    }

    /**
     * Disables AlarmReceiver in the manifest without killing the app, cancels the
     * AlarmResolverService alarm (request code 1338), and removes notification 141414.
     */
    final void disableAlarms(){
        ComponentName receiver = new ComponentName(this,
                AlarmReceiver.class);
        PackageManager pm = this.getPackageManager();
        if(pm!=null)
            pm.setComponentEnabledSetting(receiver,
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                    PackageManager.DONT_KILL_APP);
        Intent intentAll=new Intent(this, AlarmResolverService.class);
        PendingIntent pendingIntentAll;
        pendingIntentAll=PendingIntent.getService(this, 1338, intentAll, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager=(AlarmManager)getSystemService(ALARM_SERVICE);
        alarmManager.cancel(pendingIntentAll);
        NotificationManager notificationManager=(NotificationManager)getSystemService(NOTIFICATION_SERVICE);
        notificationManager.cancel(141414);
    }

    /**
     * Refreshes every placed home-screen widget of the five provider classes. A provider is
     * instantiated, and its onUpdate called directly, only when getAppWidgetIds returns at least
     * one id for that class. For example, with two month widgets and no others, only
     * MonthCalendarWidget.onUpdate runs, receiving both ids.
     */
    final void updateWidgets () {
        //update all widgets
        OneWeekCalendarWidget oneWeekCalendarWidget;
        TwoWeeksCalendarWidget twoWeeksCalendarWidget;
        MonthCalendarWidget monthCalendarWidget;
        FourWeeksCalendarWidget fourWeeksCalendarWidget;
        BigFourWeeksCalendarWidget bigFourWeeksCalendarWidget;
        AppWidgetManager appWidgetManager=AppWidgetManager.getInstance(this);
        if(appWidgetManager!=null) {
            int monthCalendarWidgets []= appWidgetManager.getAppWidgetIds(new ComponentName(this, MonthCalendarWidget.class));
            if(monthCalendarWidgets.length>0){
                monthCalendarWidget=new MonthCalendarWidget();
                monthCalendarWidget.onUpdate(this, appWidgetManager, monthCalendarWidgets);
            }
            int oneWeekCalendarWidgets []= appWidgetManager.getAppWidgetIds(new ComponentName(this, OneWeekCalendarWidget.class));
            if(oneWeekCalendarWidgets.length>0){
                oneWeekCalendarWidget=new OneWeekCalendarWidget();
                oneWeekCalendarWidget.onUpdate(this, appWidgetManager, oneWeekCalendarWidgets);
            }
            int twoWeeksCalendarWidgets []= appWidgetManager.getAppWidgetIds(new ComponentName(this, TwoWeeksCalendarWidget.class));
            if(twoWeeksCalendarWidgets.length>0){
                twoWeeksCalendarWidget=new TwoWeeksCalendarWidget();
                twoWeeksCalendarWidget.onUpdate(this, appWidgetManager, twoWeeksCalendarWidgets);
            }
            int fourWeeksCalendarWidgets []= appWidgetManager.getAppWidgetIds(new ComponentName(this, FourWeeksCalendarWidget.class));
            if(fourWeeksCalendarWidgets.length>0){
                fourWeeksCalendarWidget=new FourWeeksCalendarWidget();
                fourWeeksCalendarWidget.onUpdate(this, appWidgetManager, fourWeeksCalendarWidgets);
            }
            int bigFourWeeksCalendarWidgets []= appWidgetManager.getAppWidgetIds(new ComponentName(this, BigFourWeeksCalendarWidget.class));
            if(bigFourWeeksCalendarWidgets.length>0){
                bigFourWeeksCalendarWidget=new BigFourWeeksCalendarWidget();
                bigFourWeeksCalendarWidget.onUpdate(this, appWidgetManager, bigFourWeeksCalendarWidgets);
            }
        }
    }

    /**
     * Counts launches in "onCreate", which starts at 1 and is incremented on every call. An ad is
     * loaded only from the 17th launch on, when the count is divisible by 2 or 3 and more than
     * 21600000 ms (six hours) have passed since "previous_add_shown". For example, counts 18 and
     * 21 qualify, while 19 does not. The timestamp is written only when an ad load starts.
     */
    private void showAdIfDue(){
        int onCreateValue = preferences.getInt("onCreate", 1);
        long previousAddShown = preferences.getLong("previous_add_shown", 0);
        long currentTime = Calendar.getInstance().getTimeInMillis();
        long sixHoursInMillis = 21600000;
        boolean sixHoursPassed = currentTime > (previousAddShown + sixHoursInMillis);
        SharedPreferences.Editor editor = preferences.edit();
        if(onCreateValue >= 17 && (onCreateValue % 2 == 0 ||
                onCreateValue % 3 == 0) && sixHoursPassed){
            loadInterstitialAd();
            editor.putLong("previous_add_shown", currentTime);
        }
        editor.putInt("onCreate", onCreateValue + 1);
        editor.apply();
    }

    /**
     * Builds a new InterstitialAd on each call and starts an asynchronous load. The listener
     * receives this activity, and showing is left to showInterstitialAd.
     */
    private void loadInterstitialAd () {
        interstitialAd = new InterstitialAd(MyActivity.this);
        interstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        interstitialAd.setAdListener(new InterstitialAdListener(this));

        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }

    /**
     * Does what disableAlarms does, then also cancels the day alarm (request code 9535) and shows
     * a toast. Called after a settings reset so no alarm survives the cleared preferences.
     */
    private void turnOffAllAlarms () {
        ComponentName receiver = new ComponentName(MyActivity.this,
                AlarmReceiver.class);
        PackageManager pm = MyActivity.this.getPackageManager();
        if(pm!=null)
            pm.setComponentEnabledSetting(receiver,
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                    PackageManager.DONT_KILL_APP);

        Intent intentAll = new Intent(MyActivity.this, AlarmResolverService.class);
        PendingIntent pendingIntentAll;
        pendingIntentAll = PendingIntent.getService(MyActivity.this, 1338, intentAll,
                PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) MyActivity.this.getSystemService(ALARM_SERVICE);
        alarmManager.cancel(pendingIntentAll);

        Intent intentDay = new Intent(MyActivity.this, AlarmService.class);
        PendingIntent pendingIntentDay;
        pendingIntentDay = PendingIntent.getService(MyActivity.this, 9535,
                intentDay, PendingIntent.FLAG_UPDATE_CURRENT);
        alarmManager.cancel(pendingIntentDay);

        Toast.makeText(MyActivity.this, getString(R.string.activity_alarm_turning_off_all_alarms), Toast.LENGTH_LONG).show();

        NotificationManager notificationManager = (NotificationManager)
                MyActivity.this.getSystemService(NOTIFICATION_SERVICE);
        notificationManager.cancel(141414);
    }

    private void pickBackgroundImage() {
        final PackageManager pm = getPackageManager();
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            List<ResolveInfo> list =  pm.queryIntentActivities(intent,
                    PackageManager.MATCH_DEFAULT_ONLY);
            if(!list.isEmpty()) {
                // Request code 1338 is the one onActivityResult checks.
                startActivityForResult(intent, 1338);
                // will be handled in onActivityResult method
            }
        } else {
            Toast.makeText(this, getString(R.string.memory_card_is_not_available), Toast.LENGTH_LONG).show();
        }
    }

    private void showDatePickerDialog () {
        // The tag passed to show must equal the "CustomDatePickerDialog" string that
        // onDialogClosed matches.
        CustomDatePickerDialog dateFragment = new CustomDatePickerDialog();
        dateFragment.show(getFragmentManager(), "CustomDatePickerDialog");
    }

    /**
     * Relaunches this activity with its original intent so onCreate rereads keyPrefix and all
     * settings. FLAG_ACTIVITY_NO_ANIMATION and overridePendingTransition(0, 0) suppress the enter
     * and exit transitions, so the restart looks instantaneous.
     */
    final void restartActivity() {
        Intent intent = getIntent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        finish();
        overridePendingTransition(0, 0);
        startActivity(intent);
    }

    private void goToToday () {
        // Reuses the calendar's own temporary Calendar object, set to the current time, as the
        // goTo target.
        calendarView.getTempDate().setTimeInMillis(System.currentTimeMillis());
        calendarView.goTo(calendarView.getTempDate(), true, true, true);
    }

    /**
     * loadAd is asynchronous, so this does nothing until an ad has been requested and has finished
     * loading.
     */
    public void showInterstitialAd () {
        if(interstitialAd != null){
            if(interstitialAd.isLoaded())
                interstitialAd.show();
        }
    }

    /**
     * Stores the start date under keyPrefix + "dateToStart", so each shift keeps its own. apply
     * updates the in-memory preferences at once and writes to disk in the background.
     */
    void saveDateForStart (long date) {
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(keyPrefix + "dateToStart", date);
        editor.apply();
    }

    @Override
    public void onDialogClosed(DialogFragment dialogFragment) {
        // Branches on the fragment tag given when the dialog was shown; any other tag is ignored.
        if(dialogFragment.getTag().equals("DateForStartDialogFragment")){
            long tempDate = 0;
            Bundle bundle = dialogFragment.getArguments();
            // Without arguments the start date becomes 0. The value is persisted before the
            // calendar and widgets are refreshed, so readers of the same preferences see it.
            if(bundle != null) tempDate = bundle.getLong("longForDate");
            saveDateForStart(tempDate);
            calendarView.setDateForStart(tempDate);
            updateWidgets();
        } else if(dialogFragment.getTag().equals("ResetSettingsDialogFragment")){
            // resetSettings restarts the activity, and the widget refresh and alarm shutdown
            // follow so they also reflect the cleared preferences.
            resetSettings();
            updateWidgets();
            turnOffAllAlarms();
        } else if(dialogFragment.getTag().equals("CustomDatePickerDialog")){
            CustomDatePickerDialog fragment = (CustomDatePickerDialog) dialogFragment;
            // DatePicker months are zero-based, matching GregorianCalendar, so the values pass
            // through unchanged.
            GregorianCalendar gregorianCalendar = new GregorianCalendar(fragment.datePicker.getYear(),
                    fragment.datePicker.getMonth(), fragment.datePicker.getDayOfMonth());
            calendarView.goTo(gregorianCalendar, true, true, true);
        }
    }

    @Override
    public void onDialogDismissed(DialogFragment dialogFragment) {}

    /**
     * Each flag defaults to false when absent, so a fresh or reset shift starts with no alarms.
     */
    void loadAlarmSettings (SharedPreferences pref) {
        dayShiftForAlarm = pref.getBoolean(keyPrefix + "day_shift_for_alarm", false);
        eveningShiftForAlarm = pref.getBoolean(keyPrefix + "evening_shift_for_alarm", false);
        nightShiftForAlarm = pref.getBoolean(keyPrefix +"night_shift_for_alarm", false);
        offShiftForAlarm = pref.getBoolean(keyPrefix + "off_shift_for_alarm", false);
    }

    public void saveBackgroundBitmap (Bitmap bitmap) {
        // BackgroundSaver runs on a new thread, keeping its work off the main thread. The bitmap
        // is already in backgroundStore, so the screen does not wait for it.
        new Thread(new BackgroundSaver(this, bitmap))
                .start();
    }

    public void showDateForStartDialog (Calendar calendar) {
        Bundle bundle = new Bundle();
        // The candidate date travels to the dialog as epoch milliseconds under "longForDate", the
        // same key onDialogClosed reads back.
        bundle.putLong("longForDate", calendar.getTimeInMillis());
        DialogFragment dateForStartDialogFragment = new DateForStartDialogFragment();
        dateForStartDialogFragment.setArguments(bundle);
        dateForStartDialogFragment.show(getFragmentManager(), "DateForStartDialogFragment");
    }

    public void showResetSettingsDialog () {
        DialogFragment resetSettingsDialogFragment = new ResetSettingsDialogFragment();
        resetSettingsDialogFragment.show(getFragmentManager(), "ResetSettingsDialogFragment");
    }

    /**
     * Clears every preference except the launch counter and the last ad time. Keeping those two
     * stops a reset from restarting the ad schedule. Does nothing, including no restart, when
     * preferences is null.
     */
    public void resetSettings() {
        if (preferences != null) {
            int onCreateCall = preferences.getInt("onCreate", 1);
            long previousAddShow = preferences.getLong("previous_add_shown", 0);
            SharedPreferences.Editor editor = preferences.edit();
            editor.clear();
            editor.putInt("onCreate", onCreateCall);
            editor.putLong("previous_add_shown", previousAddShow);
            editor.apply();
            restartActivity();
        }
    }

    /**
     * Stream for the picked image. It is opened twice in onActivityResult: once to read the size,
     * once to decode.
     */
    private InputStream is;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Reacts only to the gallery pick started by pickBackgroundImage under request code 1338,
        // and only when the user confirmed a choice.
        if(requestCode == 1338
                && resultCode == RESULT_OK) {
            Uri pickedImage = intent.getData();
            if(pickedImage != null){
                try {
                    is = getContentResolver().openInputStream(pickedImage);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    return;
                }

                BitmapFactory.Options bmOptions = new BitmapFactory.Options();
                // With inJustDecodeBounds set, decodeStream reads only the image dimensions into
                // outWidth and outHeight and allocates no pixels. The stream is then used up,
                // which is why it is closed and reopened before the real decode.
                bmOptions.inJustDecodeBounds = true;
                BitmapFactory.decodeStream(is, null, bmOptions);

                int pictureHeight = bmOptions.outHeight;
                int pictureWidth = bmOptions.outWidth;
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                int displayWidth = drawerLayout.getWidth();
                int displayHeight = drawerLayout.getHeight();

                // The sample size is a power of two and keeps doubling while both the scaled
                // height and the scaled width exceed the drawer size. For example, a 4000 wide by
                // 3000 high image on a 1080 by 1920 drawer stops at 2, because 3000 / 2 = 1500 is
                // no longer above 1920. It then decodes at 2000 by 1500.
                sampleSize = 1;

                if (pictureHeight > displayHeight
                        || pictureWidth > displayWidth) {
                    while ((pictureHeight / sampleSize) > displayHeight
                            && (pictureWidth / sampleSize) > displayWidth) {
                        sampleSize *= 2;
                    }
                }

                bmOptions.inJustDecodeBounds = false;
                bmOptions.inSampleSize = sampleSize;

                try {
                    is = getContentResolver().openInputStream(pickedImage);
                } catch (Exception e) {
                    Log.e("BITMAP", "Decoding Bitmap", e);
                }

                Bitmap mBitmap = BitmapFactory.decodeStream(is, null, bmOptions);

                try {
                    is.close();
                } catch (IOException e) {
                    Log.i("STREAM", " can not close stream");
                }

                // The bitmap is held in the application-wide PictureHolder so onResume can use it
                // after the activity is recreated.
                backgroundStore.setBitmap(mBitmap);
                saveBackgroundBitmap(mBitmap); // new Thread is inside this method

                SharedPreferences.Editor editor = preferences.edit();
                // Marks this shift as using a custom background. onResume checks this flag.
                editor.putBoolean(keyPrefix + "standard_background", false);
                editor.apply();
            } else {
                Log.e("Uri!!!", "uri is null");
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The drawer toggle must see configuration changes so its indicator matches the new
        // orientation or size.
        drawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_main);
        // The Application context is used, so this instance does not hold on to the activity.
        preferences = PreferenceManager.getDefaultSharedPreferences(getApplication());
        if (preferences != null) {
            keyPrefix = nullToEmpty(preferences.getString("shift_code_name", null));
        }
        if(savedInstanceState != null){
            // restore the start date from the saved state
            dateForStart = savedInstanceState.getLong("date_for_bundle");
        }
        calendarView = (CalendarView)findViewById(R.id.calendar);
        drawerLayout = (DrawerLayout)findViewById(R.id.drawer_layout);
        drawerList = (ListView)findViewById(R.id.left_drawer);
        // The toggle handles the home button and drawer open and close events. It must be created
        // before setDrawerListener and before onPostCreate calls syncState.
        drawerToggle = new DrawerToggle(this, MyActivity.this, drawerLayout, R.string.drawer_open, R.string.drawer_close);
        drawerLayout.setScrimColor(getResources().getColor(R.color.semi_silver));
        actionBar = getActionBar();
        drawerLayout.setDrawerListener(drawerToggle);
        if(preferences != null) {
            loadAlarmSettings(preferences);
            // start the alarm resolver when any shift alarm is enabled
            if(dayShiftForAlarm || eveningShiftForAlarm || nightShiftForAlarm || offShiftForAlarm){
                Intent intent = new Intent(getApplicationContext(), AlarmResolverService.class);
                // AlarmResolverService is started on every launch while any alarm is enabled.
                startService(intent);
            }
        }
        // Runs on every onCreate, including restarts from restartActivity and configuration
        // changes, so each of these counts as a launch.
        showAdIfDue();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.mainmenu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The drawer toggle consumes the home button first. Menu items are dispatched only when it
        // returns false, and unknown ids go to the superclass.
        if(!drawerToggle.onOptionsItemSelected(item)) {
            switch (item.getItemId()) {
                case R.id.settings:
                    Intent intent = new Intent(this,
                            PreferenceScreen.class);
                    startActivity(intent);
                    break;
                case R.id.alarm:
                    Intent intent_alarm = new Intent(this,
                            AlarmActivity.class);
                    startActivity(intent_alarm);
                    break;
                case R.id.today:
                    goToToday();
                    break;
                case R.id.search_for_date:
                    showDatePickerDialog();
                    break;
                case R.id.reset_settings:
                    showResetSettingsDialog();
                    break;
                case R.id.my_background:
                    pickBackgroundImage(); // will be handled in onActivityResult method
                    break;
                case R.id.create_custom:
                    startActivity(new Intent(this, CustomShiftPatternActivity.class));
                    break;
                case R.id.help_activity:
                    startActivity(new Intent(this, HelpActivity.class));
                    break;
                case R.id.remove_ads:
                    Intent donationVersionIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(
                            "market://details?id=com.example.shift_work_schedule_donation"));
                    // Opening the store listing throws ActivityNotFoundException when no app
                    // handles the market URI, so the user gets a toast instead.
                    try {
                        startActivity(donationVersionIntent);
                    } catch (ActivityNotFoundException anf) {
                        Toast.makeText(this, getString(R.string.more_apps_activity_find_my_apps),
                                Toast.LENGTH_LONG).show();
                    }
                    break;
                case R.id.more_apps:
                    startActivity(new Intent(this, MoreAppsActivity.class));
                    break;
                default:
                    return super.onOptionsItemSelected(item);
            }
        }
        return true;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Syncs the drawer indicator with the drawer state once the activity has restored it.
        drawerToggle.syncState();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // If the nav drawer is open, hide action items related to the content view
        boolean drawerOpen = drawerLayout.isDrawerOpen(drawerList);
        // onPrepareOptionsMenu runs again after invalidateOptionsMenu, so visibility tracks the
        // drawer state.
        menu.findItem(R.id.search_for_date).setVisible(!drawerOpen);
        menu.findItem(R.id.today).setVisible(!drawerOpen);
        menu.findItem(R.id.alarm).setVisible(!drawerOpen);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (preferences == null) {
            preferences = PreferenceManager.getDefaultSharedPreferences(this);
        }
        //name for action bar
        String nameOfShift = getResources().getString(R.string.shift_name_1);
        // The title shows the active shift's custom name. The "" and "1" to "4" cases mirror the
        // keyPrefix values. Any other code leaves the first shift's default string.
        switch (preferences.getString("shift_code_name", "")) {
            case "":
                nameOfShift = preferences.getString("first_shift_s_name", getResources().getString(R.string.shift_name_1));
                break;
            case "1":
                nameOfShift = preferences.getString("second_shift_s_name", getResources().getString(R.string.shift_name_2));
                break;
            case "2":
                nameOfShift = preferences.getString("third_shift_s_name", getResources().getString(R.string.shift_name_3));
                break;
            case "3":
                nameOfShift = preferences.getString("fourth_shift_s_name", getResources().getString(R.string.shift_name_4));
                break;
            case "4":
                nameOfShift = preferences.getString("fifth_shift_s_name", getResources().getString(R.string.shift_name_5));
                break;
        }
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            setTitle(nameOfShift);
        }
        // Drawer rows follow a fixed order, first to fifth shift, each falling back to its default
        // string resource.
        shiftNames = new String[]{preferences.getString("first_shift_s_name", getString(R.string.shift_name_1)),
                preferences.getString("second_shift_s_name", getString(R.string.shift_name_2)),
                preferences.getString("third_shift_s_name", getString(R.string.shift_name_3)),
                preferences.getString("fourth_shift_s_name", getString(R.string.shift_name_4)),
                preferences.getString("fifth_shift_s_name", getString(R.string.shift_name_5))
        };
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this,
                R.layout.drawer_list_item, shiftNames);
        drawerList.setAdapter(adapter);
        drawerList.setOnItemClickListener(new DrawerItemClickListener(this));
        backgroundStore = ((MyApplication) getApplication()).getPictureHolder();
        // load date for start
        dateForStart = preferences.getLong(keyPrefix + "dateToStart", 0);
        calendarView.setDateForStart(dateForStart);
        calendarView.setDateTappedListener(new CalendarDateTapListener(this));
        // Shows the built-in background when this shift uses it, or when its custom image is no
        // longer in memory. In the second case the flag is reset to true, so the toast asking for
        // a new picture appears only once.
        if(preferences.getBoolean(keyPrefix + "standard_background", true)){
            drawerLayout.setBackgroundResource(R.drawable.clean_small);
        } else {
            Bitmap b = backgroundStore.getBitmap();
            if (b == null) {
                drawerLayout.setBackgroundResource(R.drawable.clean_small);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putBoolean(keyPrefix + "standard_background", true);
                editor.apply();
                Toast.makeText(this, R.string.pick_picture_from_gallery,
                        Toast.LENGTH_LONG).show();
            } else {
                BackgroundDrawable bitmapDrawable =
                        new BackgroundDrawable(b);
                drawerLayout.setBackgroundDrawable(bitmapDrawable);
            }
        }
        // A custom pattern stores its length under "Array length" and one color index per day
        // under "Array Value" plus the index, each defaulting to 4. A length of 0 means no pattern
        // was saved, so the flag is cleared and the user is asked to make one.
        boolean custom = preferences.getBoolean(keyPrefix + "custom pattern", false);
        if(custom){
            int arrayLength = preferences.getInt(keyPrefix + "Array length", 0);
            if(arrayLength > 0) {
                int[] colorsOfShifts = new int[arrayLength];
                for(int o = 0; o < arrayLength; ++o){
                    colorsOfShifts[o] = preferences.getInt(keyPrefix + "Array Value" + o, 4);
                }
                calendarView.setColorsOfDay(colorsOfShifts);
                calendarView.setCustom(true);
            } else {
                Toast.makeText(this, R.string.make_pattern, Toast.LENGTH_LONG).show();
                SharedPreferences.Editor editor = preferences.edit();
                editor.putBoolean(keyPrefix + "custom pattern", false);
                editor.apply();
            }
        } else {
            // Built-in patterns are chosen by a number stored as a string, defaulting to "2", and
            // parsed with Integer.parseInt.
            int methodKey = Integer.parseInt(preferences.getString(keyPrefix + "algorithm", "2"));
            calendarView.setMethodNumber(methodKey);
            calendarView.setCustom(false);
        }
        // The first day of the week is also stored as a string, defaulting to "2", which matches
        // Calendar.MONDAY.
        int intKey = Integer.parseInt(preferences.getString(keyPrefix + "selectedDay", "2"));
        calendarView.setFirstDayOfWeek(intKey);
        // Colors are ARGB ints. Defaults whose alpha byte is 0, such as 0x00FFFFFF and 0x00000000,
        // draw nothing.
        int pickedDayColorKey = preferences.getInt(keyPrefix + "picked_day_color", 0x00FFFFFF);
        calendarView.setPickedColor(pickedDayColorKey);
        int dayColorKey = preferences.getInt(keyPrefix + "day_shift_color", 0x66FFFFEE);
        calendarView.setDayColor(dayColorKey);
        int eveningColorKey = preferences.getInt(keyPrefix + "evening_shift_color", 0xBB053511);
        calendarView.setEveningColor(eveningColorKey);
        int nightColorKey = preferences.getInt(keyPrefix + "night_shift_color", 0xBB000025);
        calendarView.setNightColor(nightColorKey);
        int offColorKey = preferences.getInt(keyPrefix + "off_shift_color", 0x00000000);
        calendarView.setOffColor(offColorKey);
        int focusedDateKey = preferences.getInt(keyPrefix + "focused_date_color", Color.WHITE);
        calendarView.setFocusedMonthDateColor(focusedDateKey);
        int unfocusedDateKey = preferences.getInt(keyPrefix + "unfocused_date_color", 0x66FFFFFF);
        calendarView.setUnfocusedMonthDateColor(unfocusedDateKey);
        boolean weekKey = preferences.getBoolean(keyPrefix + "showWeek", false);
        calendarView.setShowWeekNumber(weekKey);
        String offLetterKey = preferences.getString(keyPrefix + "first_letter_off", getString(R.string.w));
        calendarView.setOffLetter(offLetterKey);
        String dayLetterKey = preferences.getString(keyPrefix + "first_letter_day", getString(R.string.d));
        calendarView.setDayLetter(dayLetterKey);
        String eveningLetterKey = preferences.getString(keyPrefix + "first_letter_evening", getString(R.string.e));
        calendarView.setEveningLetter(eveningLetterKey);
        String nightLetterKey = preferences.getString(keyPrefix + "first_letter_night", getString(R.string.n));
        calendarView.setNightLetter(nightLetterKey);
        boolean showLettersKey = preferences.getBoolean(keyPrefix + "show_letters", false);
        calendarView.setShowLetters(showLettersKey);
    }

    @Override
    public void setTitle(CharSequence title) {
        // Also keeps the title in the title field. The super implementation is not called, so only
        // the action bar shows it.
        this.title = title;
        if (actionBar != null) {
            actionBar.setTitle(this.title);
        }
    }
}
