/*
 * Wraps a non-null serializer so null can be written and read. A value is preceded by a not-null
 * mark and null is written as an explicit null; on reading, the mark decides between delegating to
 * the wrapped serializer and returning null.
 */
package app.billing.internal

import descriptors.Descriptor
import encoding.Decoder
import encoding.Encoder
import serialcore.Serializer

/**
 * A [Serializer] that allows null values for the [Serializer] passed to the constructor
 */
class NullableSerializer(@JvmField val serializer: Serializer<Any>) : Serializer<Any?> {
    @JvmField val nullableDescriptor: NullableDescriptor = NullableDescriptor(serializer.descriptor)

    override fun deserialize(decoder: Decoder): Any? {
        if (decoder.decodeNotNullMark()) {
            return decoder.decodeSerializableValue(serializer)
        }
        return null
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        // Equality requires exactly this class, not a subclass, and an equal inner serializer.
        // This matches hashCode, which uses only the inner serializer.
        if (other != null && NullableSerializer::class.java == other.javaClass) {
            return serializer == (other as NullableSerializer).serializer
        }
        return false
    }

    override val descriptor: Descriptor
        get() = nullableDescriptor

    override fun hashCode(): Int {
        return serializer.hashCode()
    }

    override fun serialize(encoder: Encoder, value: Any?) {
        if (value != null) {
            encoder.encodeNotNullMark()
            encoder.encodeSerializableValue(serializer, value)
            return
        }
        encoder.encodeNull()
    }
}
