/*
 * Shows a full-width promotional dialog for another app and logs analytics when it opens and when
 * OK is tapped. onCreateView inflates the layout and gives the OK button, the No button and the
 * root view each a DialogClickListener tagged 0, 1 or 2. onOkClicked saves a preference flag,
 * opens the app's store listing and dismisses the dialog.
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

class NewCalendarDialog : DialogFragment() {

    private val tracker by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<Analytics>() }

    lateinit var positiveButton: View
    lateinit var negativeButton: View

    fun onOkClicked() {
        tracker.logEvent("NewCalendarDialogOKClicked", null)
        // The flag is written before the launch is attempted, so it is stored even if neither
        // store link opens.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .edit()
                .putBoolean("new.cal.dialog", false)
                .apply()
        // The market: scheme needs an installed store app. Without one, ActivityNotFoundException
        // is logged and the same listing is opened as an https page.
        try {
            startActivity(Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=com.telreno.shiftwork")))
        } catch (ex: ActivityNotFoundException) {
            ErrorLogger.logError(ex)
            startActivity(Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=com.telreno.shiftwork")))
        }
        dismiss()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        tracker.logEvent("NewCalendarDialogOpened", null)
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_open_new_calendar, container, false)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(0))

        positiveButton = view.findViewById(R.id.ok)
        negativeButton = view.findViewById(R.id.no)

        positiveButton.setOnClickListener(DialogClickListener(this, 0))
        negativeButton.setOnClickListener(DialogClickListener(this, 1))

        view.setOnClickListener(DialogClickListener(this, 2))

        return view
    }

    override fun onStart() {
        super.onStart()
        // This is done in onStart because DialogFragment shows its dialog there. After that, the
        // window spans the screen width and its height wraps the content.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

}
