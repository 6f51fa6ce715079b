/*
 * Wraps a Koin lookup on the given SplashActivity in a zero-argument function, so the caller can
 * hand it around and resolve the dependency only when invoke runs.
 */
package app.ui

import android.content.SharedPreferences
import android.net.ConnectivityManager
import com.telreno.shifts.utils.analytics.Analytics
import app.remoteconfig.RemoteConfigManager
import com.telreno.shifts.SplashActivity
import org.koin.android.ext.android.getKoin

// Resolves one of the SplashActivity dependencies, chosen by [which]
class DependencyProvider(
        val activity: SplashActivity,
        val which: Int
) : () -> Any? {
    override fun invoke(): Any? {
        // Codes 0 to 2 pick connectivity, remote config and preferences; every other code,
        // negatives included, falls through to analytics.
        return when (which) {
            0 -> activity.getKoin().get<Any>(ConnectivityManager::class)
            1 -> activity.getKoin().get<Any>(RemoteConfigManager::class)
            2 -> activity.getKoin().get<Any>(SharedPreferences::class)
            else -> activity.getKoin().get<Any>(Analytics::class)
        }
    }
}
