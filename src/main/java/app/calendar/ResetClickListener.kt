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
            0 -> {
                val fragment: ResetSchedulesFragment = owner
                val list: ArrayList<Int> = ArrayList()
                // Row positions are collected as the indices of the schedules to reset, so they
                // rely on rows holding only CheckBoxes in schedule order.
                for (intValue in 0 until fragment.rows.childCount) {
                    val childAt: View = fragment.rows.getChildAt(intValue)
                    if ((childAt as CheckBox).isChecked) {
                        list.add(intValue)
                    }
                }
                // With nothing checked, no reset is sent, but the dialog still closes.
                if (!list.isEmpty()) {
                    val consumer = ResetPreferencesConsumer(list)
                    val o = fragment.findHost(ResetPreferencesReceiver::class.java)
                    if (o != null) {
                        try {
                            // Failures in the receiver are logged so the dialog still dismisses.
                            consumer.accept(o)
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
