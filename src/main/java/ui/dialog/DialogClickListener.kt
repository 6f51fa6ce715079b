package ui.dialog

import android.view.View
import androidx.preference.PreferenceManager
import com.telreno.shifts.utils.analytics.Analytics
import org.koin.java.KoinJavaComponent

/**
 * Buttons of NewCalendarDialog: 0 is "ok", 1 is "no", 2 is a tap on the dialog's root view.
 */
class DialogClickListener(private val dialog: NewCalendarDialog,
                          private val kind: Int)
    : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> dialog.onOkClicked()
            // "no" turns the offer off for good; the root tap only closes it, so it comes back on
            // a later launch.
            1 -> {
                KoinJavaComponent.get<Analytics>(Analytics::class.java).logEvent("NewCalendarDialogNONOClicked", null)
                PreferenceManager.getDefaultSharedPreferences(view.context)
                        .edit()
                        .putBoolean("new.cal.dialog", false)
                        .apply()
                dialog.dismiss()
            }
            else -> dialog.dismiss()
        }
    }

}
