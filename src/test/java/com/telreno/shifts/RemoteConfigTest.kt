package com.telreno.shifts

import app.remoteconfig.RemoteConfigManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class RemoteConfigTest {
    @Test
    fun readsTheDefaultsFile() {
        assertTrue(RuntimeEnvironment.getApplication() is TestShiftsApplication)
        val client = KoinJavaComponent.get<RemoteConfigManager>(RemoteConfigManager::class.java).client
        assertEquals(2L, client.getLong("RATING_SHOW"))
        assertEquals(3L, client.getLong("RATING_SHOW_TWO"))
        assertTrue(client.getBoolean("SHOW_GOOGLE_RATING"))
        assertFalse(client.getBoolean("SHOW_NEW_CALENDAR_MENU_LINK"))
    }
}
