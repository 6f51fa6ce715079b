/*
 * Each p0 pairs an integer selector with a captured target behind a single zero-argument function
 * type. invoke picks the branch by that selector, casts the target to the type that branch expects
 * and returns the branch's result. Most branches pass the cast target to a static method of
 * another class. A few do their work inline, such as making a UUID, waiting on an upload job's
 * latch, resolving from Koin or opening the alarm ringtone picker. A kind paired with a target of
 * the wrong type fails the cast with ClassCastException.
 */
package androidx.lifecycle

import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri

import com.telreno.shifts.settings.AlarmSettingsActivity
import com.inmobi.media.C0
import com.inmobi.media.Ee
import com.inmobi.media.Ej
import com.inmobi.media.Fa
import com.inmobi.media.H1
import com.inmobi.media.Id
import com.inmobi.media.J3
import com.inmobi.media.N0
import com.inmobi.media.Ol
import com.inmobi.media.V2
import com.inmobi.media.bc_2
import com.inmobi.media.fe_2
import com.inmobi.media.gq_2
import com.inmobi.media.ib_2
import com.inmobi.media.kp_2
import com.inmobi.media.s3_2
import com.inmobi.media.t2_2
import com.inmobi.media.w6
import com.inmobi.media.wi
import com.inmobi.media.xi
import com.ironsource.B2
import com.ironsource.Bc
import com.ironsource.Mb
import com.ironsource.Zb
import com.ironsource.i6_2

import app.dispatch2.MultiTypeDispatcher
import flow.Flow
import flow.FlowHolder
import app.ids.StringIds
import logging.ErrorLogger
import monitoring.FilesUploadJob
import org.koin.core.context.GlobalContext

import java.util.UUID

import yads.ak5
import yads.b91

/**
 * Runs the deferred call selected by [kind] on the captured [target].
 */
class p0(val kind: Int, val target: Any?) : () -> Any? {

    /**
     * Nothing is cached: every call reruns its branch, so kind 1 returns a new UUID each time and
     * kind 10 builds a fresh picker intent.
     */
    override fun invoke(): Any? {
        // Any kind outside 0 to 28, negative values included, falls to the last branch and casts
        // the target to b91.
        return when (kind) {
            0 -> o0_2.f(target as a1_2)
            1 -> {
                UUID.randomUUID().toString()
            }
            2 -> FlowHolder(target as Flow)
            3 -> {
                (target as FilesUploadJob).latch.await()
                Unit
            }
            4 -> B2.R(target as B2)
            5 -> Bc.c(target as Bc)
            6 -> Mb.O0(target as Mb)
            7 -> Zb.M(target as Zb)
            8 -> i6_2.O(target as i6_2)
            9 -> {
                // The Java class is turned into a KClass because Koin's get takes a KClass.
                val clazz = (target as Class<*>).kotlin
                val koin = GlobalContext.getOrNull()
                // When Koin is not started, the failure is reported through
                // MultiTypeDispatcher.throwIllegalState instead of a resolved instance.
                if (koin != null) {
                    koin.get<Any>(clazz)
                } else {
                    MultiTypeDispatcher.throwIllegalState("KoinApplication has not been started")
                    null
                }
            }
            10 -> {
                val alarmSettingsActivity = target as AlarmSettingsActivity

                val storedUri = alarmSettingsActivity.prefs.getString("alarm_settings_ringtone", null)
                var existingUri: Uri? = if (storedUri == null) null else Uri.parse(storedUri)
                // A saved preference wins, so the picker opens on that sound; with none saved it
                // opens on the system default alarm sound.
                if (existingUri == null) {
                    existingUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)
                }
                // The default entry is shown but silent is hidden, so the picker offers no silent
                // choice.
                val pickerIntent = Intent("android.intent.action.RINGTONE_PICKER").putExtra("android.intent.extra.ringtone.TYPE", RingtoneManager.TYPE_ALARM).putExtra("android.intent.extra.ringtone.SHOW_DEFAULT", true).putExtra("android.intent.extra.ringtone.SHOW_SILENT", false).putExtra("android.intent.extra.ringtone.TITLE", alarmSettingsActivity.getString(StringIds.settings_ringtone)).putExtra("android.intent.extra.ringtone.EXISTING_URI", existingUri)

                // If no activity can handle the picker, the exception is logged rather than
                // thrown, and the branch still returns Unit.
                try {
                    alarmSettingsActivity.ringtoneLauncher.launch(pickerIntent, null)
                } catch (e: Exception) {
                    ErrorLogger.e(e, "Ringtone picker not available")
                }
                Unit
            }
            11 -> C0.b(target as C0)
            12 -> Ee.a(target as Ee)
            // Unlike the other forwarding branches, this one expects a String target.
            13 -> Ej.m(target as String)
            14 -> H1.a(target as H1)
            15 -> Id.a(target as Id)
            16 -> J3.b(target as s3_2)
            // The target's cast type differs from the class whose method is called here, as it
            // does for kinds 18 and 27.
            17 -> N0.a(target as N0)
            18 -> Ol.a(target as Fa)
            19 -> V2.a(target as V2)
            20 -> bc_2.a(target as bc_2)
            21 -> fe_2.a(target as fe_2)
            22 -> gq_2.a(target as gq_2)
            23 -> ib_2.d(target as ib_2)
            24 -> kp_2.a(target as kp_2)
            25 -> t2_2.e(target as t2_2)
            26 -> w6.a(target as w6)
            27 -> xi.b(target as wi)
            28 -> ak5.a(target as ak5)
            else -> b91.a(target as b91)
        }
    }
}
