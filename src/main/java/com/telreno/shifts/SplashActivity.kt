package com.telreno.shifts

import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import app.task.TaskRunnable
import app.ui.DependencyProvider
import com.telreno.shifts.calendar.CalendarActivity
import com.telreno.shifts.utils.analytics.Analytics

/**
 * The launcher screen: counts the launch and goes on to the calendar. The splash ad of the ad
 * network is not part of this build; a launch goes on as after an ad that failed to load.
 */
class SplashActivity : AppCompatActivity() {
    private val preferences: SharedPreferences by lazy { DependencyProvider(this, 2).invoke() as SharedPreferences }
    val eventLogger: Analytics by lazy { DependencyProvider(this, 3).invoke() as Analytics }
    private val handler = Handler(Looper.getMainLooper())

    /** The splash ad that TaskRunnable's init listener shows; none in this build. */
    @JvmField
    var splashAd: app.splash.SplashProgress? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        // The launch count that CalendarActivity reads for the rating prompts and the rate menu.
        preferences.edit().putInt("onCreate", preferences.getInt("onCreate", 0) + 1).apply()
        proceedAfterDelay(500L)
    }

    fun proceedAfterDelay(delayMillis: Long) {
        handler.postDelayed(TaskRunnable(5, this), delayMillis)
    }

    fun navigateToCalendar() {
        if (isFinishing) {
            return
        }
        startActivity(Intent(this, CalendarActivity::class.java))
        finish()
    }

    override fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
}
