/*
 * Parses the remote permissions config from JSON in two steps, b.a on the raw object and then a.a
 * on its result, and wraps the outcome with toWrapper.
 */
package io.appmetrica.analytics.remotepermissions.impl

import io.appmetrica.analytics.coreapi.internal.data.JsonParser
import io.appmetrica.analytics.remotepermissions.internal.ServiceSideRemotePermissionsConfigWrapper
import org.json.JSONObject

class g_2(
    @JvmField val a: c_2 = c_2(),
    @JvmField val b: b_2 = b_2()
) : JsonParser<ServiceSideRemotePermissionsConfigWrapper> {

    override fun parse(rawData: JSONObject): ServiceSideRemotePermissionsConfigWrapper =
        ServiceSideRemotePermissionsConfigWrapper.toWrapper(
            a.a(b.a(rawData))
        )

}
