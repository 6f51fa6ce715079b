/*
 * Returns, when invoked, a value derived from one payload by kind. Kinds 0 to 3 pass the payload
 * to a static a function, kinds 4 to 9 run the inline steps below, and any other kind returns the
 * payload itself.
 */
package app.dispatch2

import qp.c_2
import yads.w7_2
import yads.xv2
import yads.yg
import yads.yl2

/**
 * Single-method dispatcher whose invoke() behaviour depends on [kind].
 */
class ThunkDispatcher(
    val kind: Int,
    val payload: Any?,
) : jm.a_2 {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? = when (kind) {
        0 -> w7_2.a(payload as w7_2)
        1 -> xv2.a(payload as xv2)
        2 -> yg.a(payload as yg)
        3 -> yl2.a(payload as yl2)
        4 -> { val e = payload as op.e_2; qp.b_2(fq.l_2.a("kotlinx.serialization.Polymorphic", c_2.b, arrayOf<qp.e_2>(), mp.b_2(27, e)), e.a) }
        // An empty list throws IndexOutOfBoundsException here.
        5 -> (payload as ArrayList<*>)[0].let { (it as qm.p_2).h() }
        6 -> { val f = payload as qp.f_2; sp.z0_2.f(f, f.k) }
        7 -> { val g = payload as r4.g_2; g.lifecycle.addObserver(r4.b_2(0, g)); wl.x_2.a }
        8 -> kotlin.jvm.internal.l_2.e(payload as Array<*>)
        9 -> (payload as Iterable<*>).iterator()
        else -> payload
    }
}
