/*
 * Runs the main shift calendar screen. It sets up a toolbar and navigation drawer, reads the
 * selected schedule code from shared preferences, rebuilds CalendarSettings from it and pushes
 * them into the CalendarView. Preferences carry the state: onResume and onSchedulesChanged reread
 * "shift_code_name", then reload settings, check alarms, apply the background and set the title,
 * in that order. Remote config flags decide which prompts onCreate shows and which menu items are
 * visible. Billing clients are built on demand for buying and verifying, with this activity as
 * their update listener. Day taps arrive through onDateChosen, and applyShiftPattern stores a new
 * pattern and start, drops overrides from that start onward and reloads.
 */
package com.telreno.shifts.calendar

import alarms.AlarmScheduler
import com.telreno.shifts.utils.analytics.Analytics
import com.telreno.shifts.utils.image.BackgroundPictureManager
import com.telreno.shifts.utils.NotificationUpdater
import android.app.Activity
import android.app.DatePickerDialog
import android.app.NotificationManager
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.PowerManager
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import app.calendar.CalendarUriObserver
import androidx.preference.PreferenceManager
import com.telreno.shifts.AlarmsSetterActivity
import com.telreno.shifts.CustomShiftPatternActivity
import com.telreno.shifts.HelpActivity
import com.telreno.shifts.R
import com.telreno.shifts.drawer.DrawerFragment
import com.telreno.shifts.settings.SettingsActivity
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.google.android.play.core.review.ReviewManagerFactory
import app.media.metadata.MetadataDecoder
import ui.dialog.NewCalendarDialog
import ui.dialog.RateAppDialog
import ui.dialog.TaskCalendarDialog
import app.font.ShiftPatternStore
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import logging.ErrorLogger
import prefs.PackageUtils
import org.koin.android.ext.android.inject
import purchase.RemoveAdsConnectionListener
import app.remoteconfig.RemoteConfigManager
import app.calendar.ResetPreferencesReceiver
import shiftcalendar.CalendarEventHandler
import shiftcalendar.CalendarStateListener
import app.calendar.CalendarDateSetListener
import shiftcalendar.DateTappedListener
import app.calendar.DayClickListener
import app.calendar.DayShiftFragment
import app.calendar.MultiTaskCallback
import shiftcalendar.RefreshAdsRunnable
import shiftcalendar.Releasable
import app.calendar.ResetSchedulesFragment
import calendar.DrawerListener
import app.ui.LogUtils
import verification.PurchaseVerifier
import java.util.Collections
import java.util.TimeZone

class CalendarActivity : AppCompatActivity(), DayClickListener, Releasable, CalendarStateListener, PurchasesUpdatedListener, DateTappedListener, DrawerListener, ResetPreferencesReceiver {
    /**
     * Created in onCreate, synced in onPostCreate and told about configuration changes; it is
     * nullable, so every use goes through a safe call.
     */
    var drawerToggle: ActionBarDrawerToggle? = null
    var calendar: CalendarView? = null
    var drawerLayout: DrawerLayout? = null
    var drawer: DrawerFragment? = null
    private var toolbar: Toolbar? = null
    /**
     * Prefix for per-schedule preference keys. onCreate, onResume and onSchedulesChanged reread it
     * from "shift_code_name".
     */
    var shiftCodeName : String? = null
    /**
     * Only loadShiftSettings assigns this. onResume reads calendarSettings.primary after
     * loadShiftSettings, and reading it before the first load throws
     * UninitializedPropertyAccessException.
     */
    lateinit var calendarSettings: CalendarSettings
    /**
     * Each startPurchase or verifyPurchase call replaces this with a newly built client.
     */
    var biliClient: BillingClient? = null
    val notificationManager: NotificationManager by inject()
    private val backgroundPictureManager: BackgroundPictureManager by inject()
    private val remoteConfigManager: RemoteConfigManager by inject()
    val preferenceManager: SharedPreferences by inject()
    private val powerManager: PowerManager by inject()
    val analytics: Analytics by inject()
    /**
     * Holds the background image subscriptions; onStop clears it, which disposes any load still
     * running.
     */
    val disposables: CompositeDisposable = CompositeDisposable()

    /**
     * A field initializer because registerForActivityResult must be called before the activity is
     * started. The my_background menu item launches it, and the picked result goes to
     * CalendarUriObserver.
     */
    private val launcher = registerForActivityResult(PickSinglePhotoContract(), CalendarUriObserver(this))


