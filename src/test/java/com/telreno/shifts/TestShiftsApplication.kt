/*
 * Resets shared singletons for each test's fresh application.
 */
package com.telreno.shifts

import com.google.firebase.FirebaseApp
import org.koin.core.context.stopKoin

/** Robolectric makes a new application for each test in one JVM: Koin and FirebaseApp start afresh each time. */
class TestShiftsApplication : ShiftsApplication() {
    override fun onCreate() {
        // Stopping Koin first means the real startup can start it again without finding a context
        // already running.
        stopKoin()
        FirebaseApp.clearInstancesForTest()
        super.onCreate()
    }
}
