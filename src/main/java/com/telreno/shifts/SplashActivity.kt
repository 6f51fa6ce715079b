package com.telreno.shifts

import android.content.Intent
import android.content.SharedPreferences
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import app.remoteconfig.RemoteConfigManager
import app.splash.SplashProgress
import app.task.TaskRunnable
import app.ui.DependencyProvider
import app.ui.SplashCallback
import com.telreno.shifts.calendar.CalendarActivity
import com.telreno.shifts.utils.analytics.Analytics
import com.telreno.shifts.utils.analytics.AnalyticsActions
import com.velvovik.internal.content.screen.a_2
import com.velvovik.sdk.MediationSdk
import config.ManagerConfig
import setup.InitOptions

/**
 * The launcher screen: counts the launch, then, unless the remove-ads purchase is done, starts the
 * ad network for the splash ad; TaskRunnable case 26 takes its answer and goes on to the calendar.
 */
class SplashActivity : AppCompatActivity() {
    private val connectivityManager: ConnectivityManager by lazy { DependencyProvider(this, 0).invoke() as ConnectivityManager }
    private val remoteConfig: RemoteConfigManager by lazy { DependencyProvider(this, 1).invoke() as RemoteConfigManager }
    private val preferences: SharedPreferences by lazy { DependencyProvider(this, 2).invoke() as SharedPreferences }
    val eventLogger: Analytics by lazy { DependencyProvider(this, 3).invoke() as Analytics }
    private val handler = Handler(Looper.getMainLooper())

    /** The splash ad that TaskRunnable's init listener shows once the ad network is initialised. */
    @JvmField
    var splashAd: SplashProgress? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        // The launch count that CalendarActivity reads for the rating prompts and the rate menu.
        preferences.edit().putInt("onCreate", preferences.getInt("onCreate", 0) + 1).apply()
        if (preferences.getBoolean("purchase.done", false) && !remoteConfig.shouldShowAdAnyway()) {
            eventLogger.logEvent(AnalyticsActions.Action.AD_FLOW_PREMIUM, null)
            proceedAfterDelay(500L)
            return
        }
        eventLogger.logEvent(AnalyticsActions.Action.AD_FLOW_STARTED, null)
        // Without a network there is no ad to wait for.
        if (connectivityManager.activeNetworkInfo?.isConnected != true) {
            eventLogger.logEvent(AnalyticsActions.Action.AD_FLOW_NO_NETWORK, null)
            proceedAfterDelay(500L)
            return
        }
        splashAd = SplashProgress(a_2())
        MediationSdk.initialize(InitOptions(SplashCallback(this)), ManagerConfig(packageName), this)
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
