/*
 * Packs a receiver, an integer selector and one argument into a no-argument function, so a single
 * class can serve as many different callbacks. When invoked, the selector picks a branch. Selector
 * 0 opens the first-day-of-week choice dialog on a settings activity. Every other value casts the
 * two stored objects to fixed types and forwards them to a static a method. The casts run only at
 * call time, so a mismatched receiver or argument shows up as a ClassCastException when the
 * callback fires, not when it is built.
 */
package app.settings.ui

import com.telreno.shifts.R
import app.ids.StringIds
import com.telreno.shifts.settings.SettingsActivity
import com.inmobi.ads.InMobiBanner
import com.inmobi.media.Gp
import com.inmobi.media.Hp
import com.inmobi.media.Nq
import com.inmobi.media.Oq
import com.inmobi.media.T5
import com.yandex.mobile.ads.common.AdRequestError

import yads.aq5
import yads.es5
import yads.fr5
import yads.gr5
import yads.hf3
import yads.hq0
import yads.hq5
import yads.hr5
import yads.ih2
import yads.iq5
import yads.jo_2
import yads.jq5
import yads.kq5
import yads.kr5
import yads.nq5
import yads.nr5
import yads.pq5
import yads.pv1
import yads.qw0
import yads.qy1
import yads.r71
import yads.sg0
import yads.sj5
import yads.t61
import yads.x91
import yads.xo0
import yads.yh2
import yads.yu1

class SettingsCallback : () -> Any? {
    /**
     * Branch selector read by invoke: values 0 through 28 have their own branches, and any other
     * value, including negative ones, falls to the final branch.
     */
    val kind: Int
    val receiver: Any?
    val argument: Any?

    constructor(receiver: Any?, kind: Int, argument: Any?) {
        this.kind = kind
        this.receiver = receiver
        this.argument = argument
    }

    /**
     * Each branch returns whatever its target returns, and branch 0 returns Unit. Example: kind 11
     * requires the argument to be an AdRequestError, so pairing it with any other argument type
     * throws on invocation.
     */
    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                val activity = receiver as SettingsActivity
                val key = argument as String

                // Labels and values are two parallel resource arrays, and a label's position must
                // match its value's position for the preselected index to point at the right
                // label.
                val defaultsArray = activity.getResources().getStringArray(R.array.firstDayArray)
                val valuesArray = activity.getResources().getStringArray(R.array.firstDayValues)
                // When nothing is stored, the default is "2" (Monday), as in the calendar.
                val defaultFirstDay = "2"

                val prefs = activity.prefs
                val currentValue = prefs.getString(key, defaultFirstDay)
                val title = activity.getString(StringIds.first_day_of_week)

                // indexOf yields -1 when the stored value is not in the values array, so the
                // preselected index can be -1; the saver receives the same key and values array.
                activity.showChoiceDialog(
                    title,
                    defaultsArray,
                    valuesArray.indexOf(currentValue),
                    AlarmValueSaver(activity, key, valuesArray, 1)
                )
                Unit
            }
            1 -> InMobiBanner.a(receiver as InMobiBanner, argument as ByteArray)
            2 -> Hp.a(receiver as android.view.View, argument as Gp)
            3 -> Oq.a(receiver as android.view.View, argument as Nq)
            4 -> com.inmobi.media.c_2.a(receiver as com.inmobi.media.c_2, argument as T5)
            5 -> com.inmobi.media.r_2.a(receiver as android.content.Context, argument as com.inmobi.media.l_2)
            6 -> gr5.a(receiver as gr5, argument as pq5)
            7 -> gr5.a(receiver as gr5, argument as aq5)
            8 -> hf3.a(receiver as es5, argument as android.content.Context)
            9 -> hq0.a(receiver as android.view.View.OnClickListener, argument as android.view.View)
            10 -> hr5.a(receiver as hr5, argument as fr5)
            11 -> hr5.a(receiver as hr5, argument as AdRequestError)
            12 -> ih2.a(receiver as kotlin.jvm.internal.s_2, argument as yh2)
            13 -> iq5.a(receiver as iq5, argument as aq5)
            14 -> iq5.a(receiver as iq5, argument as pq5)
            15 -> jo_2.a(receiver as android.content.Context, argument as jo_2)
            16 -> jq5.a(receiver as jq5, argument as hq5)
            17 -> jq5.a(receiver as jq5, argument as AdRequestError)
            18 -> kq5.a(receiver as kq5, argument as AdRequestError)
            19 -> kq5.a(receiver as kq5, argument as pq5)
            20 -> kr5.a(receiver as kr5, argument as pq5)
            21 -> nq5.a(receiver as nq5, argument as AdRequestError)
            22 -> nq5.a(receiver as nq5, argument as pq5)
            23 -> nr5.a(receiver as nr5, argument as AdRequestError)
            24 -> nr5.a(receiver as nr5, argument as com.yandex.mobile.ads.nativeads.g_2)
            25 -> pv1.a(receiver as pv1, argument as yu1)
            26 -> qw0.a(receiver as x91, argument as xo0)
            27 -> sg0.a(receiver as sg0, argument as android.graphics.Bitmap)
            28 -> sj5.a(receiver as android.widget.ImageView, argument as android.view.View)
            else -> t61.a(receiver as r71, argument as qy1)
        }
    }
}
