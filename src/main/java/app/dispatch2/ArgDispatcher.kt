/*
 * Holds eight values captured by one of two constructors and, on each invoke(arg), passes them
 * with arg to a static function chosen by kind: sj1.a for kind 0, t61.a otherwise. The primary
 * constructor is private, so kind is only 0 or 1, set by whichever public constructor ran. invoke
 * casts each stored value back to the type that constructor took.
 */
package app.dispatch2

import android.text.method.KeyListener
import yads.a81
import yads.dt
import yads.li1
import yads.o61
import yads.oj1
import yads.ou1
import yads.qy1
import yads.rw0
import yads.sj1
import yads.t61
import yads.yj1

/**
 * Single-method dispatcher whose invoke() behaviour depends on [kind].
 */
class ArgDispatcher private constructor(
    val kind: Int,
    val target: Any?,
    val state: Any?,
    val source: Any?,
    val keyListener: Any?,
    val resolver: qy1,
    val next: Any?,
    val context: Any?,
    val extras: Any?,
) : jm.l_2 {
    // kind == 1: invoke() forwards the stored values and its argument to t61.a.
    constructor(
        target: o61, state: kotlin.jvm.internal.v_2, source: a81, keyListener: KeyListener,
        resolver: qy1, next: jm.l_2, context: ap.t_2, extras: ou1,
    ) : this(1, target, state, source, keyListener, resolver, next, context, extras)

    // kind == 0: invoke() forwards the stored values and its Boolean argument to sj1.a.
    constructor(
        target: yj1, state: oj1, resolver: qy1, source: sj1, keyListener: dt, next: rw0, context: li1, extras: ArrayList<*>,
    ) : this(0, target, state, source, keyListener, resolver, next, context, extras)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?): Any? = when (kind) {
        // A null or non-Boolean arg makes the Boolean cast throw before sj1.a runs. The resolver
        // field is passed without a cast because it is already typed qy1.
        0 -> sj1.a(
            target as yj1, state as oj1, resolver, source as sj1, keyListener as dt,
            next as rw0, context as li1, extras as ArrayList<*>, arg as Boolean,
        )
        else -> t61.a(
            target as o61, state as kotlin.jvm.internal.v_2, source as a81, keyListener as KeyListener, resolver,
            next as jm.l_2, context as ap.t_2, extras as ou1, arg,
        )
    }
}
