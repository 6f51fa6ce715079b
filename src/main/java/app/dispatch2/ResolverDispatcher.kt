/*
 * Stores five values and a kind, and on invoke(arg) passes them with arg to one of sixteen static
 * a functions chosen by kind, casting each value to that branch's type. Branches read the slots in
 * different orders, so each secondary constructor stores its parameters in the slots its branch
 * expects. Kinds above 14 or below 0 go to c_2.a. A value of the wrong class throws
 * ClassCastException only when invoke runs.
 */
package app.dispatch2

import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.DisplayMetrics
import android.view.View
import android.widget.TextView
import com.monetization.ads.mediation.banner.c_2
import org.json.JSONObject
import yads.a81
import yads.b51
import yads.ca1
import yads.d75
import yads.dt
import yads.g05
import yads.ge3
import yads.gn
import yads.h51
import yads.he1
import yads.hw0
import yads.ii2
import yads.kj1
import yads.kw0
import yads.l23
import yads.ma3
import yads.my1
import yads.o61
import yads.ou1
import yads.p41
import yads.qw0
import yads.qy1
import yads.rp1
import yads.s41
import yads.sj1
import yads.sk1
import yads.t61
import yads.u51
import yads.w7_2
import yads.xo0
import yads.y91
import yads.yj1

/**
 * Single-method dispatcher whose invoke() behaviour depends on [kind].
 */
class ResolverDispatcher(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val fifth: Any?,
    val kind: Int,
) : jm.l_2 {
    // Takes the dt value in third position and stores it as the fifth value.
    constructor(
        first: Any?, second: Any?, fifth: dt, third: Any?, fourth: Any?, kind: Int,
    ) : this(first, second, third, fourth, fifth, kind)

    // kind == 12: invoke() forwards the stored values and its Int argument to t61.a.
    constructor(
        list: ArrayList<*>, owner: t61, source: a81, resolver: xo0, callback: qy1,
    ) : this(owner, resolver, list, source, callback, 12)

    // kind == 6: invoke() forwards the stored values and its rp1 argument to qw0.a.
    constructor(
        c: qw0, e: View, d: xo0, f: kw0, g: qy1,
    ) : this(c, d, e, f, g, 6)

    // kind == 8: invoke() forwards the stored values and its argument to sk1.a.
    constructor(
        c: sk1, e: y91, f: ca1, g: qy1, d: xo0,
    ) : this(c, d, e, f, g, 8)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?): Any? = when (kind) {
        0 -> d75.a(first as kotlin.jvm.internal.v_2, second as xo0, third as String, fourth as d75, fifth as dt, arg)
        1 -> g05.a(first as TextView, second as my1, third as my1, fourth as my1, fifth as qy1, arg as JSONObject)
        // Kinds 2, 3, 4 and 10 read fifth as dt and pass it third. This matches the constructor
        // that takes its dt third and stores it as fifth.
        2 -> h51.a(first as h51, second as u51, fifth as dt, third as b51, fourth as ou1, arg as Uri)
        3 -> h51.a(first as u51, second as h51, fifth as dt, third as b51, fourth as qy1, arg as ii2)
        4 -> hw0.a(first as hw0, second as View, fifth as dt, third as Drawable, fourth as List<*>, arg)
        5 -> p41.a(first as p41, second as s41, third as qy1, fourth as my1, fifth as my1, arg)
        // The kind 6 constructor stores the View third and the xo0 second, and this call swaps
        // them back into qw0.a's parameter order.
        6 -> qw0.a(first as qw0, third as View, second as xo0, fourth as kw0, fifth as qy1, arg as rp1)
        7 -> sj1.a(first as sj1, second as yj1, third as qy1, fourth as kj1, fifth as dt, arg)
        8 -> sk1.a(first as sk1, third as y91, fourth as ca1, fifth as qy1, second as xo0, arg)
        9 -> sk1.a(first as sk1, second as y91, third as he1, fourth as DisplayMetrics, fifth as qy1, arg as List<*>)
        10 -> t61.a(first as t61, second as a81, fifth as dt, third as o61, fourth as o61, arg as Int)
        11 -> t61.a(first as t61, second as a81, third as my1, fourth as qy1, fifth as my1, arg)
        // Example: ResolverDispatcher(list, owner, source, resolver, callback) stores owner,
        // resolver, list, source and callback as first to fifth. This branch therefore calls
        // t61.a(owner, list, source, resolver, callback, arg as Int).
        12 -> t61.a(first as t61, third as ArrayList<*>, fourth as a81, second as xo0, fifth as qy1, arg as Int)
        13 -> t61.a(first as List<*>, second as jm.l_2, third as qy1, fourth as t61, fifth as dt, arg)
        14 -> t61.a(first as o61, second as qy1, third as a81, fourth as t61, fifth as dt, arg)
        else -> c_2.a(first as gn, second as w7_2, third as c_2, fourth as ma3, fifth as l23, arg as ge3)
    }
}
