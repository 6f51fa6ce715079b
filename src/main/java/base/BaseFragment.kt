/*
 * Common base for the calendar's dialog fragments. It gives them the live dialog, a typed host
 * lookup and a dismiss that works after onSaveInstanceState.
 */
package base

import android.app.Dialog
import androidx.fragment.app.DialogFragment
import com.telreno.shifts.utils.base.Fragments

/**
 * Dialog fragment base of the calendar's dialogs: the shown dialog, the host lookup (parent
 * fragment first, then the activity) and a dismiss that is safe after the state was saved.
 */
abstract class BaseFragment : DialogFragment() {

    /**
     * null before the dialog is created and after it is gone, just as getDialog is.
     */
    val currentDialog: Dialog?
        get() = dialog

    /**
     * Returns null when neither the parent fragment nor the activity implements listenerClass.
     */
    fun <L> findHost(listenerClass: Class<L>): L? = Fragments.getParentListener(this, listenerClass)

    fun dismissDialog() {
        dismissAllowingStateLoss()
    }
}
