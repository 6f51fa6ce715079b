/*
 * Returns null for any resolution context, whatever arity it was built with.
 */
package app.metadata

import kotlin.jvm.internal.Lambda
import resolution.ResolutionContext

class NoOpAcceptor(arity: Int) :
    Lambda<Any?>(arity), (ResolutionContext) -> Any? {

    override fun invoke(context: ResolutionContext): Any? = null

}
