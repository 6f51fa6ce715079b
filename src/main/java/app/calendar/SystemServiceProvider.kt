/*
 * Looks up one dependency for CalendarActivity through mq.a_2.i(activity).b, choosing the
 * requested class by serviceIndex, which stays fixed for the instance.
 */
package app.calendar

import com.telreno.shifts.utils.analytics.Analytics
import android.app.NotificationManager
import android.content.SharedPreferences
import android.os.PowerManager
import com.telreno.shifts.calendar.CalendarActivity
import data.AppRepository
import importing.ImportStore

class SystemServiceProvider(
    val activity: CalendarActivity,
    val serviceIndex: Int
) : () -> Any? {
    /**
     * Indices 0 to 4 request the notification manager, import store, repository, preferences and
     * power manager; any other index returns Analytics.
     */
    override fun invoke(): Any? = when (serviceIndex) {
        0 -> mq.a_2.i(activity).b(NotificationManager::class)
        1 -> mq.a_2.i(activity).b(ImportStore::class)
        2 -> mq.a_2.i(activity).b(AppRepository::class)
        3 -> mq.a_2.i(activity).b(SharedPreferences::class)
        4 -> mq.a_2.i(activity).b(PowerManager::class)
        else -> mq.a_2.i(activity).b(Analytics::class)
    }
}
