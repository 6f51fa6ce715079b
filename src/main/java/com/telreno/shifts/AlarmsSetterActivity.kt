/*
 * Lets the user set, for each of six shifts, an alarm time and whether that alarm is on. Both
 * values are stored in the default SharedPreferences under keys that start with the current shift
 * code. onCreate binds a row of views for each shift, and refreshAllShiftViews fills those rows
 * from preferences. onClick sends time-button taps to a TimePickerDialog and checkbox toggles to
 * an enable or disable path, but first checks that exact-alarm and notification permissions allow
 * an alarm to be turned on. onResume reloads the background and the rows, and may show one dialog
 * that points at the first setting that can keep alarms from firing.
 */
package com.telreno.shifts

import android.Manifest
import android.app.AlertDialog
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.TimePickerDialog
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.PowerManager
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.graphics.toColorInt
import androidx.preference.PreferenceManager

import callbacks.ResultConsumer
import app.media.metadata.MetadataDecoder
import app.ui.ChoiceClickListener
import ui.DialogButtonListener
import app.ui.CheckedChangeListener
import app.ui.DialogClickListener
import app.ui.LogUtils
import app.ui.ShiftTimeSetListener

import com.telreno.shifts.utils.AlarmManagerUtil
import com.telreno.shifts.utils.analytics.ShiftAnalytics
import com.telreno.shifts.utils.image.BackgroundPictureManager
import com.telreno.shifts.utils.NotificationTextCreator
import com.telreno.shifts.utils.NotificationUpdater
import com.telreno.shifts.utils.ShiftResolver
import logging.ErrorLogger
import alarms.AlarmScheduler

import com.telreno.shifts.receivers.AlarmReceiver
import com.telreno.shifts.services.AlarmResolverService
import com.telreno.shifts.services.AlarmService
import com.telreno.shifts.settings.SettingsActivity

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.util.Locale
import java.util.TimeZone

import kotlin.math.roundToInt

/**
 * The activity is the click listener for the six time buttons, while checkbox changes go to
 * checkedChangeListener. Shift indices 0 to 5 stand for day, evening, night, off, fixed and
 * afternoon, and showTimePicker and turnOffAlarm both use them.
 */
class AlarmsSetterActivity() : AppCompatActivity(), View.OnClickListener  {
    /**
     * Lazy because an Activity has no usable Context while its fields are built; the first access
     * comes in onCreate or later. Every shift key is read from and written to this one preferences
     * file.
     */
    val preferences by lazy { PreferenceManager.getDefaultSharedPreferences(this) }
    private val backgroundPictureManager by lazy { BackgroundPictureManager(this) }
    private val analytics by lazy { ShiftAnalytics(this) }
    /**
     * Used only to remove the ongoing shift notification once no shift has an alarm left on.
     */
    private val notificationManager by lazy { this.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager }
    private val powerManager by lazy { getSystemService(Context.POWER_SERVICE) as PowerManager }
    /**
     * Holds the background-load subscription from onResume. onStop clears it so a result cannot
     * reach the layout after the activity stops. clear() keeps the container usable, so a later
     * onResume can add to it again.
     */
    private val compositeDisposable = CompositeDisposable()
    /**
     * Like the five private flags below, it is filled only by loadShiftFlags and read to decide
     * whether any alarm is still on.
     */
    var afternoonShiftAlarm: Boolean = false

    companion object {
        /**
         * Passed both to requestPermissions and to the rationale dialog's listener in onClick.
         */
        @JvmField
        val notificationPermissions = arrayOf(
                Manifest.permission.POST_NOTIFICATIONS
        )
        /**
         * onRequestPermissionsResult has no branch for this code, so results for this request go
         * straight to super.
         */
        private const val NOTIFICATION_PERMISSION = 124 // Request code for the notification permission request
        private const val NOTIFICATION_PERMISSION_OE = 76

        // Manufacturers whose battery optimization may stop the alarms
        private val aggressiveOemBrands = setOf(
                "xiaomi", "redmi", "poco", "huawei", "honor", "oppo", "realme", "oneplus",
                "vivo", "iqoo", "meizu", "asus", "tecno", "infinix", "itel"
        )
    }

    /**
     * Dims the time button of each shift whose checkbox is off and gives each checkbox the shift's
     * shown name as its accessibility label. Null views are skipped, so rows that are not yet
     * bound are left alone.
     */
    fun updateShiftIndicators() {
        val pairs = listOf(
            Triple(dayShiftNameView, dayShiftButton, dayShiftCheckbox),
            Triple(eveningShiftNameView, eveningShiftButton, eveningShiftCheckbox),
            Triple(nightShiftNameView, nightShiftButton, nightShiftCheckbox),
            Triple(offShiftNameView, offShiftButton, offShiftCheckbox),
            Triple(fixedShiftNameView, fixedShiftButton, fixedShiftCheckbox),
            Triple(afternoonShiftNameView, afternoonShiftButton, afternoonShiftCheckbox)
        )

        for ((nameView, timeBtn, checkbox) in pairs) {
            // Example: a checked box gives alpha 1.0; an unchecked box gives 0.5, and so does a
            // missing one, because its null isChecked is not equal to true.
            timeBtn?.alpha = if (checkbox?.isChecked == true) 1.0f else 0.5f
            checkbox?.contentDescription = nameView?.text
        }
    }

