/*
 * Shows a dialog with one checkbox per schedule, eight in all, so the user can pick which
 * schedules to reset. onCreateView builds the boxes and labels each with a stored name or a
 * default string. ResetClickListener later reads their checked states by position when reset is
 * pressed. The checked states survive recreation through the "checked" boolean array written in
 * onSaveInstanceState.
 */
package app.calendar

import android.app.Dialog
import android.content.Context
import android.content.SharedPreferences
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.CheckBox
import android.widget.LinearLayout
import app.ids.LayoutIds
import app.ids.ViewIds
import base.BaseFragment
import calendar.ShiftConstants
import org.koin.android.ext.android.inject

class ResetSchedulesFragment : BaseFragment() {

    /**
     * Holds only the CheckBox rows, in the same order as ShiftConstants.prefKeys, and
     * ResetClickListener reads positions from it.
     */
    lateinit var rows: LinearLayout
    val prefsLazy: Lazy<SharedPreferences> = inject()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view: View = inflater.inflate(LayoutIds.fragment_reset_schedules, container, false)
        val dialog: Dialog? = currentDialog
        if (dialog != null) {
            val window: Window? = dialog.getWindow()
            if (window != null) {
                window.setBackgroundDrawable(ColorDrawable(0))
            }
        }
        rows = view.findViewById<View>(ViewIds.schedule_rows) as LinearLayout
        val savedChecked: BooleanArray? = savedInstanceState?.getBooleanArray("checked")
        var i: Int = 0
        // Builds exactly eight rows, so ShiftConstants.prefKeys and shiftNameIds need at least
        // eight entries.
        while (i < 8) {
            val box: CheckBox = inflater.inflate(LayoutIds.item_reset_schedule, rows, false) as CheckBox
            val context: Context = requireContext()
            val prefs: SharedPreferences = prefsLazy.value
            val prefKeys = ShiftConstants.prefKeys
            // A stored name is used whenever it is present, even if blank; only a missing key
            // falls back to the default string.
            var name: String? = prefs.getString(prefKeys[i], null)
            if (name == null) {
                name = context.getString(ShiftConstants.shiftNameIds[i])
            }
            box.setText(name)

            // A saved array shorter than eight, e.g. of length 5, leaves rows 5 to 7 at the
            // default, and every box with no saved state starts checked.
            val saved: Boolean? = if (savedChecked != null) {
                if (i >= 0 && i < savedChecked.size) savedChecked[i] else null
            } else {
                null
            }
            box.setChecked(if (saved != null) saved else true)
            rows.addView(box)
            i++
        }
        view.findViewById<View>(ViewIds.reset).setOnClickListener(ResetClickListener(this, 0))
        view.findViewById<View>(ViewIds.cancel).setOnClickListener(ResetClickListener(this, 1))
        return view
    }

    override fun onSaveInstanceState(bundle: Bundle) {
        super.onSaveInstanceState(bundle)
        // Saves one flag per row by position, matching how onCreateView reads them back.
        val childCount: Int = rows.getChildCount()
        val checked: BooleanArray = BooleanArray(childCount)
        for (i in 0 until childCount) {
            val row: View = rows.getChildAt(i)
            checked[i] = (row as CheckBox).isChecked()
        }
        bundle.putBooleanArray("checked", checked)
    }

    public override fun onStart() {
        super.onStart()
        val dialog: Dialog? = currentDialog
        if (dialog != null) {
            val window: Window? = dialog.getWindow()
            if (window != null) {
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
        }
    }
}
