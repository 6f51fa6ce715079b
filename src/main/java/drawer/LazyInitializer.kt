package drawer

import android.content.SharedPreferences
import androidx.fragment.app.Fragment
import com.telreno.shifts.utils.analytics.Analytics
import org.koin.android.ext.android.get

/**
 * Supplies the drawer's lazily resolved dependencies from Koin: kind 0 the default
 * SharedPreferences, kind 1 the analytics tracker.
 */
class LazyInitializer(val owner: Fragment, val kind: Int) : () -> Any? {
    override fun invoke(): Any? =
        when (kind) {
            0 -> owner.get<SharedPreferences>()
            else -> owner.get<Analytics>()
        }
}
