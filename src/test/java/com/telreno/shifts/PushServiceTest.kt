/*
 * Delivers a Firebase Cloud Messaging notification message the way Play services would, then
 * checks that PushService shows it and that tapping it opens the splash screen. The app's process
 * is first reported as cached, so the message arrives while the app is in the background. Because
 * the messaging library's receiver and the service pass work to other threads, await() alternates
 * looper idles with short sleeps until the service start, and then the service's stop, can be
 * observed.
 */
package com.telreno.shifts

import android.app.ActivityManager
import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import android.os.Process
import com.telreno.shifts.push.PushService
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PushServiceTest {
    private val app = RuntimeEnvironment.getApplication()

    /** Firebase Messaging's receiver and PushService work on their own threads: idle the main looper until [value] is there. */
    private fun <T> await(value: () -> T?): T {
        // 500 rounds with a 10 ms sleep give roughly five seconds before the wait fails.
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            // A non-null value ends the wait and is returned; null means poll again.
            value()?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    @Test
    fun notificationMessageInTheBackgroundIsShownAndOpensTheApp() {
        val background = ActivityManager.RunningAppProcessInfo().apply {
            pid = Process.myPid()
            processName = app.packageName
            importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED
        }
        // The ActivityManager shadow now reports only this process, with cached importance.
        shadowOf(app.getSystemService(ActivityManager::class.java)).setProcesses(listOf(background))

        // as Play services delivers a high-priority message: a broadcast to the library's receiver,
        // which queues it, starts the app's messaging service and acks to Play services
        app.sendBroadcast(Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.packageName)
            .addFlags(Intent.FLAG_RECEIVER_FOREGROUND)
            .putExtra("from", "000000000000").putExtra("google.message_id", "0:1").putExtra("gcm.notification.e", "1")
            .putExtra("gcm.notification.title", "Shift changed").putExtra("gcm.notification.body", "Night shift on Friday"))
        // Robolectric records the service start without running it, so the test builds PushService
        // itself from the recorded intent.
        val start = await { shadowOf(app).allStartedServices.find { it.component?.className == PushService::class.java.name } }
        // The intent is delivered with no flags and start id 1.
        val service = Robolectric.buildService(PushService::class.java, start).create().startCommand(0, 1).get()
        // takeIf turns false into null, so polling goes on until the service has stopped itself.
        await { shadowOf(service).isStoppedBySelf.takeIf { it } }

        // single() fails if no notification or more than one was posted.
        val shown = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("Shift changed", shown.extras.getString("android.title"))
        assertEquals("Night shift on Friday", shown.extras.getString("android.text"))
        // Sending the content intent and draining the looper records the started activity, which
        // must be SplashActivity.
        shown.contentIntent.send()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(SplashActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
    }
}
