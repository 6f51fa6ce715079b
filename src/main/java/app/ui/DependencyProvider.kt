package app.ui

import android.content.SharedPreferences
import android.net.ConnectivityManager
import com.telreno.shifts.utils.analytics.Analytics
import app.remoteconfig.RemoteConfigManager
import com.telreno.shifts.SplashActivity

// Resolves one of the SplashActivity dependencies, chosen by [which]
class DependencyProvider(
        val activity: SplashActivity,
        val which: Int
) : () -> Any? {
    /**
     * Any value of which other than 0, 1 or 2, including a negative one, resolves the analytics
     * tracker.
     */
    override fun invoke(): Any? {
        return when (which) {
            0 -> mq.a_2.i(activity).b(ConnectivityManager::class)
            1 -> mq.a_2.i(activity).b(RemoteConfigManager::class)
            2 -> mq.a_2.i(activity).b(SharedPreferences::class)
            else -> mq.a_2.i(activity).b(Analytics::class)
        }
    }
}
