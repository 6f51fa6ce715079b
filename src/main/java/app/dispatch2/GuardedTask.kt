/*
 * Runs one deferred action, chosen by kind, over the two values first and second. Kinds 0 to 5
 * forward both values to a static a function, and kind 6 returns an enum descriptor. Kind 7 builds
 * a map from suggested names to element indices. Any other kind lazily creates a single instance
 * and stores it on the factory passed as first.
 */
package app.dispatch2

import android.content.Context
import com.google.android.gms.internal.ads.ns
import com.yandex.mobile.ads.common.AdRequestError
import sp.y_2
import tp.c_2
import yads.ag_2
import yads.aq5
import yads.pq5
import yads.tf_2
import yads.vr5
import yads.wr5
import yads.xr5
import yads.yr5

/**
 * Single-method dispatcher whose invoke() behaviour depends on [kind].
 */
class GuardedTask(
    val first: Any?,
    val kind: Int,
    val second: Any?,
) : jm.a_2 {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        return when (kind) {
            0 -> tf_2.a(first as ag_2, second as Context)
            1 -> xr5.a(first as xr5, second as vr5)
            2 -> xr5.a(first as xr5, second as pq5)
            3 -> xr5.a(first as xr5, second as aq5)
            4 -> yr5.a(first as yr5, second as wr5)
            5 -> yr5.a(first as yr5, second as AdRequestError)
            6 -> {
                val enumSerializer = first as op.a_2
                val serialName = second as String
                // Builds the descriptor from the enum constants when none was supplied.
                val enumDescriptor = (enumSerializer.c as y_2?) ?: run {
                    val values = enumSerializer.b as Array<Enum<*>>
                    // Each constant is added under its name, with false as the second argument, in
                    // array order.
                    y_2(serialName, values.size).apply { values.forEach { b(it.name, false) } }
                }
                enumDescriptor
            }
            7 -> {
                val descriptor = first as qp.e_2
                val format = second as c_2
                // Maps each suggested name to the index of the element that declared it, so a
                // second claim on the same name can report both elements.
                val map = LinkedHashMap<String, Int>()
                val configuration = format.a
                up.r_2.l(descriptor, format)
                val entryNames = descriptor.m()
                for (i in 0 until entryNames) {
                    val list = (descriptor.o(i) as Iterable<*>).filterIsInstance<tp.v_2>()
                    // An element is skipped, adding nothing, when xl.m_2.m0 picks no tp.v_2 item
                    // for it or when that item's names() is null.
                    val v = xl.m_2.m0(list) as tp.v_2? ?: continue
                    for (name in v.names() ?: continue) {
                        val type = if (kotlin.jvm.internal.l_2.c(descriptor.j(), qp.h_2.c)) "enum value" else "property"
                        // Example: element 0 suggests a and b, and element 1 suggests a. The map
                        // then holds a to 0 and b to 0, and element 1's a throws op.k_2 naming
                        // descriptor.n(1) and descriptor.n(0).
                        if (map.containsKey(name)) {
                            throw op.k_2(
                                "The suggested name '$name' for $type ${descriptor.n(i)} is already one of " +
                                    "the names for $type ${descriptor.n((xl.a0_2.E(name, map) as Number).toInt())} in $descriptor",
                            )
                        }
                        map[name] = i
                    }
                }
                // When no names are found, xl.v_2.b is returned in place of the empty
                // LinkedHashMap.
                if (map.isEmpty()) xl.v_2.b else map
            }
            else -> {
                val level = vq.a_2.NONE
                val factory = first as uq.b_2
                val context = second as tf.o_2
                // An instance is created only while factory.b is null. Once one is stored, later
                // calls skip straight to returning wl.x_2.a.
                if (factory.b == null) {
                    val cached: Any?
                    if (factory.b == null) {
                        val logger = context.b as ub.t_2
                        val definition = factory.a
                        definition.toString()
                        level.compareTo(vq.a_2.DEBUG)

                        cached = try {
                            // Falls back to a new xq.a_2 when the context carries no parameters
                            // object.
                            val parameters = (context.e as xq.a_2?) ?: xq.a_2()
                            definition.c.invoke(context.c as br.a_2, parameters)
                        } catch (e: Exception) {
                            val sb = StringBuilder().append(e).append("\n\t")
                            val stackTrace = e.stackTrace
                            var i = 0

                            // Keeps the frames above the first reflection frame.
                            while (true) {
                                if (i >= stackTrace.size) {
                                    break
                                }

                                val className = stackTrace[i].className
                                if (ap.k_2.O(className, "sun.reflect", false)) {
                                    break
                                }

                                i++
                            }

                            // Example: frames 0 to 2 pass the check and frame 3 is the first to
                            // pass the sun.reflect test, so i ends at 3 and the else branch passes
                            // 0 and 3 to xl.k_2.g0. An i of 0 or 1 takes one of the two short
                            // paths instead.
                            val stack = when (i) {
                                0 -> xl.u_2.b
                                1 -> com.bumptech.glide.g_2.l(stackTrace[0])
                                else -> java.util.Arrays.asList(*xl.k_2.g0(0, i, stackTrace))
                            }

                            sb.append(xl.m_2.Z(stack as Iterable<*>, "\n\t", null, null, null, 62))
                            definition.toString()
                            level.compareTo(vq.a_2.ERROR)
                            // The failure is rethrown wrapped in ns, with the definition in its
                            // message. Because factory.b is never assigned on this path, it stays
                            // null and a later call tries again.
                            throw ns(11, "Could not create instance for '$definition'", e)
                        }
                    } else {
                        cached = factory.b
                        if (cached == null) {
                            Errors.fail("Single instance created couldn't return value")
                            return null
                        }
                    }

                    factory.b = cached
                }
                wl.x_2.a
            }
        }
    }
}