    /**
     * Called after a shift alarm has been switched off. It reloads all six flags. When none is
     * left on, it takes apart the alarm chain; otherwise it rebuilds the ongoing notification with
     * freshly made text.
     */
    private fun syncAlarmService() {
        val prefs = preferences
        // Reads the flags again because the caller has just written one of them with apply(),
        // whose in-memory change is visible at once.
        loadShiftFlags(prefs)

        val anyEnabled = dayShiftAlarm || eveningShiftAlarm || nightShiftAlarm ||
                offShiftAlarm || fixedShiftAlarm || afternoonShiftAlarm

        if (!anyEnabled) {
            // A disabled receiver component gets no broadcasts until enableAlarmReceiver turns it
            // back on. DONT_KILL_APP keeps the app process running while the state changes.
            val comp = ComponentName(this, AlarmReceiver::class.java)
            packageManager?.setComponentEnabledSetting(
                comp,
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP
            )
            // The cancel below removes a pending alarm only if it was scheduled with a matching
            // PendingIntent: the same request code 1338, the same target service and an equal
            // intent. FLAG_UPDATE_CURRENT returns the existing instance when one is present.
            val pi = PendingIntent.getForegroundService(
                this,
                1338,
                Intent(this, AlarmResolverService::class.java),
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )
            // The cast is nullable, so when the service is null, nothing is cancelled.
            val am = getSystemService(Context.ALARM_SERVICE) as android.app.AlarmManager?
            am?.cancel(pi)
            // Removes the ongoing notification after the last alarm is turned off.
            notificationManager.cancel(NotificationUpdater.NOTIFICATION_ID)
            return
        }

        // While at least one alarm is on, the notification is rebuilt unless the user chose to
        // hide it; the setting defaults to showing it.
        val hideNotification = LogUtils.readShiftBoolean(shiftCodePrefix, "alarm_hide_notification_key", prefs, false)
        if (!hideNotification) {
            NotificationUpdater(this).initNotification(NotificationTextCreator(this).makeText())
        }
    }

    /**
     * Turns the AlarmReceiver component back on. It is called before the service starts whenever a
     * shift alarm is switched on, because syncAlarmService disables the receiver once the last
     * alarm goes off.
     */
    fun enableAlarmReceiver() {
        val receiver = ComponentName(this, AlarmReceiver::class.java)
        packageManager?.setComponentEnabledSetting(
            receiver,
            PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
            PackageManager.DONT_KILL_APP
        )
    }

    /**
     * Built with the activity itself; onCreate wires every checkbox to this single instance.
     */
    private val checkedChangeListener = CheckedChangeListener(0, this)

    @JvmField
    var afternoonShiftButton: Button? = null
    @JvmField
    var dayShiftCheckbox: CompoundButton? = null
    @JvmField
    var eveningShiftCheckbox: CompoundButton? = null
    @JvmField
    var nightShiftCheckbox: CompoundButton? = null
    @JvmField
    var offShiftCheckbox: CompoundButton? = null
    @JvmField
    var fixedShiftCheckbox: CompoundButton? = null
    @JvmField
    var afternoonShiftCheckbox: CompoundButton? = null

    private var dayShiftDot: View? = null
    private var eveningShiftDot: View? = null
    private var nightShiftDot: View? = null
    private var offShiftDot: View? = null
    private var fixedShiftDot: View? = null
    private var afternoonShiftDot: View? = null

    /**
     * Prefix for every shift key, set in onCreate. Example: with code "B", the day flag key is
     * "Bday_shift_for_alarm"; with no code, it is just "day_shift_for_alarm".
     */
    @JvmField
    var shiftCodePrefix: String? = null

    /**
     * True only while this class changes a checkbox state itself (in syncCheckbox, the reverts in
     * onClick and state restore), so anything reading it can tell those changes from a user's
     * toggle.
     */
    @JvmField
    var updatingCheckboxes = false
    /**
     * Belongs to this instance only: a recreated activity starts with false and may warn again.
     */
    private var warningShown = false

    private var dayShiftAlarm: Boolean = false
    private var eveningShiftAlarm: Boolean = false
    private var nightShiftAlarm: Boolean = false
    private var offShiftAlarm: Boolean = false
    private var fixedShiftAlarm: Boolean = false

    @JvmField
    var alarmLayout: LinearLayout? = null

