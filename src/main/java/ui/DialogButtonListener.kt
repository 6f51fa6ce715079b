/*
 * Handles the positive button of the alarm screen's dialogs. It logs an analytics event and opens
 * an outside screen: a web page or the exact-alarm settings, chosen by kind.
 */
package ui

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.telreno.shifts.AlarmsSetterActivity
import com.telreno.shifts.R
import com.telreno.shifts.utils.analytics.AnalyticsActions
import com.telreno.shifts.utils.analytics.ShiftAnalytics
import logging.ErrorLogger

/**
 * Buttons of the alarm screen's dialogs: kind 0 opens the page about phones that stop alarms to
 * save battery, kind 2 opens the system screen that allows exact alarms (Android 12 and 12L).
 */
class DialogButtonListener(private val activity: AlarmsSetterActivity, private val kind: Int) :
    DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        // Kind 0 is the only special case; every other kind, not only 2, builds the exact-alarm
        // settings intent.
        val intent = when (kind) {
            0 -> {
                ShiftAnalytics(activity).logEvent(AnalyticsActions.Action.ALARMS_DIALOG_READ_MORE, null)
                // The address comes from a string resource and opens in whatever app handles
                // ACTION_VIEW.
                Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.battery_optimization_eng)))
            }
            else -> {
                ShiftAnalytics(activity).logEvent(AnalyticsActions.Action.ALARM_PERMISSION_DIALOG_OK, null)
                // The "package:" URI with this app's package name directs the settings screen to
                // this app.
                Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM, Uri.parse("package:" + activity.packageName))
            }
        }
        // No app may handle the intent, so the failure is logged instead of crashing.
        try {
            activity.startActivity(intent)
        } catch (e: Exception) {
            // ErrorLogger.d logs at debug level, so a failed start leaves the tap with no visible
            // effect.
            ErrorLogger.d(e)
        }
    }
}
