/*
 * Wraps one payload and, when invoked with no arguments, passes it to one of thirty static a
 * functions picked by kind, returning that call's result. The constructor is public and checks
 * nothing, so any kind above 28, including a negative one, falls to uf4.a. A payload of the wrong
 * class fails with ClassCastException when invoke runs, not at construction.
 */
package app.dispatch2

import yads.cb_2
import yads.cm2
import yads.e74
import yads.em2
import yads.f93
import yads.g32
import yads.gg3
import yads.gm2
import yads.hf4
import yads.hm2
import yads.ih
import yads.ih2
import yads.il2
import yads.im
import yads.im2
import yads.k50
import yads.kh0
import yads.kr5
import yads.l13
import yads.lc1
import yads.n51
import yads.os5
import yads.q05
import yads.qb0
import yads.qq5
import yads.ro0
import yads.sf0
import yads.t30
import yads.th2
import yads.uf4

/**
 * Single-method dispatcher whose invoke() behaviour depends on [kind].
 */
class FactoryDispatcher(
    val kind: Int,
    val payload: Any?,
) : jm.a_2 {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? = when (kind) {
        0 -> cb_2.a(payload as cb_2)
        1 -> cm2.a(payload as cm2)
        2 -> em2.a(payload as em2)
        3 -> f93.a(payload as f93)
        4 -> g32.a(payload as g32)
        5 -> gg3.a(payload as gg3)
        6 -> gm2.a(payload as gm2)
        // Kinds 7 and 8 both call hf4.a; the payload cast decides which overload runs.
        7 -> hf4.a(payload as yads.z2_2)
        8 -> hf4.a(payload as e74)
        9 -> hm2.a(payload as hm2)
        10 -> ih.a(payload as ih)
        11 -> ih2.a((payload as dp.x1_2) as dp.d1_2)
        12 -> il2.a(payload as il2)
        13 -> im.a(payload as im)
        14 -> im2.a(payload as kotlin.jvm.internal.v_2)
        15 -> k50.a(payload as k50)
        16 -> kh0.a(payload as kh0)
        17 -> kr5.a(payload as kr5)
        18 -> l13.a(payload as l13)
        19 -> lc1.a(payload as lc1)
        // Kind 20 passes null as the first argument and the payload as the second.
        20 -> n51.a(null, payload as n51)
        21 -> os5.a(payload as os5)
        22 -> q05.a(payload as q05)
        23 -> qb0.a(payload as qb0)
        24 -> qq5.a(payload as qq5)
        25 -> ro0.a(payload as ro0)
        26 -> sf0.a(payload as sf0)
        27 -> t30.a(payload as t30)
        28 -> th2.a(payload as th2)
        else -> uf4.a(payload as uf4)
    }
}
