package com.telreno.shifts

import android.content.Intent
import com.telreno.shifts.push.PushService
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PushServiceTest {
    @Test
    fun deliveredMessageIsHandledAndTheServiceStops() {
        val message = Intent("com.google.firebase.MESSAGING_EVENT").putExtra("from", "test")
        val service = Robolectric.buildService(PushService::class.java, message).create().startCommand(0, 1).get()
        assertTrue(shadowOf(service).isStoppedBySelf)
    }
}
