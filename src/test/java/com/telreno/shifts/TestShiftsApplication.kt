package com.telreno.shifts

import org.koin.core.context.stopKoin

/** Robolectric makes a new application for each test in one JVM: Koin starts afresh each time. */
class TestShiftsApplication : ShiftsApplication() {
    override fun onCreate() {
        stopKoin()
        super.onCreate()
    }
}
