/*
 * One function object of type (Any?) -> Any? stands in for many callbacks. The kind number picks
 * the branch, first and second are values captured at construction, and value is the argument of
 * each call. Kinds 0 to 3 carry app logic: saving a per-day shift override, removing a posted task
 * after an error, and storing a boolean or string setting before refreshing widgets and the
 * settings list. Higher kinds cast the three values and pass them to static library functions,
 * returning whatever those return. Every cast is unchecked against the kind, so a wrong pairing
 * throws ClassCastException on invoke.
 */
package app.calendar

import android.content.Context
import android.text.Editable
import android.util.DisplayMetrics
import android.view.View
import com.telreno.shifts.calendar.CalendarActivity
import com.telreno.shifts.settings.AlarmSettingsActivity
import com.telreno.shifts.settings.ScheduleNamesActivity
import com.telreno.shifts.settings.SettingsListActivity
import com.inmobi.ads.AdMetaInfo
import com.inmobi.ads.InMobiAdRequestStatus
import com.inmobi.ads.InMobiNative
import com.inmobi.media.Ej
import com.inmobi.media.Hd
import com.inmobi.media.Jg
import com.inmobi.media.sm_2
import com.inmobi.media.ub_2
import com.vallania.sdk.base.common.DispatchTask
import calendar.ShiftOverrides
import shiftcalendar.Releasable
import yads.bq_2
import yads.c75
import yads.d75
import yads.dp0
import yads.dq1
import yads.dt
import yads.dt0
import yads.et0
import yads.fw
import yads.g62
import yads.ge3
import yads.h51
import yads.ia5
import yads.ii2
import yads.iw
import yads.ka5
import yads.kw
import yads.kw0
import yads.m13
import yads.ob3
import yads.of1
import yads.ow
import yads.p03
import yads.pa5
import yads.pz0
import yads.qf1
import yads.qw0
import yads.qy1
import yads.r61
import yads.ra5
import yads.rw0
import yads.s51
import yads.sd1
import yads.sj1
import yads.sv
import yads.ta5
import yads.u51
import yads.vv
import yads.w81
import yads.xo0
import yads.yj1

/**
 * Casts to the function type (Any?) -> Unit cannot be checked at runtime because of generic
 * erasure, so this suppression is needed.
 */
@Suppress("UNCHECKED_CAST")
class LambdaAdapter(
    val first: Any?,
    val kind: Int,
    val second: Any?
) : (Any?) -> Any? {
    /**
     * App branches return Unit, while forwarding branches return the callee's result unchanged.
     */
    override fun invoke(value: Any?): Any? = when (kind) {
        0 -> {
            // The day comes from the sheet's epochDay and the new shift from the chosen entry's
            // index. The schedule name comes from the activity reached through the listener
            // argument, which must be a CalendarActivity.
            val sheet = first as DayShiftFragment
            val option = second as ShiftEntry
            val listener = value as Releasable
            val day = sheet.epochDay
            val newShift = option.index
            val activity = listener as CalendarActivity
            val scheduleId = activity.shiftCodeName
            // Only shift indices 0..5 exist
            if (newShift >= 0 && newShift < 6) {
                // For example, day 19000 with index 2 stores 2 under overrideKey(19000,
                // shiftCodeName) in the shift_overrides file and logs shift=2. It then calls
                // onDateChosen(19000).
                activity.getSharedPreferences("shift_overrides", 0)
                    .edit().putInt(ShiftOverrides.overrideKey(day, scheduleId), newShift).apply()
                activity.analytics.logEventWithParam("CalendarDayEdited", "shift", newShift.toString())
                // apply updates the in-memory preferences at once, so onDateChosen can already
                // read the new override even before the disk write completes.
                activity.onDateChosen(day)
                Unit
            } else {
                // error throws IllegalStateException, so an index such as 6 or -1 stores, logs and
                // reselects nothing.
                error("not a shift number: $newShift")
                null
            }
        }
        1 -> {
            val wrapper = first as ep.d_2
            val runnable = second as DispatchTask
            // The argument must be a Throwable or this cast throws; beyond that check its value is
            // not used.
            value as Throwable
            // Calls removeCallbacks on wrapper.e with the captured task, so the failure cancels it
            // if it is still pending there.
            wrapper.e.removeCallbacks(runnable)
            Unit
        }
        2 -> {
            // The alarm settings screen is handled through its SettingsListActivity type. The key
            // is captured and the new switch value arrives as the call argument.
            val activity: SettingsListActivity = first as AlarmSettingsActivity
            val prefKey = second as String
            val newValue = value as Boolean
            val editor = activity.prefs.edit()
            editor.putBoolean(prefKey, newValue)
            editor.apply()
            // The value is applied before widgets and rows are refreshed, so both read the new
            // setting from the in-memory preferences.
            widget.WidgetUpdater.updateWidgets(activity)
            activity.refreshItems()
            Unit
        }
        3 -> {
            // Same save, widget update and refresh sequence as kind 2, but storing the edited name
            // string under the captured shift key.
            val activity: SettingsListActivity = first as ScheduleNamesActivity
            val shiftKey = second as String
            val newName = value as String
            val editor = activity.prefs.edit()
            editor.putString(shiftKey, newName)
            editor.apply()
            widget.WidgetUpdater.updateWidgets(activity)
            activity.refreshItems()
            Unit
        }
        // Kinds 4 to 6 call overloads of Hd.a, and Kotlin picks each overload from the static type
        // of the second cast.
        4 -> Hd.a(first as Hd, second as InMobiAdRequestStatus, value as InMobiNative)
        5 -> Hd.a(first as Hd, second as AdMetaInfo, value as InMobiNative)
        6 -> Hd.a(first as Hd, second as sm_2, value as InMobiNative)
        7 -> ub_2.a(first as ub_2, second as Jg, value as Ej)
        8 -> bq_2.b(first as rw0, second as dt, value as View)
        9 -> d75.a(first as kotlin.jvm.internal.v_2, second as c75, value as ia5)
        // The second value is passed uncast, and first is unboxed to an Int.
        10 -> dt0.a(first as Int, second, value as List<*>)
        11 -> et0.a(first as xo0, second as (Any?) -> Unit, value as ia5)
        12 -> fw.a(first as iw, second as fw, value as Throwable)
        13 -> h51.a(first as h51, second as u51, value as s51)
        14 -> ka5.a(first as ka5, second as ra5, value as String)
        15 -> kw.a(first as ow, second as kw, value as Throwable)
        16 -> m13.a(first as Context, second as String, value as String)
        17 -> ob3.a(first as g62, second as ob3, value as ge3)
        18 -> pa5.a(first as pa5, second as (Any?) -> Unit, value as ia5)
        19 -> pz0.a(first as dq1, second as DisplayMetrics, value as Long)
        20 -> qf1.a(first as qy1, second as String, value as of1)
        21 -> qw0.a(first as qw0, second as View, value as Double)
        22 -> r61.a(first as r61, second as (Any?) -> Unit, value as Editable)
        23 -> sd1.a(first as (Any?) -> Unit, second as p03, value as ii2)
        24 -> sj1.a(first as sj1, second as yj1, value as Long)
        25 -> sv.a(first as vv, second as sv, value as Throwable)
        26 -> ta5.a(first as ta5, second as String, value as ia5)
        27 -> w81.a(first as w81, second as kw0, value as String)
        28 -> xo0.a(first as xl.j_2, second as qy1, value as dp0)
        else -> com.monetization.ads.mediation.appopenad.b_2.a(
            first as g62,
            second as com.monetization.ads.mediation.appopenad.b_2, value as ge3
        )
    }
}
