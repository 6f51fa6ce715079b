/*
 * Stores or clears the alarm ringtone after the system ringtone picker returns, then redraws the
 * settings list.
 */
package com.ironsource

import android.app.Activity
import android.media.RingtoneManager
import android.net.Uri
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.telreno.shifts.settings.AlarmSettingsActivity

/**
 * Result of the ringtone picker that AlarmSettingsActivity launches (kind 24). The picked URI is
 * kept under the unprefixed key alarm_settings_ringtone, which every schedule's alarm plays;
 * picking "default" returns no URI and clears the key, so the alarm falls back to the default
 * sound.
 */
class hj_2(val kind: Int, val target: Any?) : ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        // target must be the AlarmSettingsActivity; kind is not checked before the cast.
        val activity = target as AlarmSettingsActivity
        // A cancelled picker leaves the stored choice alone.
        if (result.resultCode != Activity.RESULT_OK) {
            return
        }
        @Suppress("DEPRECATION")
        val picked = result.data?.getParcelableExtra<Uri>(RingtoneManager.EXTRA_RINGTONE_PICKED_URI)
        val editor = activity.prefs.edit()
        if (picked != null) {
            editor.putString("alarm_settings_ringtone", picked.toString())
        } else {
            editor.remove("alarm_settings_ringtone")
        }
        // apply writes the in-memory preferences at once and the disk later, so refreshItems
        // already sees the new value.
        editor.apply()
        activity.refreshItems()
    }
}
