/*
 * Bound property reference whose value, read directly in get, is the simple class name of its
 * receiver. Reflection data is built on demand by Reflection.property0, and the getter is taken
 * from that reflected property.
 */
package reflection

import kotlin.jvm.internal.PropertyReference0
import kotlin.jvm.internal.Reflection

class SimpleClassNameFunction : PropertyReference0 {
    constructor(receiver: kotlin.Any?, owner: java.lang.Class<*>, name: String, signature: String, flags: Int) : super(receiver, owner, name, signature, flags) {

    }

    override fun computeReflected():kotlin.reflect.KCallable<*>  {
        return Reflection.property0(this)
    }

    override val getter: kotlin.reflect.KProperty0.Getter<kotlin.Any?>
        get() = (this.getReflected() as kotlin.reflect.KProperty0<kotlin.Any?>).getter

    override fun get():kotlin.Any?  {
        return this.receiver.javaClass.simpleName
    }
}
