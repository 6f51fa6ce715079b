/*
 * Gives TaskCalendarDialog the same click routing and reuses turnOff, so both dialogs log and
 * store their opt-out the same way.
 */
package ui.dialog

import android.view.View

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
            // Writes false under "task.cal.dialog", a key separate from the new-calendar dialog's
            // key.
            1 -> DialogClickListener.turnOff(dialog, "TaskCalendarDialogNONOClicked", "task.cal.dialog")
            else -> dialog.dismiss()
        }
    }

}
