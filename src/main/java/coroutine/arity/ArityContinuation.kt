/*
 * Adds an explicit arity to ContinuationBase so the object can also serve as a FunctionBase.
 */
package coroutine.arity

import ads.func.Continuation2
import kotlin.jvm.internal.FunctionBase
import kotlin.jvm.internal.Reflection

/**
 * Continuation-backed lambda that reports its arity.
 */
internal abstract class ArityContinuation(
    override val arity: Int,
    completion: Continuation2?
) : ContinuationBase(completion), FunctionBase<Any?> {
    /**
     * Without a completion the object prints as a lambda through Reflection; with one it keeps the
     * base class text.
     */
    override fun toString(): String {
        return if (completion == null) Reflection.renderLambdaToString(this) else super.toString()
    }
}
