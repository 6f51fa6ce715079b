/*
 * Packs four stored values and an integer selector into a one-argument function whose selector
 * chooses what invoke does with the argument. Selector 0 renames a shift: it stores the new name
 * and a derived letter, then refreshes widgets and the visible list. Selectors 1 through 14 cast
 * the stored values to fixed types and forward them, with the argument, to a static a method. Any
 * other selector, which the recent-names constructor sets to 15, updates a history of names held
 * in the key-value store passed as the argument.
 */
package app.settings.ui

import android.util.DisplayMetrics
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.data.WindowUtils
import app.recent.RecentNames
import com.telreno.shifts.settings.ShiftNamesActivity
import kotlin.jvm.internal.v_2
import org.json.JSONArray

import yads.a81
import yads.ag1
import yads.b51
import yads.bz4
import yads.c41
import yads.dt
import yads.dt0
import yads.ef1
import yads.fg1
import yads.h51
import yads.ia5
import yads.kw0
import yads.lc1
import yads.my1
import yads.nj1
import yads.o61
import yads.pf1
import yads.pt0
import yads.qy1
import yads.rf1
import yads.sb1
import yads.sj1
import yads.t61
import yads.tb1
import yads.tj1
import yads.u41
import yads.u51
import yads.vf1
import yads.x41
import yads.x51
import yads.xo0
import yads.xt0
import yads.y11
import yads.y51
import yads.yf1
import yads.yj1
import yads.z31

class ShiftNamesAction : (Any?) -> Any? {
    /**
     * The dedicated constructors fix this to 0, 3, 5 or 15, while the general constructor takes it
     * explicitly.
     */
    val kind: Int
    val first: Any?
    val third: Any?
    val fourth: Any?
    val second: Any?

    constructor(activity: ShiftNamesActivity, shiftName: ShiftName, currentName: String, prefKey: String) {
        // Field slots do not follow parameter order: currentName goes to first, activity to third,
        // shiftName to fourth and prefKey to second, matching what branch 0 reads.
        this.kind = 0
        this.first = currentName
        this.third = activity
        this.fourth = shiftName
        this.second = prefKey
    }

    constructor(value: Int?, source: xo0, name: String, extra: Any?) {
        this.kind = 3
        this.second = value
        this.third = source
        this.first = name
        this.fourth = extra
    }

