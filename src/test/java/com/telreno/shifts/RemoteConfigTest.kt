/*
 * Seeds a remote config default so the calendar's menu shows the new-calendar link, then checks
 * that choosing Settings logs its analytics event. The client is taken from Koin, so the test
 * writes into the same defaults cache the activity reads.
 */
package com.telreno.shifts

import android.os.Looper
import androidx.appcompat.widget.Toolbar
import app.remoteconfig.RemoteConfigManager
import com.telreno.shifts.calendar.CalendarActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class RemoteConfigTest {
    /**
     * Taken when the test instance is made, from the Koin context that the test application
     * started for this test.
     */
    private val client = KoinJavaComponent.get<RemoteConfigManager>(RemoteConfigManager::class.java).client

    @Test
    fun menuFollowsTheConfigAndActionsLogTheirEvents() {
        // Set before the activity is built, because the menu is created during setup.
        client.defaultsCache.snapshot.configs.put("SHOW_NEW_CALENDAR_MENU_LINK", "true")
        val activity = Robolectric.buildActivity(CalendarActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.open_new_calendar).isVisible)

        shadowOf(activity).clickMenuItem(R.id.settings)
        // The event is matched by its name at the start of a log message under the "Analytics"
        // tag.
        assertTrue(ShadowLog.getLogsForTag("Analytics").any { it.msg.startsWith("MenuSettings") })
    }
}
