/*
 * Sends NewCalendarDialog clicks to an action by kind. It also holds turnOff, the shared opt-out
 * that TaskDialogClickListener calls too.
 */
package ui.dialog

import android.view.View
import androidx.fragment.app.DialogFragment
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
            // "no" stores false under "new.cal.dialog" in the default preferences.
            1 -> turnOff(dialog, "NewCalendarDialogNONOClicked", "new.cal.dialog")
            else -> dialog.dismiss()
        }
    }

    companion object {
        /**
         * "no" turns the offer off for good; the root tap only closes it, so it comes back on a
         * later launch.
         */
        fun turnOff(dialog: DialogFragment, event: String, prefKey: String) {
            // Analytics comes from Koin, so a definition must be registered before the click, or
            // get throws.
            KoinJavaComponent.get<Analytics>(Analytics::class.java).logEvent(event, null)
            // requireContext throws if the fragment is detached, so turnOff must run while the
            // dialog is attached.
            PreferenceManager.getDefaultSharedPreferences(dialog.requireContext())
                    .edit()
                    .putBoolean(prefKey, false)
                    .apply()
            // Dismiss comes last, after the context has been used.
            dialog.dismiss()
        }
    }

}
