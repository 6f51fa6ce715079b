package ui.dialog

import android.view.View
import androidx.preference.PreferenceManager
import com.telreno.shifts.utils.analytics.Analytics
import org.koin.java.KoinJavaComponent

/**
 * Buttons of TaskCalendarDialog, with the same codes as DialogClickListener: 0 "ok", 1 "no",
 * 2 the root view.
 */
class TaskDialogClickListener(private val dialog: TaskCalendarDialog,
                              private val kind: Int)
    : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> dialog.onOkClicked()
            1 -> {
                KoinJavaComponent.get<Analytics>(Analytics::class.java).logEvent("TaskCalendarDialogNONOClicked", null)
                PreferenceManager.getDefaultSharedPreferences(view.context)
                        .edit()
                        .putBoolean("task.cal.dialog", false)
                        .apply()
                dialog.dismiss()
            }
            else -> dialog.dismiss()
        }
    }

}
