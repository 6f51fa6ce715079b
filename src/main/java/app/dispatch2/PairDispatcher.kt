/*
 * Passes the stored state and source, plus invoke's argument, to t61.a, casting the argument to
 * cr_2 for kind 0 and to lm2 for any other kind.
 */
package app.dispatch2

import yads.a81
import yads.cr_2
import yads.lm2
import yads.t61

/**
 * Single-method dispatcher whose invoke() behaviour depends on [kind].
 */
class PairDispatcher(
    val state: kotlin.jvm.internal.v_2,
    val source: a81,
    val kind: Int,
) : jm.l_2 {
    override fun invoke(obj: Any?): Any? = when (kind) {
        0 -> t61.a(state, source, obj as cr_2)
        else -> t61.a(state, source, obj as lm2)
    }
}
