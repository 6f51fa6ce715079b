/*
 * Converts the remote permissions config wrapper to and from bytes. Outgoing configs pass through
 * a.a and are serialized with MessageNano. Incoming bytes are merged into a fresh d_2 message,
 * converted back by a.a and wrapped.
 */
package io.appmetrica.analytics.remotepermissions.impl

import io.appmetrica.analytics.coreapi.internal.data.Converter
import io.appmetrica.analytics.protobuf.nano.MessageNano
import io.appmetrica.analytics.remotepermissions.internal.ServiceSideRemotePermissionsConfigWrapper

class f_2(
    @JvmField val a: c_2 = c_2()
) : Converter<ServiceSideRemotePermissionsConfigWrapper, ByteArray> {

    override fun fromModel(model: ServiceSideRemotePermissionsConfigWrapper): ByteArray =
        MessageNano.toByteArray(a.a(model.config))

    override fun toModel(value: ByteArray): ServiceSideRemotePermissionsConfigWrapper =
        ServiceSideRemotePermissionsConfigWrapper(a.a(MessageNano.mergeFrom(d_2(), value)))

}
