/*
 * Handles both buttons of ResetSchedulesFragment: index 0 resets the checked schedules, and any
 * other index just closes the dialog.
 */
package app.calendar

import android.view.View
import android.widget.CheckBox
import logging.ErrorLogger

class ResetClickListener(
    val owner: ResetSchedulesFragment,
    val index: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (index) {
            // Collects the positions of checked rows, e.g. [0, 3] when the first and fourth boxes
            // are ticked, and hands them to the host through ResetPreferencesConsumer. The dialog
            // is dismissed in every case, and with nothing checked no host call is made. The
            // CheckBox cast relies on the fragment adding only CheckBox rows.
            0 -> {
                val fragment: ResetSchedulesFragment = owner
                val positions: ArrayList<Int> = ArrayList()
                for (position in 0 until fragment.rows.childCount) {
                    val row: View = fragment.rows.getChildAt(position)
                    if ((row as CheckBox).isChecked) {
                        positions.add(position)
                    }
                }
                if (!positions.isEmpty()) {
                    val consumer = ResetPreferencesConsumer(positions)
                    val host = fragment.findHost(ResetPreferencesReceiver::class.java)
                    if (host != null) {
                        try {
                            // Errors from the reset are logged, so the dialog is still dismissed.
                            consumer.accept(host)
                        } catch (e: Exception) {
                            ErrorLogger.log(e)
                        }
                    }
                }
                fragment.dismissDialog()
                return
            }

            else -> owner.dismissDialog()
        }
    }
}
