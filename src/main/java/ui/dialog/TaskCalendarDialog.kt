/*
 * Runs the same flow as NewCalendarDialog for a different promoted app. It logs when the dialog
 * opens and shows a full-width dialog whose OK button, No button and root view each get a
 * TaskDialogClickListener tagged 0, 1 or 2. On OK, it saves false under task.cal.dialog, opens the
 * store listing and dismisses the dialog.
 */
package ui.dialog

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.preference.PreferenceManager
import com.telreno.shifts.utils.analytics.Analytics
import com.telreno.shifts.R
import logging.ErrorLogger
import org.koin.android.ext.android.get

class TaskCalendarDialog : DialogFragment() {

    private val tracker by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<Analytics>() }

    lateinit var positiveButton: View
    lateinit var negativeButton: View

    fun onOkClicked() {
        tracker.logEvent("TaskCalendarDialogOKClicked", null)
        // Saved before the launch, so the flag is kept even if neither store link opens.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).edit().putBoolean("task.cal.dialog", false).apply()
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.task.calendar")))
        } catch (ex: ActivityNotFoundException) {
            ErrorLogger.logError(ex)
            startActivity(Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=com.task.calendar")))
        }
        dismiss()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        tracker.logEvent("TaskCalendarDialogOpened", null)
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_open_task_calendar, container, false)
        // A ColorDrawable of 0 is fully transparent, so only the layout's own background shows.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(0))

        positiveButton = view.findViewById(R.id.ok)
        negativeButton = view.findViewById(R.id.no)

        positiveButton.setOnClickListener(TaskDialogClickListener(this, 0))
        negativeButton.setOnClickListener(TaskDialogClickListener(this, 1))

        // The child buttons consume their own taps, so this listener receives only taps on the
        // rest of the layout.
        view.setOnClickListener(TaskDialogClickListener(this, 2))

        return view
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

}