    private var dayShiftNameView: TextView? = null
    private var eveningShiftNameView: TextView? = null
    private var nightShiftNameView: TextView? = null
    private var offShiftNameView: TextView? = null
    private var fixedShiftNameView: TextView? = null
    private var afternoonShiftNameView: TextView? = null

    @JvmField
    var dayShiftButton: Button? = null
    @JvmField
    var eveningShiftButton: Button? = null
    @JvmField
    var nightShiftButton: Button? = null
    @JvmField
    var offShiftButton: Button? = null
    @JvmField
    var fixedShiftButton: Button? = null

    /**
     * Replaces the dot's background with a filled oval in the shift color and a thin outline; a
     * missing dot view is ignored.
     */
    private fun tintDot(color: Int, dot: View?) {
        if (dot == null) {
            return
        }

        val drawable = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(color)

            // The outline is one pixel per density unit, and never less than 1. Example: density
            // 2.75 rounds to 3 px and density 0.75 rounds to 1; a density under 0.5 would round to
            // 0 and is raised to 1.
            val strokeWidthPx =
                resources.displayMetrics.density.roundToInt().coerceAtLeast(1)
            val strokeColor = "#99FFFFFF".toColorInt()

            setStroke(strokeWidthPx, strokeColor)
        }

        dot.background = drawable
    }

    /**
     * Writes false under the prefixed key with apply(). The in-memory value changes at once and
     * the disk write runs in the background, so reads later in the same click see the new value.
     */
    private fun disableShiftAlarm(preferenceName: String) {
        with(preferences.edit()) {
            putBoolean(shiftCodePrefix+preferenceName, false)
            apply()
        }
    }

    /**
     * Counterpart of disableShiftAlarm; it writes true under the same prefixed key.
     */
    fun enableShiftAlarm(preferenceName: String) {
        with(preferences.edit()) {
            putBoolean(shiftCodePrefix+preferenceName, true)
            apply()
        }
    }

    /**
     * Opens a 24-hour TimePickerDialog set to the stored time for this shift, or 12:00 when
     * nothing is stored. ShiftTimeSetListener gets the shift index and the same two key names that
     * formatTime reads for that row.
     */
    private fun showTimePicker(shiftIndex: Int, alarmHour: String, alarmMinute: String) {
        val alarmHourDefault =12
        val alarmMinuteDefault =0
        TimePickerDialog(
                this, R.style.AlarmTimePickerTheme,
                ShiftTimeSetListener(this, shiftIndex, alarmHour, alarmMinute), preferences.getInt(shiftCodePrefix+alarmHour, alarmHourDefault), preferences.getInt(shiftCodePrefix+alarmMinute, alarmMinuteDefault), true
        ).show()
    }

    /**
     * Fills all six alarm flags from preferences, each defaulting to false. The afternoon shift
     * uses the shortened "aft" key, as do its color, time and name keys.
     */
    private fun loadShiftFlags(preferences: SharedPreferences) {
        dayShiftAlarm = LogUtils.readShiftBoolean(shiftCodePrefix, "day_shift_for_alarm", preferences, false)
        eveningShiftAlarm = LogUtils.readShiftBoolean(shiftCodePrefix, "evening_shift_for_alarm", preferences, false)
        nightShiftAlarm = LogUtils.readShiftBoolean(shiftCodePrefix, "night_shift_for_alarm", preferences, false)
        offShiftAlarm = LogUtils.readShiftBoolean(shiftCodePrefix, "off_shift_for_alarm", preferences, false)
        fixedShiftAlarm = LogUtils.readShiftBoolean(shiftCodePrefix, "fixed_shift_for_alarm", preferences, false)
        afternoonShiftAlarm = LogUtils.readShiftBoolean(shiftCodePrefix, "aft_shift_for_alarm", preferences, false)
    }


    /**
     * Repaints every shift row from preferences: dot color, time label, checkbox state and name,
     * and then the dimming. It needs the views bound in onCreate, because syncCheckbox uses !! on
     * each checkbox and throws if one was not found.
     */
    private fun refreshAllShiftViews() {
        tintDot(preferences.getInt(shiftCodePrefix+"day_shift_color", -1084373337), dayShiftDot)
        tintDot(preferences.getInt(shiftCodePrefix+"evening_shift_color", -1083860277), eveningShiftDot)
        tintDot(preferences.getInt(shiftCodePrefix+"night_shift_color", -1083871285), nightShiftDot)
        tintDot(preferences.getInt(shiftCodePrefix+"off_shift_color", 0), offShiftDot)
        tintDot(preferences.getInt(shiftCodePrefix+"fix_shift_color", -1077189275), fixedShiftDot)
        tintDot(preferences.getInt(shiftCodePrefix+"aft_shift_color", -1077172123), afternoonShiftDot)

        // Each time label comes from formatTime, and each checkbox is set from its matching flag
        // key. The off shift uses "off_" keys, while its views use holiday ids.
        dayShiftButton?.text = formatTime("day_shift_time_hour" , "day_shift_time_minute"); syncCheckbox("day_shift_for_alarm")
        eveningShiftButton?.text = formatTime("evening_shift_time_hour" , "evening_shift_time_minute"); syncCheckbox("evening_shift_for_alarm")
        nightShiftButton?.text = formatTime("night_shift_time_hour" , "night_shift_time_minute"); syncCheckbox("night_shift_for_alarm")
        offShiftButton?.text = formatTime("off_shift_time_hour" , "off_shift_time_minute"); syncCheckbox("off_shift_for_alarm")
        fixedShiftButton?.text = formatTime("fixed_shift_time_hour" , "fixed_shift_time_minute"); syncCheckbox("fixed_shift_for_alarm")
        afternoonShiftButton?.text = formatTime("aft_shift_time_hour" , "aft_shift_time_minute"); syncCheckbox("aft_shift_for_alarm")

        dayShiftNameView?.text = preferences.getString(shiftCodePrefix + "day_shift_name" , getString(R.string.day_shift_name))
        eveningShiftNameView?.text = preferences.getString(shiftCodePrefix + "evening_shift_name" , getString(R.string.evening_shift_name))
        nightShiftNameView?.text = preferences.getString(shiftCodePrefix + "night_shift_name" , getString(R.string.night_shift_name))
        offShiftNameView?.text = preferences.getString(shiftCodePrefix + "off_shift_name" , getString(R.string.off_shift_name))
        fixedShiftNameView?.text = preferences.getString(shiftCodePrefix + "fix_shift_name" , getString(R.string.fix_shift_name))
        afternoonShiftNameView?.text = preferences.getString(shiftCodePrefix + "aft_shift_name", getString(R.string.aft_shift_name))

        // Runs last so the checkbox descriptions pick up the names just set.
        updateShiftIndicators()
    }

    /**
     * Sets one checkbox to its stored flag while updatingCheckboxes is raised. A key not listed in
     * the when leaves every checkbox unchanged.
     */
    private fun syncCheckbox(preferenceName: String) {
        val enabled = LogUtils.readShiftBoolean(shiftCodePrefix, preferenceName, preferences, false)
        updatingCheckboxes = true

        when(preferenceName) {
            "fixed_shift_for_alarm" -> fixedShiftCheckbox!!.isChecked = enabled
            "night_shift_for_alarm" -> nightShiftCheckbox!!.isChecked = enabled
            "off_shift_for_alarm" -> offShiftCheckbox!!.isChecked = enabled
            "aft_shift_for_alarm" -> afternoonShiftCheckbox!!.isChecked = enabled
            "day_shift_for_alarm" -> dayShiftCheckbox!!.isChecked = enabled
            "evening_shift_for_alarm" -> eveningShiftCheckbox!!.isChecked = enabled
        }
        // Lowered right after the change, so only the assignment above runs under the flag.
        updatingCheckboxes = false
        val stateDescription = resources.getString(if (enabled) R.string.on else R.string.off)
    }

    /**
     * Builds the "HH : MM" label from the prefixed hour and minute keys, which default to 12 and
     * 0. Single digits get a leading zero: hour 7 and minute 5 give "07 : 05", hour 14 and minute
     * 30 give "14 : 30", and nothing stored gives "12 : 00".
     */
    fun formatTime(hour: String, minute: String): String {
        var hourNow = preferences.getInt(shiftCodePrefix+hour, 12).toString()
        var minuteNow = preferences.getInt(shiftCodePrefix+minute, 0).toString()
        hourNow = if (hourNow.length == 1) (0.toString() + hourNow) else hourNow
        minuteNow = if (minuteNow.length == 1) (0.toString() + minuteNow) else minuteNow
        return "$hourNow : $minuteNow"
    }

    /**
     * Handles taps on time buttons and checkbox toggles. Turning something on, meaning a newly
     * checked checkbox or any time button, must first pass the permission checks. A failed check
     * shows a dialog or a request, reverts the checkbox and returns. Only after the checks pass
     * does the view id choose the time picker or the enable or disable path for that shift.
     */
    override fun onClick(view: View) {
        // Only an unchecked CompoundButton counts as turning off. A plain time button never does,
        // so it also goes through the checks. Switching off needs no permission and skips both
        // checks.
        val isTurningOff = (view is CompoundButton) && !view.isChecked

        // The exact-alarm check applies from API 31. From API 33, canSchedule is set to true, and
        // only the notification check below matters.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !isTurningOff) {
            val alarmManager = getSystemService(ALARM_SERVICE) as android.app.AlarmManager
            // The exact alarm permission is only checked on Android 12 and 12L
            val canSchedule = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                alarmManager.canScheduleExactAlarms()
            } else {
                true
            }

            // The dialog's listener gets id 2. The checkbox is flipped back because the click had
            // already checked it.
            if (!canSchedule) {
                analytics.logEvent("AlarmPermissionDialogShow", null)
                AlertDialog.Builder(this)
                        .setMessage(R.string.alarm_permission_text)
                        .setPositiveButton(R.string.i_get_it, DialogButtonListener(this, 2))
                        .show()

                // Revert the pressed checkbox
                if (view is CompoundButton) {
                    // Raising the flag marks the revert as programmatic, and the dimming is then
                    // refreshed to match the restored state.
                    updatingCheckboxes = true
                    view.isChecked = !view.isChecked
                    updatingCheckboxes = false
                    updateShiftIndicators()
                }
                return
            }
        }

        // Android 13+ (33+) logic
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && !isTurningOff) {
            // POST_NOTIFICATIONS is a runtime permission only from API 33, hence the version
            // guard.
            val hasPermission = ContextCompat.checkSelfPermission(
                this,
                android.Manifest.permission.POST_NOTIFICATIONS,
            ) == PackageManager.PERMISSION_GRANTED

            if (!hasPermission) {
                val shouldShowRationale = ActivityCompat.shouldShowRequestPermissionRationale(
                    this,
                    android.Manifest.permission.POST_NOTIFICATIONS,
                )

                // The rationale flag is true after the user has denied the permission without
                // choosing not to be asked again. In that case an uncancelable dialog explains
                // first; otherwise the system request is shown directly with
                // NOTIFICATION_PERMISSION.
                if (shouldShowRationale) {
                    val builder = AlertDialog.Builder(this)
                        .setCancelable(false)
                    builder.setMessage(R.string.warning_enable_permission)
                        .setPositiveButton(
                            android.R.string.ok,
                            DialogClickListener(this, 1, notificationPermissions)
                        )
                    builder.show()
                } else {
                    ActivityCompat.requestPermissions(this, notificationPermissions, NOTIFICATION_PERMISSION)
                }

                // Reset UI state if needed
                if (view is CompoundButton) {
                    // Same revert as in the exact-alarm branch: the toggle stays off until the
                    // user checks it again.
                    updatingCheckboxes = true
                    view.isChecked = !view.isChecked
                    updatingCheckboxes = false
                    updateShiftIndicators()
                }
                return
            }
        }

        // turnOffAlarm compares these shift indices with the result of
        // ShiftResolver.checkShiftForToday.
        when (view.id) {
            R.id.day_shift_button -> showTimePicker(0, "day_shift_time_hour", "day_shift_time_minute")
            R.id.evening_shift_button -> showTimePicker(1, "evening_shift_time_hour", "evening_shift_time_minute")
            R.id.night_shift_button -> showTimePicker(2, "night_shift_time_hour", "night_shift_time_minute")
            R.id.holiday_shift_button -> showTimePicker(3, "off_shift_time_hour", "off_shift_time_minute")
            R.id.fixed_shift_button -> showTimePicker(4, "fixed_shift_time_hour", "fixed_shift_time_minute")
            R.id.afternoon_shift_button -> showTimePicker(5, "aft_shift_time_hour", "aft_shift_time_minute")
            // Switching on stores the flag, re-enables the receiver, then starts the resolver
            // service. Switching off stores the flag, cancels the scheduled alarm if it belongs to
            // this shift, then calls syncAlarmService. Every checkbox below follows the same
            // order, which matters because syncAlarmService reads the flag that was just written.
            R.id.day_shift_checkbox -> {
                if ((view as CompoundButton).isChecked) {
                    enableShiftAlarm("day_shift_for_alarm")
                    enableAlarmReceiver()
                    startAlarmService()
                } else {
                    disableShiftAlarm("day_shift_for_alarm")
                    turnOffAlarm(0)
                    syncAlarmService()
                }
            }
            R.id.evening_shift_checkbox -> {
                if ((view as CompoundButton).isChecked) {
                    enableShiftAlarm("evening_shift_for_alarm")
                    enableAlarmReceiver()
                    startAlarmService()
                } else {
                    disableShiftAlarm("evening_shift_for_alarm")
                    turnOffAlarm(1)
                    syncAlarmService()
                }
            }
            R.id.night_shift_checkbox -> {
                if ((view as CompoundButton).isChecked) {
                    enableShiftAlarm("night_shift_for_alarm")
                    enableAlarmReceiver()
                    startAlarmService()
                } else {
                    disableShiftAlarm("night_shift_for_alarm")
                    turnOffAlarm(2)
                    syncAlarmService()
                }
            }
            R.id.holiday_shift_checkbox -> {
                if ((view as CompoundButton).isChecked) {
                    enableShiftAlarm("off_shift_for_alarm")
                    enableAlarmReceiver()
                    startAlarmService()
                } else {
                    disableShiftAlarm("off_shift_for_alarm")
                    turnOffAlarm(3)
                    syncAlarmService()
                }
            }
            R.id.fixed_shift_checkbox -> {
                if ((view as CompoundButton).isChecked) {
                    enableShiftAlarm("fixed_shift_for_alarm")
                    enableAlarmReceiver()
                    startAlarmService()
                } else {
                    disableShiftAlarm("fixed_shift_for_alarm")
                    turnOffAlarm(4)
                    syncAlarmService()
                }
            }
            R.id.afternoon_shift_checkbox -> {
                if ((view as CompoundButton).isChecked) {
                    enableShiftAlarm("aft_shift_for_alarm")
                    enableAlarmReceiver()
                    startAlarmService()
                } else {
                    disableShiftAlarm("aft_shift_for_alarm")
                    turnOffAlarm(5)
                    syncAlarmService()
                }
            }
        }
        // Runs after every handled click, time-button taps included, so the dimming follows the
        // checkbox states.
        updateShiftIndicators()
    }

    /**
     * Binds all views and listeners, sets shiftCodePrefix, then fills the rows. The prefix must be
     * set before refreshAllShiftViews, because every key is built from it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_alarms_times)

        //Setup toolbar
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        val actionBar = supportActionBar
        actionBar?.run {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            show()
        }

        //Activity and text
        alarmLayout = findViewById<LinearLayout>(R.id.alarm_activity)
        // The elvis fallback matters: in Kotlin, adding a key to a null String? gives the text
        // "null" plus the key, such as "nullday_shift_for_alarm".
        shiftCodePrefix = preferences.getString("shift_code_name", null) ?: ""

        //Clickables buttons
        dayShiftButton = findViewById<Button>(R.id.day_shift_button)?.apply { setOnClickListener(this@AlarmsSetterActivity) }
        eveningShiftButton = findViewById<Button>(R.id.evening_shift_button)?.apply { setOnClickListener(this@AlarmsSetterActivity) }
        nightShiftButton = findViewById<Button>(R.id.night_shift_button)?.apply { setOnClickListener(this@AlarmsSetterActivity) }
        offShiftButton = findViewById<Button>(R.id.holiday_shift_button)?.apply { setOnClickListener(this@AlarmsSetterActivity) }
        fixedShiftButton = findViewById<Button>(R.id.fixed_shift_button)?.apply { setOnClickListener(this@AlarmsSetterActivity) }
        afternoonShiftButton = findViewById<Button>(R.id.afternoon_shift_button)?.apply { setOnClickListener(this@AlarmsSetterActivity) }

        //Clickables checkboxes with switch listeners
        dayShiftCheckbox = findViewById<CompoundButton>(R.id.day_shift_checkbox)?.apply { setOnCheckedChangeListener(checkedChangeListener) }
        eveningShiftCheckbox = findViewById<CompoundButton>(R.id.evening_shift_checkbox)?.apply { setOnCheckedChangeListener(checkedChangeListener) }
        nightShiftCheckbox = findViewById<CompoundButton>(R.id.night_shift_checkbox)?.apply { setOnCheckedChangeListener(checkedChangeListener) }
        offShiftCheckbox = findViewById<CompoundButton>(R.id.holiday_shift_checkbox)?.apply { setOnCheckedChangeListener(checkedChangeListener) }
        fixedShiftCheckbox = findViewById<CompoundButton>(R.id.fixed_shift_checkbox)?.apply { setOnCheckedChangeListener(checkedChangeListener) }
        afternoonShiftCheckbox = findViewById<CompoundButton>(R.id.afternoon_shift_checkbox)?.apply { setOnCheckedChangeListener(checkedChangeListener) }

        //Names
        dayShiftNameView = findViewById(R.id.day_shift_text)
        eveningShiftNameView = findViewById(R.id.evening_shift_text)
        nightShiftNameView = findViewById(R.id.night_shift_text)
        offShiftNameView = findViewById(R.id.holiday_shift_text)
        fixedShiftNameView = findViewById(R.id.fixed_shift_text)
        afternoonShiftNameView = findViewById(R.id.afternoon_shift_text)

        // Dot views
        dayShiftDot = findViewById(R.id.day_shift_dot)
        eveningShiftDot = findViewById(R.id.evening_shift_dot)
        nightShiftDot = findViewById(R.id.night_shift_dot)
        offShiftDot = findViewById(R.id.holiday_shift_dot)
        fixedShiftDot = findViewById(R.id.fixed_shift_dot)
        afternoonShiftDot = findViewById(R.id.afternoon_shift_dot)

        refreshAllShiftViews()
    }

    /**
     * Inflates the alarm_set menu, whose items onOptionsItemSelected handles.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.alarm_set, menu)
        return true
    }

    //Define the Menu clicks
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Home finishes the activity, help shows a dialog, video opens the tutorial URL from
        // resources and settings opens SettingsActivity. These four return true, and any other
        // item goes to super.
        val id = item.itemId
        return if (id == android.R.id.home) {
            finish()
            true
        } else if (id == R.id.alarm_help) {
            analytics.logEvent("MenuHelpAlarms", null)
            val builder = AlertDialog.Builder(this)
            builder.setMessage(R.string.alarm_help_dialog).setPositiveButton(R.string.i_get_it, ChoiceClickListener(0))
            builder.setNeutralButton(getString(R.string.alarm_read_more_dialog_neutral), DialogButtonListener(this, 0))
            builder.show()
            true
        } else if (id == R.id.video_help) {
            analytics.logEvent("HelpVideoWatch", null)
            val myIntent = Intent(Intent.ACTION_VIEW)
            val url = getString(R.string.video_tutorial_alarms)
            myIntent.data = Uri.parse(url)
            // If no app can open the URL, or the launch throws, a toast is shown and the exception
            // is logged.
            try{
                startActivity(myIntent)
            }
            catch(e : Exception){
                Toast.makeText(this, getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show()
                ErrorLogger.d(e)
            }
            true
        } else if (id == R.id.settings) {
            startActivity(Intent(this, SettingsActivity::class.java))
            true
        } else super.onOptionsItemSelected(item)
    }

    /**
     * Only NOTIFICATION_PERMISSION_OE is matched, and only its first result is read. An empty
     * result array, which the system delivers when a request is interrupted, is skipped. Every
     * request code, matched or not, then goes to super.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        when (requestCode) {
            NOTIFICATION_PERMISSION_OE -> {
                if (grantResults.isNotEmpty()) {
                    val status : Int = grantResults[0];
                }
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }
    /**
     * Restoring view state puts back each checkbox's saved checked state, which fires its
     * checked-change listener. Raising updatingCheckboxes around super marks those changes as
     * programmatic.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        updatingCheckboxes = true
        super.onRestoreInstanceState(savedInstanceState)
        updatingCheckboxes = false
    }

    /**
     * Runs each time the activity returns to the foreground: it applies the background, repaints
     * the rows, reloads the flags and may then show one warning.
     */
    override fun onResume() {
        super.onResume()

        // The standard drawable is used unless the user turned the standard background off; the
        // key defaults to true.
        if (LogUtils.readShiftBoolean(shiftCodePrefix, "standard_background", preferences, true)) {
            alarmLayout?.setBackgroundResource(R.drawable.clean_small)
        } else {
            // Load the custom background off the main thread and apply it on the main thread
            val backgroundDisposable = backgroundPictureManager.getBackground()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ResultConsumer(0, this), ErrorLogger(0))
            // The load runs on the io scheduler and its result reaches ResultConsumer on the main
            // thread. It is tracked here so onStop can dispose of it if it is still running.
            compositeDisposable.add(backgroundDisposable)
        }

        // Repaints here as well as in onCreate, so values changed elsewhere while the activity was
        // stopped show on return.
        refreshAllShiftViews()

        // Refreshes the six flags; the warning check below reads the preference keys directly
        // instead of these fields.
        loadShiftFlags(preferences)

        // The warning dialog shows at most once per activity instance, because warningShown is set
        // just before it is shown and is never cleared here. When no alarm is enabled, the method
        // returns before any check and the flag stays false.
        if (warningShown == false){
            val anyAlarmEnabled = listOf(
                    "day_shift_for_alarm",
                    "evening_shift_for_alarm",
                    "night_shift_for_alarm",
                    "off_shift_for_alarm",
                    "fixed_shift_for_alarm",
                    "aft_shift_for_alarm"
                ).any { key -> LogUtils.readShiftBoolean(shiftCodePrefix, key, preferences, false) }
            if (!anyAlarmEnabled) {
                return
            }

            // Title, message and settings screen of the first problem that may block the alarms
            val warning: Triple<Int, Int, Intent> = run {
                // The checks run in a fixed order, and the first problem found wins: app
                // notifications off, then the alarm channel blocked, then full-screen intents
                // refused, then battery optimization on listed brands.
                if (!NotificationManagerCompat.from(this).areNotificationsEnabled()) {
                    return@run Triple(
                        R.string.alarm_ui_warning_title, R.string.alarm_ui_warning_notifications,
                        Intent("android.settings.APP_NOTIFICATION_SETTINGS")
                            .putExtra("android.provider.extra.APP_PACKAGE", packageName)
                    )
                }
                val channelManager = getSystemService(NotificationManager::class.java)
                if (channelManager != null) {
                    // createAlarmChannel runs before the lookup. getNotificationChannel returns
                    // null for an unknown id, and a null result skips this check.
                    AlarmService.createAlarmChannel(this)
                    val notificationChannel: NotificationChannel? = channelManager.getNotificationChannel("Alarm notification")
                    // IMPORTANCE_NONE means the user has blocked this channel, so its
                    // notifications would not appear.
                    if (notificationChannel != null && notificationChannel.importance == NotificationManager.IMPORTANCE_NONE) {
                        return@run Triple(
                            R.string.alarm_ui_warning_title, R.string.alarm_ui_warning_channel,
                            Intent("android.settings.CHANNEL_NOTIFICATION_SETTINGS")
                                .putExtra("android.provider.extra.APP_PACKAGE", packageName)
                                .putExtra("android.provider.extra.CHANNEL_ID", "Alarm notification")
                        )
                    }
                }
                // canUseFullScreenIntent exists only from API 34, hence the guard.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    val fullScreenManager = getSystemService(NotificationManager::class.java)
                    if (fullScreenManager != null && !fullScreenManager.canUseFullScreenIntent()) {
                        return@run Triple(
                            R.string.alarm_ui_warning_title, R.string.alarm_ui_warning_fsi,
                            Intent("android.settings.MANAGE_APP_USE_FULL_SCREEN_INTENT")
                                .setData(Uri.parse("package:$packageName"))
                        )
                    }
                }
                var batteryWarning = false
                // The battery check runs only until that warning has been shown once, because the
                // flag read here is stored when the warning is shown.
                if (!preferences.getBoolean("battery_optimization_warning_shown", false)) {
                    // Locale.ROOT keeps the lowercasing independent of the device language, so
                    // "Xiaomi" becomes "xiaomi" and matches the set.
                    val manufacturer = Build.MANUFACTURER.lowercase(Locale.ROOT)
                    if (aggressiveOemBrands.contains(manufacturer)) {
                        // A listed brand warns only while the app is still under battery
                        // optimization.
                        batteryWarning = !powerManager.isIgnoringBatteryOptimizations(packageName)
                    }
                }
                if (!batteryWarning) {
                    // This return is non-local: run is inline, so it leaves onResume itself with
                    // no dialog and warningShown still false, and a later resume checks again.
                    return
                }
                Triple(
                    R.string.alarm_ui_warning_battery_title, R.string.alarm_ui_warning_battery,
                    Intent("android.settings.IGNORE_BATTERY_OPTIMIZATION_SETTINGS")
                )
            }

            val (title, message, settingsIntent) = warning
            // Only the battery warning is remembered across launches; the other warnings can come
            // back in a new activity instance while their problem remains.
            if (message == R.string.alarm_ui_warning_battery) {
                preferences.edit().putBoolean("battery_optimization_warning_shown", true).apply()
            }
            warningShown = true
            // The positive button hands the chosen settings intent to DialogClickListener with id
            // 0; the negative button only closes the dialog.
            AlertDialog.Builder(this).setTitle(title).setMessage(message)
                .setPositiveButton(R.string.settings, DialogClickListener(this, 0, settingsIntent))
                .setNegativeButton(R.string.cancel, null).show()
        }
    }

    /**
     * Starts AlarmResolverService as a foreground service from the application context and
     * confirms with a short toast.
     */
    fun startAlarmService() {
        startForegroundService(Intent(applicationContext, AlarmResolverService::class.java))
        Toast.makeText(this, getString(R.string.alarm_turning_on_alarm), Toast.LENGTH_SHORT).show()
    }

    private fun turnOffAlarm(shiftIndex: Int) {
        // The scheduled alarm is cancelled only if it belongs to the shift being switched off, on
        // the day it is set for (today, or tomorrow). Alarms of other shifts stay in place.
        // Today is told by local epoch days, as AlarmScheduler and ShiftResolver count them.
        val zone = TimeZone.getDefault()
        // Example: a trigger stored for 06:00 tomorrow gives a different epoch day from now, so
        // isNextDay is true and tomorrow's shift is compared. A stored 0, the default when nothing
        // is saved, also counts as another day.
        val isNextDay = MetadataDecoder.toEpochDay(preferences.getLong(AlarmScheduler.TRIGGER_MILLIS_KEY, 0), zone) !=
            MetadataDecoder.toEpochDay(System.currentTimeMillis(), zone)
        // A new ShiftResolver is made for each call, and its result is compared with this row's
        // index from 0 to 5.
        if (shiftIndex == ShiftResolver().checkShiftForToday(this, isNextDay)) {
            AlarmManagerUtil.turnOffScheduledAlarm(this)
        }
        // This toast shows whether or not an alarm was cancelled above.
        Toast.makeText(this, getString(R.string.alarm_turning_off_alarm), Toast.LENGTH_SHORT).show()
    }

    override fun onStop() {
        // Clears before super, so no background result reaches the layout after the activity
        // stops.
        compositeDisposable.clear()
        super.onStop()
    }

}
