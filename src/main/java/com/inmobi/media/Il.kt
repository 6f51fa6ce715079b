/*
 * Wraps a call to Ll.a with the stored b, c and d as a suspend function that ignores its argument.
 */
package com.inmobi.media

import android.content.Context
import com.inmobi.media.core.config.models.SignalsConfig
import dp.a0_2

class Il(
        val b: Context,
        val c: vl_2,
        val d: SignalsConfig.SynapseCollectorConfig
) : suspend (a0_2) -> Any? {

    override suspend fun invoke(p1: a0_2): Any? = Ll.a(b, c, d)
}
