package com.telreno.shifts

import android.app.Application
import android.app.NotificationManager
import android.content.SharedPreferences
import android.net.ConnectivityManager
import android.os.PowerManager
import androidx.preference.PreferenceManager
import app.remoteconfig.RemoteConfigManager
import com.google.firebase.FirebaseApp
import com.telreno.shifts.utils.analytics.Analytics
import com.telreno.shifts.utils.analytics.ShiftAnalytics
import com.telreno.shifts.utils.image.BackgroundPictureManager
import config.RemoteConfigClient
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.dsl.module

/**
 * Starts Koin with what the screens inject: the default preferences, the system services, remote
 * config read from the app's defaults file, analytics and the background picture store. Starts
 * FirebaseApp from the google-services values in res, as Firebase's init provider does.
 */
open class ShiftsApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        FirebaseApp.initializeApp(this)
        startKoin {
            androidContext(this@ShiftsApplication)
            modules(appModule)
        }
    }

    companion object {
        val appModule = module {
            single<SharedPreferences> { PreferenceManager.getDefaultSharedPreferences(androidContext()) }
            single { androidContext().getSystemService(NotificationManager::class.java) }
            single { androidContext().getSystemService(PowerManager::class.java) }
            single { androidContext().getSystemService(ConnectivityManager::class.java) }
            single { RemoteConfigManager(RemoteConfigClient(androidContext()), R.xml.default_remote_config, 3600L) }
            single<Analytics> { ShiftAnalytics(androidContext()) }
            single { BackgroundPictureManager(androidContext()) }
        }
    }
}
