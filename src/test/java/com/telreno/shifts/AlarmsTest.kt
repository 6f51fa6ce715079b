/*
 * Robolectric tests of the alarm feature, covering the setter screen, the resolver and alarm
 * services, the boot receiver and the alarm screen. They check what reaches the shadow
 * AlarmManager and NotificationManager. Each test starts from the pattern set in schedule(),
 * changes preferences directly, and runs resolve() when alarms must be rebuilt. Alarms are found
 * by the request code on their PendingIntent and the ongoing notice by ID 141414, so these numbers
 * must stay fixed. Expected times come from nextAt, which reads the same clock as the code.
 */
package com.telreno.shifts

import android.Manifest
import android.app.AlarmManager
import android.app.NotificationManager
import android.app.TimePickerDialog
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Animatable2
import android.media.RingtoneManager
import android.os.Looper
import android.widget.CompoundButton
import androidx.core.app.NotificationCompat
import app.media.metadata.MetadataDecoder
import com.telreno.shifts.receivers.AlarmReceiver
import com.telreno.shifts.services.AlarmResolverService
import com.telreno.shifts.services.AlarmService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import prefs.PackageUtils
import java.time.Duration
import java.util.Calendar
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class AlarmsTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The same preferences file the app reads.
     */
    private val prefs = PackageUtils.getPreferences(app)
    private val alarms = app.getSystemService(AlarmManager::class.java)
    private val notifications = app.getSystemService(NotificationManager::class.java)
    /**
     * today uses the same epoch-day function and default zone as the code, so start days line up.
     */
    private val today = Calendar.getInstance().let { MetadataDecoder.toEpochDay(it.timeInMillis, it.timeZone) }

    // Pattern 8 (4 days, 3 off) started today: today and tomorrow are day shifts.
    @Before
    fun schedule() {
        prefs.edit().putString("algorithm", "8").putLong("startEpochDay", today).apply()
        // Exact alarms and notifications are allowed, so no test takes a permission branch.
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
    }

    /**
     * Builds and creates the service, then delivers one start command with start ID 1.
     */
    private fun resolve() = Robolectric.buildService(AlarmResolverService::class.java).create().startCommand(0, 1)

    /**
     * Null when no scheduled alarm has request code 9535; alarms without a PendingIntent are
     * skipped.
     */
    private fun shiftAlarm() = shadowOf(alarms).scheduledAlarms.firstOrNull { it.operation?.let { pi -> shadowOf(pi).requestCode } == 9535 }

    /**
     * Null when notification 141414 is absent or has no text.
     */
    private fun text141414() = shadowOf(notifications).getNotification(141414)?.extras?.getCharSequence(NotificationCompat.EXTRA_TEXT)?.toString()

    /** hour:minute today when still ahead, else tomorrow. */
    private fun nextAt(hour: Int, minute: Int): Long {
        val c = Calendar.getInstance()
        val now = c.timeInMillis
        c.set(Calendar.HOUR_OF_DAY, hour); c.set(Calendar.MINUTE, minute); c.set(Calendar.SECOND, 0); c.set(Calendar.MILLISECOND, 0)
        // A time equal to now also moves to tomorrow: at 06:30 exactly, nextAt(6, 30) is
        // tomorrow's 06:30.
        if (c.timeInMillis <= now) c.add(Calendar.DATE, 1)
        return c.timeInMillis
    }

    @Test
    fun dayShiftTimeSetsNextDayShiftAlarm() {
        // setup runs create, start and resume, so the views exist.
        val activity = Robolectric.buildActivity(AlarmsSetterActivity::class.java).setup().get()
        activity.findViewById<android.view.View>(R.id.day_shift_button).performClick()
        val picker = ShadowDialog.getLatestDialog() as TimePickerDialog
        // The time is set before the positive button, which saves it and ticks the checkbox.
        picker.updateTime(6, 30)
        picker.getButton(TimePickerDialog.BUTTON_POSITIVE).performClick()
        assertTrue(activity.findViewById<CompoundButton>(R.id.day_shift_checkbox).isChecked)
        // The service start is only recorded, not run, so the test runs the resolver itself.
        val started = shadowOf(app).nextStartedService
        assertEquals(AlarmResolverService::class.java.name, started.component!!.className)

        resolve()
        // Today and tomorrow are both day shifts, so the trigger is the next 06:30, today or
        // tomorrow.
        assertEquals(nextAt(6, 30), shiftAlarm()!!.triggerAtTime)
        // The stored trigger is also what the late-fire test sets back in time.
        assertEquals(nextAt(6, 30), prefs.getLong("scheduled_alarm_trigger_millis", 0))
        // A second alarm, with request code 1338, is scheduled next to the shift alarm.
        assertNotNull(shadowOf(alarms).scheduledAlarms.firstOrNull { shadowOf(it.operation).requestCode == 1338 })
        assertNotNull(text141414())

        // Switched off again: today's day-shift alarm, the daily run and the notification go.
        activity.findViewById<CompoundButton>(R.id.day_shift_checkbox).performClick()
        assertNull(shiftAlarm())
        // Every alarm must be gone, the 1338 one included.
        assertTrue(shadowOf(alarms).scheduledAlarms.isEmpty())
        assertNull(text141414())
        // Switching off the last alarm also disables AlarmReceiver, which the boot test relies on.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
            app.packageManager.getComponentEnabledSetting(ComponentName(app, AlarmReceiver::class.java)))
    }

    @Test
    fun switchingOffTheScheduledShiftCancelsItsAlarm() {
        // Pattern 2 started today: day today (its 00:00 alarm is past), night tomorrow at 21:45.
        enableDayAlarm(0, 0)
        prefs.edit().putString("algorithm", "2").putBoolean("night_shift_for_alarm", true)
            .putInt("night_shift_time_hour", 21).putInt("night_shift_time_minute", 45).apply()
        resolve()
        // Kept so the test can show that switching off the day alarm leaves this one in place.
        val tomorrowsNight = shiftAlarm()!!.triggerAtTime
        val activity = Robolectric.buildActivity(AlarmsSetterActivity::class.java).setup().get()
        activity.findViewById<CompoundButton>(R.id.day_shift_checkbox).performClick()
        assertEquals(tomorrowsNight, shiftAlarm()?.triggerAtTime)
        activity.findViewById<CompoundButton>(R.id.night_shift_checkbox).performClick()
        assertNull(shiftAlarm())
    }

    @Test
    fun switchingOffTodaysShiftCancelsItsAlarm() {
        // Pattern 2 started on the day of the next 23:59, so that day's day-shift alarm is set.
        val at = nextAt(23, 59)
        enableDayAlarm(23, 59)
        prefs.edit().putString("algorithm", "2").putLong("startEpochDay", MetadataDecoder.toEpochDay(at, TimeZone.getDefault())).apply()
        resolve()
        assertEquals(at, shiftAlarm()!!.triggerAtTime)
        Robolectric.buildActivity(AlarmsSetterActivity::class.java).setup().get()
            .findViewById<CompoundButton>(R.id.day_shift_checkbox).performClick()
        assertNull(shiftAlarm())
    }

    /**
     * Writes preferences only; the receiver's enabled state is left to each test.
     */
    private fun enableDayAlarm(hour: Int, minute: Int) = prefs.edit().putBoolean("day_shift_for_alarm", true)
        .putInt("day_shift_time_hour", hour).putInt("day_shift_time_minute", minute).apply()

    @Test
    fun ringSnoozeDismissAndSilence() {
        // Every source reports 60 s of media and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(60_000, 0) }
        val ring = Robolectric.buildService(AlarmService::class.java).create().startCommand(0, 1)
        val service = ring.get()
        // Ringing opens AlarmNotificationActivity and posts notification 432.
        assertEquals(AlarmNotificationActivity::class.java.name, shadowOf(service).nextStartedActivity.component!!.className)
        assertNotNull(shadowOf(notifications).getNotification(432))
        // Idling the looper finishes preparation and starts playback.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(service.mediaPlayer!!.isPlaying)

        // Left alone it stops after the silence time (10 minutes) with a missed-alarm notice.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10))
        assertNotNull(shadowOf(notifications).getNotification(597795))
        assertTrue(shadowOf(service).isStoppedBySelf)

        // Snooze: the service rings again after the snooze minutes (5).
        val snooze = Robolectric.buildService(AlarmService::class.java, Intent("telreno_snooze_action")).create()
        // before is taken just ahead of the command, so the snooze trigger can be measured from
        // it.
        val before = System.currentTimeMillis()
        snooze.startCommand(0, 2)
        val again = shadowOf(alarms).scheduledAlarms.first { shadowOf(it.operation).requestCode == 8535 }
        // Allows 5 s for the command itself: the trigger lies 300000 to 305000 ms after before.
        assertTrue(again.triggerAtTime - before in 5 * 60_000L..5 * 60_000L + 5_000L)
        // Snoozing removes the ringing notification.
        assertNull(shadowOf(notifications).getNotification(432))
        assertTrue(shadowOf(snooze.get()).isStoppedBySelf)

        val dismiss = Robolectric.buildService(AlarmService::class.java, Intent("telreno_dismiss_action")).create()
        dismiss.startCommand(0, 3)
        assertNull(shadowOf(notifications).getNotification(432))
        assertTrue(shadowOf(dismiss.get()).isStoppedBySelf)
    }

    @Test
    fun aRingtoneThatFailsWhileRingingGivesWayToTheBundledSound() {
        // The alarm ringtone fails a second into playback; the bundled sound plays without fault.
        val ringtone = DataSource.toDataSource(app, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM))
        // Only the ringtone source gets the scheduled error; every other source plays normally.
        ShadowMediaPlayer.setMediaInfoProvider { source ->
            ShadowMediaPlayer.MediaInfo(60_000, 0).apply { if (source == ringtone) scheduleErrorAtOffset(1_000, 1, 0) }
        }
        val service = Robolectric.buildService(AlarmService::class.java).create().startCommand(0, 1).get()
        // Three seconds cover the error at one second and the switch to the bundled sound.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        val player = service.mediaPlayer!!
        assertTrue(player.isPlaying)
        // Still playing, but from another source.
        assertNotEquals(ringtone, shadowOf(player).dataSource)
    }

    @Test
    fun alarmFiringMuchTooLateIsMissedNotRung() {
        enableDayAlarm(6, 30)
        // The stored trigger is 40 minutes in the past, so this start counts as too late.
        prefs.edit().putLong("scheduled_alarm_trigger_millis", System.currentTimeMillis() - 40 * 60_000L).apply()
        val service = Robolectric.buildService(AlarmService::class.java).create().startCommand(0, 1).get()
        assertNotNull(shadowOf(notifications).getNotification(597795))
        // No alarm screen is opened.
        assertNull(shadowOf(service).nextStartedActivity)
        assertTrue(shadowOf(service).isStoppedBySelf)
        // The next regular alarm is still scheduled.
        assertEquals(nextAt(6, 30), shiftAlarm()!!.triggerAtTime)
    }

    @Test
    fun bootReschedulesOnlyWhenEnabled() {
        // The receiver stays disabled while no alarm is on: a boot sets nothing.
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        // The broadcast is delivered on the main looper, so idling lets the receiver run.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(shadowOf(alarms).scheduledAlarms.isEmpty())

        enableDayAlarm(6, 30)
        // Enabled by hand here, in place of the setter screen.
        app.packageManager.setComponentEnabledSetting(ComponentName(app, AlarmReceiver::class.java),
            PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP)
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        shadowOf(Looper.getMainLooper()).idle()
        // The reschedule may finish on another thread, so the test polls every 20 ms for up to
        // five seconds.
        val deadline = System.nanoTime() + 5_000_000_000L
        while (shiftAlarm() == null && System.nanoTime() < deadline) Thread.sleep(20)
        assertEquals(nextAt(6, 30), shiftAlarm()!!.triggerAtTime)
    }

    @Test
    fun ongoingNotificationTellsTomorrowsNightAlarm() {
        // Pattern 2 (day, night, off, off) started today: tomorrow is a night shift.
        prefs.edit().putString("algorithm", "2").putBoolean("night_shift_for_alarm", true)
            .putInt("night_shift_time_hour", 21).putInt("night_shift_time_minute", 45).apply()
        resolve()
        // The text is "Tomorrow", the time as HH:mm and the shift name.
        assertEquals("Tomorrow 21:45 " + app.getString(R.string.night_shift_name), text141414())

        // The pattern started two days earlier: today and tomorrow are off, no alarm to tell.
        prefs.edit().putLong("startEpochDay", today - 2).apply()
        resolve()
        assertEquals(app.getString(R.string.notification_textpart_no_alarms), text141414())

        // A day edit in the calendar makes tomorrow a night shift again.
        app.getSharedPreferences("shift_overrides", Context.MODE_PRIVATE).edit().putInt(":" + (today + 1), 2).apply()
        // The override value 2 is NIGHTSHIFT's ordinal in DayState.
        resolve()
        assertEquals("Tomorrow 21:45 " + app.getString(R.string.night_shift_name), text141414())

        // A custom pattern of a day shift and an unset day, started today: today's alarm is past, tomorrow has none.
        app.getSharedPreferences("shift_overrides", Context.MODE_PRIVATE).edit().clear().apply()
        // Value 6 is NONE, so the second day of the custom pattern is unset.
        prefs.edit().putBoolean("custom pattern", true).putLong("startEpochDay", today).putInt("Array length", 2)
            .putInt("Array Value0", 0).putInt("Array Value1", 6).apply()
        enableDayAlarm(0, 0)
        resolve()
        assertEquals(app.getString(R.string.notification_textpart_no_alarms), text141414())

        // Clears notifications first, so a null text below means nothing new was posted, not that
        // an old notice lingered.
        notifications.cancelAll()
        prefs.edit().putBoolean("alarm_hide_notification_key", true).apply()
        resolve()
        assertNull(text141414())
    }

    @Test
    fun alarmScreenSendsDismissAndClosesOnFinish() {
        val screen = Robolectric.buildActivity(AlarmNotificationActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idle()
        // The clock shows two-digit hours and minutes.
        assertTrue(screen.get().clockView.text.matches(Regex("\\d\\d:\\d\\d")))
        // The bell shakes from its first draw (Robolectric draws no frames: one draw stands for it)
        // and starts again each time it ends; run frame by frame, as it never lets the looper idle.
        val bell = (screen.get().animationView as android.widget.ImageView).drawable as Animatable2
        screen.get().animationView.draw(Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)))
        // Records isRunning after each of 100 tasks. It must be running first and last with at
        // least one stop between, which shows the animation restarts.
        val running = (1..100).map { shadowOf(Looper.getMainLooper()).runOneTask(); bell.isRunning }
        assertTrue(running.first() && false in running && running.last())
        // Removing the callbacks stops the restarts before teardown.
        bell.clearAnimationCallbacks()
        screen.get().findViewById<android.view.View>(R.id.button_dismiss).performClick()
        // Dismiss starts the service with the dismiss action and finishes the screen.
        assertEquals("telreno_dismiss_action", shadowOf(app).nextStartedService.action)
        assertTrue(screen.get().isFinishing)
        screen.pause().stop().destroy()

        val other = Robolectric.buildActivity(AlarmNotificationActivity::class.java).setup()
        // The same broadcast that SilenceCountDownTimer sends closes a second alarm screen.
        app.sendBroadcast(Intent("FinishFromService").setPackage(app.packageName))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(other.get().isFinishing)
        other.pause().stop().destroy()
    }
}