    override fun onCreate(savedInstanceState:Bundle?){
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main_calendar)

        shiftCodeName = preferenceManager.getString("shift_code_name", null).orEmpty()
        calendar = findViewById(R.id.calendar)
        drawerLayout = findViewById(R.id.drawer_layout)
        // The drawer is a fragment declared in the layout, so it is looked up by id rather than
        // added here.
        drawer = supportFragmentManager.findFragmentById(R.id.drawer) as DrawerFragment?
        toolbar = findViewById(R.id.toolbar)
        // supportActionBar stays null until a toolbar is set, so this must run before the apply
        // block below.
        setSupportActionBar(toolbar)
        supportActionBar?.apply {
            setDisplayShowTitleEnabled(false)
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
        }

        // The toggle is built without the toolbar, so onOptionsItemSelected opens the drawer
        // itself when home is pressed.
        drawerToggle = ActionBarDrawerToggle(this, drawerLayout,
            R.string.drawer_open, R.string.drawer_close)
       drawerLayout?.addDrawerListener(drawerToggle!!)

        // "onCreate" holds an open count that defaults to 1. It is read, never incremented, here
        // and compared against the remote rating thresholds.
        val calendarOpenedBefore = preferenceManager.getInt("onCreate", 1)

        // Prompts only when the count hits a threshold not already stored in "rating.prompted.at".
        // The count is saved before any dialog shows, so a recreation at the same count skips the
        // prompt. Example: count 2, threshold 2, stored 0 gives a prompt and stores 2; the next
        // onCreate with count 2 is skipped.
        if (shouldShowRating(calendarOpenedBefore) && getSharedPreferences(PackageUtils.getPreferencesName(this), 0).getInt("rating.prompted.at", 0) != calendarOpenedBefore) {
            getSharedPreferences(PackageUtils.getPreferencesName(this), 0).edit().putInt("rating.prompted.at", calendarOpenedBefore).apply()


            // If remote config fails, this falls back to true, so the Play in-app review flow is
            // the default path.
            val showGooglePlayRating = try {
                remoteConfigManager.client.getBoolean("SHOW_GOOGLE_RATING")
            } catch (t: Throwable) {
                ErrorLogger.warn(t, "Failed to fetch SHOW_GOOGLE_RATING")
                true
            }


            if (showGooglePlayRating) {
                try {
                    val context = applicationContext ?: this
                    val reviewManager = ReviewManagerFactory.create(context)
                    // MultiTaskCallback gets the review manager, the activity and the open count
                    // once the review request completes.
                    reviewManager.requestReviewFlow().addOnCompleteListener(MultiTaskCallback(reviewManager, this, calendarOpenedBefore, 0))
                } catch (e: Exception) {
                    ErrorLogger.error(e, "Something wrong with google review dialog")
                }
            } else {
                // In-app fallback: shown only while "app.rate.dialog" is true, no bad rating is
                // recorded and no "rate_app" fragment is attached yet. commitAllowingStateLoss
                // avoids an exception if state was already saved.
                if (LogUtils.readBoolean(this, 0, "app.rate.dialog", true)
                    && !LogUtils.readBoolean(this, 0, "bad.rate.dialog", false) && supportFragmentManager.findFragmentByTag("rate_app") == null
                ) {
                    val transaction = supportFragmentManager.beginTransaction()
                    transaction.add(0, RateAppDialog(), "rate_app")
                    transaction.commitAllowingStateLoss()
                }
            }
        }
        // Both link flags fall back to false, so without remote config neither calendar dialog
        // appears.
        val newCalendarLink = try {
            remoteConfigManager.client.getBoolean("SHOW_NEW_CALENDAR_LINK")
        } catch (t: Throwable) {
            ErrorLogger.warn(t, "Failed to fetch SHOW_NEW_CALENDAR_LINK")
            false
        }
        val taskCalendarLink = try {
            remoteConfigManager.client.getBoolean("SHOW_TASK_CALENDAR_LINK")
        } catch (t: Throwable) {
            ErrorLogger.warn(t, "Failed to fetch SHOW_TASK_CALENDAR_LINK")
            false
        }
        if (newCalendarLink || taskCalendarLink ) {
            val calendarOpenedBefore = preferenceManager.getInt("onCreate", 1)

            // Skipped when this open count is a rating threshold, so the calendar dialogs never
            // compete with the rating prompt. The new-calendar dialog takes priority over the
            // task-calendar dialog.
            if (!LogUtils.readBoolean(this, 0, "bad.rate.dialog", false) && !shouldShowRating(calendarOpenedBefore)) {
                if (newCalendarLink && LogUtils.readBoolean(this, 0, "new.cal.dialog", true)) {
                    val fragmentManager = supportFragmentManager
                    val transaction = fragmentManager.beginTransaction()
                    transaction.add(0, NewCalendarDialog())
                    transaction.commitAllowingStateLoss()
                } else if (taskCalendarLink && LogUtils.readBoolean(this, 0, "task.cal.dialog", true)) {
                    val fragmentManager = supportFragmentManager
                    val transaction = fragmentManager.beginTransaction()
                    transaction.add(0, TaskCalendarDialog())
                    transaction.commitAllowingStateLoss()
                }

            }
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // The rate item shows from the tenth open onward unless a bad rating was recorded.
        // Example: count 9 hides it, count 10 shows it.
        val openCount = preferenceManager.getInt("onCreate", 1)
        if ( openCount >= 10 && !LogUtils.readBoolean(this, 0, "bad.rate.dialog", false)) {
            menu.findItem(R.id.rate_app).isVisible = true
        } else {
            menu.findItem(R.id.rate_app).isVisible = false
        }
        // Hidden once "purchase.done" is stored, so revokePurchase calls invalidateOptionsMenu to
        // bring it back.
        menu.findItem(R.id.remove_ads).isVisible = !LogUtils.readBoolean(this, 0, "purchase.done", false)
        // Hidden when the flag can't be fetched.
        menu.findItem(R.id.open_new_calendar).isVisible = try {
                remoteConfigManager.client.getBoolean("SHOW_NEW_CALENDAR_MENU_LINK")
        } catch (t: Throwable) {
            ErrorLogger.warn(t, "Failed to fetch SHOW_NEW_CALENDAR_MENU_LINK")
            false
        }
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // Runs after the restore so the hamburger icon matches the drawer's restored open or
        // closed state.
        drawerToggle?.syncState()

    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        drawerToggle?.onConfigurationChanged(newConfig)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.main, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            drawerLayout?.openDrawer(GravityCompat.START)
            return true
        } else if (item.itemId == R.id.settings) {
            analytics.logEvent("MenuSettings", null)
            val intent = Intent(this, SettingsActivity::class.java)
            startActivity(intent)
            return true
        }else if(item.itemId == R.id.reset_settings){
            // The tag check stops repeated taps from stacking several reset fragments.
            if (supportFragmentManager.findFragmentByTag("reset_schedules") == null) {
                val fragmentManager = supportFragmentManager
                val transaction = fragmentManager.beginTransaction()
                transaction.add(0, ResetSchedulesFragment() ,"reset_schedules")
                transaction.commitAllowingStateLoss()
            }
            return true
        } else if (item.itemId == R.id.my_background) {
            // PickSinglePhotoContract takes no input here; the chosen picture goes to
            // CalendarUriObserver.
            launcher.launch(null)
            return true
        } else if (item.itemId == R.id.create_custom) {
            analytics.logEvent("MenuCustomPattern", null)
            val intent = Intent(this, CustomShiftPatternActivity::class.java)
            startActivity(intent)
            return true
        } else if (item.itemId == R.id.help_activity) {
            analytics.logEvent("MenuHelpScreen", null)
            val intent = Intent(this, HelpActivity::class.java)
            startActivity(intent)
            return true
        } else if (item.itemId == R.id.remove_ads) {
            analytics.logEvent("RemoveAddsInAppMenu", null)
            startPurchase()
            return true
        } else if (item.itemId == R.id.privacy_policy) {
            analytics.logEvent("MenuPrivacyPolicy", null)

            val url = getString(R.string.privacy_policy)
            val i = Intent(Intent.ACTION_VIEW)
            i.data = Uri.parse(url)
            startActivity(i)
            return true
        }else if(item.itemId == R.id.search_for_date){
            // The picker opens on today's date, and CalendarDateSetListener receives the chosen
            // date with this activity.
            val mCalendar = java.util.Calendar.getInstance()

            DatePickerDialog(this, CalendarDateSetListener(mCalendar, this),
                mCalendar[java.util.Calendar.YEAR], mCalendar[java.util.Calendar.MONTH], mCalendar[java.util.Calendar.DAY_OF_MONTH]).show()
            return true
        }else if (item.itemId == R.id.today) {
            val shiftsCalendar = calendar
            // The view's tempDate is set to now and reused as the goTo target.
            shiftsCalendar?.tempDate?.timeInMillis = System.currentTimeMillis()
            shiftsCalendar?.goTo(shiftsCalendar.tempDate, true, true)
            return true
        } else if (item.itemId == R.id.alarm) {
            analytics.logEvent("MenuAlarms", null)
            startActivity(Intent(this, AlarmsSetterActivity::class.java))
            return true
        } else if (item.itemId == R.id.rate_app) {
            analytics.logEvent("MenuRateApp", null)
            val fragmentManager = supportFragmentManager
            val transaction = fragmentManager.beginTransaction()
            transaction.add(0, RateAppDialog(), "rate_app")
            transaction.commitAllowingStateLoss()
            return true
        } else if (item.itemId == R.id.share_app) {
            analytics.logEvent("MenuShareApp", null)
            val intent = Intent().setAction(Intent.ACTION_SEND)
            // The calling package goes under both the androidx and the older support keys, so a
            // receiver reading either one finds it.
            intent.putExtra("androidx.core.app.EXTRA_CALLING_PACKAGE", packageName)
            intent.putExtra("android.support.v4.app.EXTRA_CALLING_PACKAGE", packageName)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
            // Walk the context wrappers to find the calling activity
            var context: Context = this
            var activity: Activity? = null
            while (context is ContextWrapper) {
                if (context is Activity) {
                    activity = context
                    break
                }
                context = context.baseContext
            }
            // Since this is both a ContextWrapper and an Activity, the loop above stops on its
            // first pass and this branch always runs.
            if (activity != null) {
                val componentName: ComponentName = activity.componentName
                intent.putExtra("androidx.core.app.EXTRA_CALLING_ACTIVITY", componentName)
                intent.putExtra("android.support.v4.app.EXTRA_CALLING_ACTIVITY", componentName)
            }
            intent.setType("text/plain")
            val text = getText(R.string.share_app_title)
            intent.putExtra(
                Intent.EXTRA_TEXT,
                ("http://play.google.com/store/apps/details?id=" + this.packageName) as CharSequence
            )
            intent.setAction(Intent.ACTION_SEND)
            // Any stream extra, clip data and read-URI grant flag are dropped, so only plain text
            // is shared and no URI permission is granted.
            intent.removeExtra(Intent.EXTRA_STREAM)
            intent.clipData = null
            intent.flags = intent.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION.inv()
            startActivity(
                Intent.createChooser(
                    intent,
                    text,
                    null
                )
            )
            return true
        }else if(item.itemId == R.id.open_new_calendar){
            analytics.logEvent("MenuNewCalendarOpened", null)
            // The market: scheme targets the Play Store app. With no handler,
            // ActivityNotFoundException is reported and the https page opens instead.
            try {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=com.telreno.shiftwork")
                    )
                )
            } catch (e: ActivityNotFoundException) {
                ErrorLogger.report(e)
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=com.telreno.shiftwork")
                    )
                )
            }
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * True when the open count equals either remote threshold, which default to 2 and 3 on
     * failure. Example: count 3 with config unavailable: 3 != 2, then 3 == 3, so true. The Long
     * thresholds are truncated with toInt.
     */
    fun shouldShowRating(calendarOpenedBefore: Int): Boolean {

        val  ratingCount = try {
            remoteConfigManager.client.getLong("RATING_SHOW")
        } catch (t: Throwable) {
            ErrorLogger.warn(t, "Failed to fetch RATING_SHOW")
            2L
        }
        if (calendarOpenedBefore == ratingCount.toInt()) {
            return true
        }

        val  ratingCount2 = try {
            remoteConfigManager.client.getLong("RATING_SHOW_TWO")
        } catch (t: Throwable) {
            ErrorLogger.warn(t, "Failed to fetch RATING_SHOW_TWO")
            3L
        }

        return calendarOpenedBefore == ratingCount2.toInt()
    }

    override fun onDateChosen(dateEpoch: Long) {
        // Today's epoch day is taken in the default time zone. The notification is refreshed only
        // when the tapped day is today or tomorrow; with today at 19000, a tap on 19001 refreshes
        // and a tap on 19002 does not.
        val todayEpochDay = MetadataDecoder.toEpochDay(System.currentTimeMillis(), TimeZone.getDefault())
       reloadSchedule(dateEpoch == todayEpochDay || dateEpoch == todayEpochDay + 1L)
        // A tap opens the day dialog unless "lock screen clicks" is on; a day changed from the
        // open dialog comes back here while it is still shown, so no second one is added.
        if (!preferenceManager.getBoolean("lock_screen_clicks", false)
            && supportFragmentManager.findFragmentByTag("day_shift_dialog") == null) {
            // The dialog gets both the start of that day in the system zone as millis and the raw
            // epoch day.
            val dayMillis = java.time.LocalDate.ofEpochDay(dateEpoch)
                .atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli()
            val dialog = DayShiftFragment()
            dialog.arguments = Bundle().apply {
                putLong("dayMillis", dayMillis)
                putLong("epochDay", dateEpoch)
            }
            supportFragmentManager.beginTransaction()
                .add(dialog, "day_shift_dialog")
                .commitAllowingStateLoss()
        }
    }

    /**
     * True if any of the six shift kinds is flagged for alarms under the current schedule prefix.
     * As a side effect it schedules alarms when true, which is why onResume calls it without using
     * the result.
     */
    fun hasAlarmShifts(): Boolean {
        val hasAlarmShift = LogUtils.readShiftBoolean(shiftCodeName, "day_shift_for_alarm", preferenceManager, false)
                || LogUtils.readShiftBoolean(shiftCodeName, "evening_shift_for_alarm", preferenceManager, false)
                || LogUtils.readShiftBoolean(shiftCodeName, "night_shift_for_alarm", preferenceManager, false)
                || LogUtils.readShiftBoolean(shiftCodeName, "off_shift_for_alarm", preferenceManager, false)
                || LogUtils.readShiftBoolean(shiftCodeName, "fixed_shift_for_alarm", preferenceManager, false)
                || LogUtils.readShiftBoolean(shiftCodeName, "aft_shift_for_alarm", preferenceManager, false)
        if(hasAlarmShift){
            AlarmScheduler.schedule(this)
        }

        return  hasAlarmShift
    }

    /**
     * A schedule was picked in the drawer: the calendar, title, background, notification and
     * widgets follow the stored primary and secondary schedules.
     */
    override fun onSchedulesChanged(closeDrawer: Boolean) {
        // The schedule code is reread before reloading, so the settings, background and title
        // below all use the newly picked schedule.
        shiftCodeName = preferenceManager.getString("shift_code_name", null).orEmpty()
        reloadSchedule(true)
        applyBackground()
        updateTitle()
        if (closeDrawer) {
            drawerLayout?.closeDrawer(GravityCompat.START)
        }
    }

    /**
     * Always reloads settings and updates widgets. With refreshNotification, an alarm schedule
     * short-circuits: widgets update and the notification step is skipped. Otherwise the
     * notification is rebuilt only if one with NOTIFICATION_ID is currently shown, so none is
     * created anew.
     */
    fun reloadSchedule(refreshNotification: Boolean) {
        loadShiftSettings()
        if(refreshNotification ){
            if (hasAlarmShifts()) {
                widget.WidgetUpdater.updateWidgets(applicationContext)
                return
            }
            notificationManager.activeNotifications.let {nList ->
                for (notification in nList) {
                    if(notification.id == NotificationUpdater.NOTIFICATION_ID){
                        NotificationUpdater(this).initNotification(com.telreno.shifts.utils.NotificationTextCreator(this).makeText())
                        break
                    }
                }
            }
        }
        widget.WidgetUpdater.updateWidgets(applicationContext)
    }

    fun applyBackground(){
        // The standard background is the default. A custom one loads on the io scheduler, is
        // handed to CalendarEventHandler on the main thread, and errors go to ErrorLogger.
        val isStandardBackground = LogUtils.readShiftBoolean(shiftCodeName, "standard_background", preferenceManager, true)
        if(isStandardBackground){
            drawerLayout?.setBackgroundResource(R.drawable.clean_small)
        }else{
            val disposable = backgroundPictureManager.getBackground()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onSuccess = CalendarEventHandler(this, 1), onError = ErrorLogger(3)::accept)
            // Tracked so onStop disposes a load that is still pending.
            disposables.add(disposable)
        }
}

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 2432 is compared against the battery optimization exemption, and success opens the
        // alarm screen.
        if (requestCode == 2432) {
            if (powerManager.isIgnoringBatteryOptimizations(packageName)) {
                analytics.logEvent("ActionDialogWhitelistSuccess",null)
                // Once the exemption is granted, "white.list.dialog.5" is stored as false before
                // the alarm screen opens.
                getSharedPreferences(PackageUtils.getPreferencesName(this), 0).edit().putBoolean("white.list.dialog.5", false).apply()
                analytics.logEvent("MenuAlarms",null)
                val intent = Intent(this, AlarmsSetterActivity::class.java)
                startActivity(intent)
            } else {
                analytics.logEvent("ActionDialogWhitelistFailed",null)
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // 44 matches the request code used for the notification permission request in
        // applyShiftPattern.
        if (requestCode == 44) {
            if (ContextCompat.checkSelfPermission(this, "android.permission.POST_NOTIFICATIONS") == PackageManager.PERMISSION_GRANTED) {
                analytics.logEvent("MainNotificationsGranted",null)
            } else {
                analytics.logEvent("MainNotificationsNotGranted",null)
            }
        }
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
    }

    override fun onStop() {
        // Cleared before super.onStop so no background result is delivered to a stopped activity.
        disposables.clear()
        super.onStop()
    }

    override fun onResume() {
        super.onResume()
        // Order matters here: loadShiftSettings must run before the day-edit hint below reads
        // calendarSettings.primary.
        shiftCodeName =  preferenceManager.getString("shift_code_name", null).orEmpty()
        loadShiftSettings()
        hasAlarmShifts()
        applyBackground()
        updateTitle()
        val dayEditHint = findViewById<View>(R.id.day_edit_hint)
        if(dayEditHint != null) {

            // Hint rules: once dismissed, it stays hidden. If "lock screen clicks" is on, it is
            // dismissed for good. If the primary schedule has no overrides, it shows with an OK
            // button that dismisses it. Otherwise overrides already exist, so it is dismissed.
            if(!LogUtils.readBoolean(this, 0, "day.edit.hint", true)){
                dayEditHint.visibility = View.GONE
            }else if(preferenceManager.getBoolean("lock_screen_clicks", false)){
                getSharedPreferences(PackageUtils.getPreferencesName(this), 0).edit().putBoolean("day.edit.hint", false)
                    .apply()
                dayEditHint.visibility = View.GONE
            }else if(calendarSettings.primary.overrides.dates.isEmpty()){
                dayEditHint.visibility = View.VISIBLE

                findViewById<View>(R.id.day_edit_hint_ok)?.setOnClickListener {
                    getSharedPreferences(PackageUtils.getPreferencesName(this), 0).edit()
                        .putBoolean("day.edit.hint", false).apply()
                    findViewById<View>(R.id.day_edit_hint)?.visibility = View.GONE
                }
            }else{
                getSharedPreferences(PackageUtils.getPreferencesName(this), 0).edit()
                    .putBoolean("day.edit.hint", false)
                    .apply()
                dayEditHint.visibility = View.GONE
            }
        }
        val purchaseDone = LogUtils.readBoolean(this, 0, "purchase.done", false)
        // Resumes verification if a purchase was started but not finished, or finished but still
        // marked as pending verification.
        if(!purchaseDone && LogUtils.readBoolean(this, 0, "purchase.initiated", false)) {
            verifyPurchase(false)
        } else if (purchaseDone && LogUtils.readBoolean(this, 0, "premium.verify.pending", false)) {
            verifyPurchase(false)
        }

    }





    /**
     * Builds a new client with pending one-time purchases enabled and this activity as the update
     * listener. PurchaseVerifier handles the connection result, and fromPref is passed through to
     * it.
     */
    fun verifyPurchase(fromPref: Boolean) {
        val builder = BillingClient.newBuilder(this)
        builder.enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
        builder.setListener(this)
        biliClient = builder.build()
        biliClient!!.startConnection(PurchaseVerifier(this, fromPref, 1))



    }

    /**
     * Works on the activity passed in, not on this. It clears the initiated and pending flags in
     * the default preferences, sets "purchase.done" to false, logs the event and rebuilds the menu
     * so the remove-ads item returns.
     */
    fun revokePurchase(activity: CalendarActivity) {
        activity.refreshAdsOnUi(true)

        PreferenceManager.getDefaultSharedPreferences(activity.applicationContext).edit().putBoolean("purchase.initiated", false).apply()
        PreferenceManager.getDefaultSharedPreferences(activity.applicationContext).edit().remove("premium.verify.pending").apply()
        val wasPurchased = PreferenceManager.getDefaultSharedPreferences(activity.applicationContext).getBoolean("purchase.done", false)

        // The stored purchase flag is read but the revocation always proceeds
        if (wasPurchased || true) {
            PreferenceManager.getDefaultSharedPreferences(activity.applicationContext).edit().putBoolean("purchase.done", false).apply()
          activity.analytics.logEvent("PurchaseRevoked", null)
            activity.invalidateOptionsMenu()
        }
    }

    /**
     * With a null chosenAlgo, the stored pattern is kept and only the start, overrides and reload
     * steps run.
     */
    fun applyShiftPattern(
        dateDay: Long,
        startEpochDay: Long,
        chosenAlgo: String?
    ) {
        if (chosenAlgo != null) {
            analytics.logEvent("SettingsPatternPicked", Collections.singletonMap("pattern", chosenAlgo))
            val editor = preferenceManager.edit()
            // The custom draft is parsed, and a parse failure is swallowed by runCatching, which
            // leaves the stored array as it was. "custom pattern" is set to true either way.
            if (chosenAlgo == "custom") {
                val prefs = preferenceManager
                val prefix = shiftCodeName ?: ""
                var finalPattern: IntArray? = null
                val saved = prefs.getString(prefix + "custom draft", null)
                if (saved != null) {
                    val result = runCatching { ShiftPatternStore.parseIntArray(saved) }.getOrNull()
                    if (result != null) {
                        finalPattern = result
                    }
                }
                if (finalPattern != null) {
                    // Writes the new values into the 365 slots and removes stale slots past the
                    // new length. Example: old length 10, new length 7 writes slots 0 to 6 and
                    // removes slots 7 to 364, including 7 to 9.
                    for (i in 0 until 365) {
                        if (i < finalPattern.size) {
                            editor.putInt("${prefix}Array Value$i", finalPattern[i])
                        } else {
                            editor.remove("${prefix}Array Value$i")
                        }
                    }
                    editor.putInt("${prefix}Array length", finalPattern.size)
                    editor.remove(prefix + "custom draft")
                }
                editor.putBoolean(shiftCodeName + "custom pattern", true)
            } else {
                editor.putString(shiftCodeName + "algorithm", chosenAlgo)
                editor.putBoolean(shiftCodeName + "custom pattern", false)
            }
            editor.apply()
        }
        // Any open day dialog is dismissed, because its content no longer matches the new pattern.
        val dialog = supportFragmentManager.findFragmentByTag("day_shift_dialog") as? androidx.fragment.app.DialogFragment
        dialog?.dismiss()
        analytics.logEvent("CalendarPatternStartSet", null)
        // Overrides live in a separate "shift_overrides" file keyed "<code>:<epochDay>". For code
        // "A" and start 19000, "A:18999" is kept, "A:19000" is removed and "B:19005" is untouched;
        // keys with a non-numeric suffix are kept.
        val overridesPrefs = getSharedPreferences("shift_overrides", Context.MODE_PRIVATE)
        val allKeys = overridesPrefs.all
        val keyPrefix = "${shiftCodeName ?: ""}:"
        val toRemove = allKeys.keys.filter { key ->
            key != null && key.startsWith(keyPrefix) && run {
                val epoch = key.substring(keyPrefix.length).toLongOrNull() ?: return@run false
                epoch >= startEpochDay
            }
        }
        if (toRemove.isNotEmpty()) {
            val editor = overridesPrefs.edit()
            for (key in toRemove) {
                editor.remove(key)
            }
            editor.apply()
        }
        val removedCount = toRemove.size
        if (removedCount > 0) {
            // The toast appears only when at least one override was removed.
            Toast.makeText(
                this,
                getString(R.string.day_edit_reset_count, removedCount),
                Toast.LENGTH_SHORT
            ).show()
        }

        val editor = preferenceManager.edit()
        val code = shiftCodeName
        // All three keys carry the current schedule prefix, so each schedule keeps its own start.
        editor.putLong(code + "startEpochDay", startEpochDay)
        editor.putLong(code + "startEpochDayFrom", dateDay)
        editor.putLong(code + "dateToStart", dateDay)
        editor.apply()

        // apply() updates the in-memory preferences at once, so loadShiftSettings inside
        // reloadSchedule already sees the values written above.
        reloadSchedule(true)
        val notificationPromptPrefs = getSharedPreferences(PackageUtils.getPreferencesName(this), Context.MODE_PRIVATE)

        // Asked at most once: the flag is cleared before the request. The request itself is made
        // only on API 33 or higher, where the permission exists at runtime; older versions just
        // clear the flag.
        if (notificationPromptPrefs.getBoolean("ask.notif.permission", true)
            && ContextCompat.checkSelfPermission(this, "android.permission.POST_NOTIFICATIONS") != PackageManager.PERMISSION_GRANTED) {
            notificationPromptPrefs.edit().putBoolean("ask.notif.permission", false).apply()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                ActivityCompat.requestPermissions(this, NOTIFICATION_PERMISSIONS, 44)
            }
        }
    }

    fun updateTitle() {
        val shiftId = android.support.v4.media.session.a_2.k(preferenceManager.getString("shift_code_name", ""))
        // The result is matched from 0 to 7 against the stored custom shift names, each falling
        // back to its default string; any other value gets the first default name.
        val title = when (shiftId) {
            0 -> preferenceManager.getString("first_shift_s_name", resources.getString(R.string.shift_name_1))

            1 -> preferenceManager.getString("second_shift_s_name", resources.getString(R.string.shift_name_2))

            2 -> preferenceManager.getString("third_shift_s_name", resources.getString(R.string.shift_name_3))

            3 -> preferenceManager.getString("fourth_shift_s_name", resources.getString(R.string.shift_name_4))

            4 -> preferenceManager.getString("fifth_shift_s_name", resources.getString(R.string.shift_name_5))

            5 -> preferenceManager.getString("six_shift_s_name", resources.getString(R.string.shift_name_6))

            6 -> preferenceManager.getString("seven_shift_s_name", resources.getString(R.string.shift_name_7))

            7 -> preferenceManager.getString("eight_shift_s_name", resources.getString(R.string.shift_name_8))

            else -> resources.getString(R.string.shift_name_1)
        }
       toolbar?.title = title
    }

    fun loadShiftSettings(){
        val prefs = preferenceManager

        // The primary schedule comes from "shift_code_name" and the secondary from
        // "shift_code_name_secondary", which defaults to "88".
        calendarSettings = CalendarSettings(
            CalendarSettings.setupScheduleSettings(
                prefs.getString("shift_code_name", null).orEmpty(),
                prefs,
                (this)
            ),
            CalendarSettings.setupScheduleSettings(
                prefs.getString("shift_code_name_secondary",
                    "88"
                ).orEmpty(),
                prefs,
                (this)
            )
        )

        calendar?.setCalendarSettings(calendarSettings)
        // The listener is set again on every load, along with the new settings.
        calendar?.setDateTappedListener(this)
    }

    fun startPurchase(){
        // "purchase.initiated" is stored before connecting, so onResume can start verification if
        // the purchase flow is interrupted.
        getSharedPreferences(PackageUtils.getPreferencesName(this), 0).edit().putBoolean("purchase.initiated", true).apply()
        val builder = BillingClient.newBuilder(this)
        builder.enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
        builder.setListener(this)
        biliClient = builder.build()
        biliClient!!.startConnection(RemoveAdsConnectionListener(this))
    }

    fun refreshAdsOnUi(justVerify: Boolean){
        // runOnUiThread runs the runnable at once on the UI thread and posts it from any other
        // thread, so this is fine to call from billing callbacks.
        runOnUiThread(RefreshAdsRunnable(this, justVerify, 0))
    }

    companion object {
        @JvmField
        val NOTIFICATION_PERMISSIONS = arrayOf("android.permission.POST_NOTIFICATIONS")
    }

}