    /**
     * The caller must supply values whose types match the casts in the chosen branch, or invoke
     * throws ClassCastException.
     */
    constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, kind: Int) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
    }

    constructor(recentNames: RecentNames, name: String, keyName: String, key: k1.e_2) {
        this.kind = 15
        this.third = recentNames
        this.first = name
        this.second = keyName
        this.fourth = key
    }

    constructor(owner: pt0, target: Any?, source: xo0, name: String) {
        this.kind = 5
        this.second = owner
        this.third = target
        this.fourth = source
        this.first = name
    }

    override fun invoke(p1: Any?): Any? {
        when (this.kind) {
            0 -> {
                val currentName = this.first as String
                val activity = this.third as ShiftNamesActivity
                val shiftName = this.fourth as ShiftName
                val prefKey = this.second as String
                val newName = p1 as String

                // Only the stored name is trimmed before comparing, and an unchanged name skips
                // every write. Example: current "Day " and new "Day" compare equal, so nothing is
                // saved.
                if (newName != currentName.trim().toString()) {
                    val defaultLetter = activity.getString(shiftName.defaultLetterRes)
                    val letter = WindowUtils.makeLetter(newName, defaultLetter)
                    val editor = activity.prefs.edit()

                    editor.putString(prefKey, newName)
                    editor.putString(activity.shiftCodeName + shiftName.letterKey, letter)
                    editor.apply()

                    widget.WidgetUpdater.updateWidgets(activity)
                    activity.refreshItems()
                }
                return Unit
            }
            1 -> return ag1.a(this.first as ag1, this.second as fg1, this.third as yf1, this.fourth as qy1, p1)
            2 -> return c41.a(this.first as c41, this.second as ef1, this.third as dt, this.fourth as z31, p1)
            3 -> return dt0.a(this.second as Int?, this.third as xo0, this.first as String, this.fourth, p1 as JSONArray)
            4 -> return h51.a(this.first as h51, this.second as u51, this.third as dt, this.fourth as b51, p1)
            5 -> return pt0.a(this.second as pt0, this.third, this.fourth as xo0, this.first as String, p1 as ia5)
            6 -> return rf1.a(this.first as vf1, this.second as List<*>, this.third as pf1, this.fourth as dt, p1 as Int)
            7 -> return sb1.a(this.first as lc1, this.second as v_2, this.third as sb1, this.fourth as RecyclerView, p1 as Boolean)
            8 -> return sj1.a(this.first as sj1, this.second as yj1, this.third as qy1, this.fourth as nj1, p1)
            9 -> return t61.a(this.first as o61, this.second as qy1, this.third as a81, this.fourth as t61, p1)
            10 -> return tj1.a(this.first as y11, this.second as bz4, this.third as qy1, this.fourth as DisplayMetrics, p1)
            11 -> return u41.a(this.first as u41, this.second as View, this.third as qy1, this.fourth as kw0, p1)
            12 -> return u41.a(this.first as x41, this.second as my1, this.third as qy1, this.fourth as my1, p1)
            13 -> return xt0.a(this.first as xt0, this.second as xo0, this.third as ArrayList<*>, this.fourth, p1 as ia5)
            14 -> return y51.a(this.first as y51, this.second as tb1, this.third as qy1, this.fourth as x51, p1)
            else -> {
                val recentNames = this.third as RecentNames
                val name = this.first as String
                val keyName = this.second as String
                val histKey = this.fourth as k1.e_2
                val prefs = p1 as k1.b_2

                // The last recorded name decides between two paths: repeating it only re-files an
                // existing entry, while a different name is added and counted.
                val lastName = com.bumptech.glide.d_2.g(prefs, RecentNames.LAST_KEY, "") as String

                if (lastName == name) {
                    val entry = recentNames.findEntry(prefs, name)
                    // Re-filing happens only when the entry exists and its a differs from keyName.
                    // The entry is then removed and the name is added to the set under histKey,
                    // with no change to the count.
                    if (entry != null && entry.a != keyName) {
                        synchronized(recentNames) {
                            recentNames.removeEntry(prefs, name)
                            val history = HashSet(com.bumptech.glide.d_2.g(prefs, histKey, HashSet<String>()) as Collection<String>)
                            history.add(name)
                            prefs.d(histKey, history)
                        }
                    }
                } else {
                    // The counter tracks how many names are held, and eviction runs only when
                    // adding one would make it exactly 30. Example: a stored 29 gives 30, one
                    // entry is dropped, and the count goes to 28 and then to 29 after the add.
                    var histCount = com.bumptech.glide.d_2.g(prefs, RecentNames.COUNT_KEY, 0L) as Long
                    // At the limit, drop the oldest timestamp before recording the new name
                    if (histCount + 1L == 30L) {
                        synchronized(recentNames) {
                            // Re-read under the lock so the count written below reflects any
                            // change made since the first read.
                            val storedCount = com.bumptech.glide.d_2.g(prefs, RecentNames.COUNT_KEY, 0L) as Long
                            var leastKey = ""
                            var leastSet: Set<*> = HashSet<String>()
                            var leastTs: String? = null

                            // Scans every set-valued entry and keeps the smallest string by
                            // compareTo across all of them. Only a strictly smaller string
                            // replaces the current pick, so ties keep the first one found.
                            for (prefEntry in prefs.a().entries) {
                                val value = prefEntry.value
                                if (value is Set<*>) {
                                    for (ts in value as Set<String>) {
                                        if (leastTs != null && leastTs.compareTo(ts) <= 0) {
                                            continue
                                        }
                                        leastKey = (prefEntry.key as k1.e_2).a
                                        leastTs = ts
                                        leastSet = value
                                    }
                                }
                            }

                            // Works on a copy, so the set read from the store is not changed in
                            // place.
                            val remaining = HashSet(leastSet)
                            remaining.remove(leastTs)

                            prefs.d(k1.e_2(leastKey), remaining)
                            histCount = storedCount - 1L
                            prefs.c(RecentNames.COUNT_KEY, histCount)
                        }
                    }

                    // The name is added to a copied set, the count is raised by one, and the name
                    // is recorded as the last one, so repeating it next time takes the first path.
                    val names = HashSet(com.bumptech.glide.d_2.g(prefs, histKey, HashSet<String>()) as Collection<String>)
                    names.add(name)
                    prefs.d(histKey, names)
                    prefs.c(RecentNames.COUNT_KEY, histCount + 1L)
                    prefs.c(RecentNames.LAST_KEY, name)
                }

                return null
            }
        }
    }
}
