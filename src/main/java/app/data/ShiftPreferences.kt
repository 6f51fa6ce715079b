package app.data

import android.content.SharedPreferences

import com.google.android.gms.internal.ads.kc1
import com.vungle.ads.VungleError

import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.MappedByteBuffer
import java.util.TimeZone

import checks.Assertions
import continuations.BaseSuspendImpl
import continuations.InterceptableSuspendImpl
import coroutines.EmptySuspendContext
import coroutines.SuspendContinuation
import emoji.MetadataTable
import errors.Failures
import errors.ReadErrors
import futures.FutureListener
import futures.FutureState
import futures.FutureWaiter
import json.JsonObjectWriter
import json.JsonValues
import math.CheckedInts
import mediation.AdapterError
import metadata.TypeVariance
import names.SimpleName
import ranges.IntSpan
import ranges.IntSpanIterator
import text.PrefixChecks
import text.PrefixRemoval
import tls.TlsVersion
import types.Variance
import wrappers.CreatedCoroutine
import wrappers.CreatedCoroutineWithContext
import wrappers.RestrictedSuspendLambda
import wrappers.RestrictedSuspendLambdaWithContext

abstract class ShiftPreferences {

    companion object {
        @Volatile
        @JvmField
        var enabled = true

        @JvmField
        var maxRetries = 3

        @JvmField
        var retryDelayMs = 30_000L

        @JvmField
        var retryTimeoutMs = 3_000L

        @JvmStatic
        fun checkNotNullFromComponent(value: Any?) {
            if (value != null) {
                return
            }
            Failures.failNull("Cannot return null from a non-@Nullable component method")
        }

        @JvmStatic
        fun checkNotNullFromProvides(value: Any?) {
            if (value != null) {
                return
            }
            Failures.failNull("Cannot return null from a non-@Nullable @Provides method")
        }

        @JvmStatic
        fun toVariance(variance: TypeVariance): Variance? {
            // Maps by declaration position (0 → INV, 1 → IN, 2 → OUT), so reordering
            // TypeVariance's constants changes the result.
            val ordinal = variance.ordinal
            if (ordinal != 0) {
                if (ordinal != 1) {
                    if (ordinal == 2) {
                        return Variance.OUT
                    }
                    Failures.failNoBranch()
                    return null
                }
                return Variance.IN
            }
            return Variance.INV
        }

        @JvmStatic
        fun createUnintercepted(
            receiver: SuspendContinuation<Any?>,
            completion: SuspendContinuation<Any?>,
            block: Function2<Any?, Any?, Any?>
        ): SuspendContinuation<*> {
            // BaseSuspendImpl builds its own continuation; anything else is wrapped, using the
            // context-free wrapper only when the completion carries the empty context.
            if (block is BaseSuspendImpl) {
                return block.create(receiver, completion)
            }
            val context = completion.context
            if (context === EmptySuspendContext.INSTANCE) {
                return CreatedCoroutine(completion, receiver, block)
            }
            return CreatedCoroutineWithContext(completion, context, block, receiver)
        }

        @JvmStatic
        fun tlsVersionOf(javaName: String): TlsVersion? {
            // Matching is exact and case-sensitive, so "tlsv1.2" is not recognised.
            when (javaName) {
                "TLSv1.1" -> return TlsVersion.TLS_1_1
                "TLSv1.2" -> return TlsVersion.TLS_1_2
                "TLSv1.3" -> return TlsVersion.TLS_1_3
                "TLSv1" -> return TlsVersion.TLS_1_0
                "SSLv3" -> return TlsVersion.SSL_3_0
            }
            Failures.failUnexpected("Unexpected TLS version: " + javaName)
            return null
        }

        @JvmStatic
        fun interceptedOrSelf(continuation: SuspendContinuation<Any?>): SuspendContinuation<Any?> {
            val impl: InterceptableSuspendImpl? =
                if (continuation is InterceptableSuspendImpl) continuation else null
            if (impl != null) {
                // Falls back to the given continuation when it is not interceptable or yields no
                // intercepted instance.
                val intercepted: SuspendContinuation<Any?>? = impl.intercepted()
                if (intercepted != null) {
                    return intercepted
                }
            }
            return continuation
        }

        /**
         * Strips [prefix] from the name and either prepends [replacement] or, when bit 4 of
         * [flags] is set, lower-cases the leading upper-case run of the remainder.
         */
        @JvmStatic
        fun nameWithoutPrefix(name: SimpleName, prefix: String, replacement: String?, flags: Int): SimpleName? {
            var replacementText = replacement
            val decapitalize = (flags and 4) != 0
            // Bit 8 discards the replacement, so the prefix is then only stripped, with
            // decapitalizing under bit 4.
            if ((flags and 8) != 0) {
                replacementText = null
            }
            if (!name.special) {
                val full = name.asString()
                if (PrefixChecks.startsWith(full, prefix, false) && full.length != prefix.length) {
                    val charAt = full[prefix.length]
                    // The character after the prefix must lie outside 'a'..'z' ('{' follows 'z'),
                    // so with prefix "is", "isValid" qualifies and "issue" does not.
                    if ('a' > charAt || charAt >= '{') {
                        if (replacementText != null) {
                            // A replaced name is returned without the identifier check applied
                            // below.
                            return SimpleName.identifier(replacementText + PrefixRemoval.removePrefix(full, prefix))
                        }
                        if (!decapitalize) {
                            return name
                        }
                        var rest = PrefixRemoval.removePrefix(full, prefix)
                        if (rest.length != 0 && com.bumptech.glide.d_2.l(0, rest)) {
                            if (rest.length != 1 && com.bumptech.glide.d_2.l(1, rest)) {
                                val iterator: IntSpanIterator = IntSpan(0, rest.length - 1, 1).iterator()
                                var index: Any?
                                do {
                                    if (!iterator.hasMore) {
                                        index = null
                                        break
                                    }
                                    index = iterator.next()
                                } while (com.bumptech.glide.d_2.l((index as Number).toInt(), rest))
                                val firstLower = index as Int?
                                if (firstLower != null) {
                                    // Splitting one before the first failing index leaves the last
                                    // passing character with the tail; when every index passes,
                                    // the whole remainder is converted.
                                    val split = firstLower - 1
                                    rest = com.bumptech.glide.d_2.u(rest.substring(0, split)) + rest.substring(split)
                                } else {
                                    rest = com.bumptech.glide.d_2.u(rest)
                                }
                            } else if (rest.length != 0) {
                                // With fewer than two passing leading characters, only an ASCII
                                // 'A'..'Z' first character is lowered ('[' follows 'Z').
                                val first = rest[0]
                                if ('A' <= first && first < '[') {
                                    rest = Character.toLowerCase(first).toString() + rest.substring(1)
                                }
                            }
                        }
                        // A remainder that is not a valid identifier yields null rather than a
                        // name.
                        if (SimpleName.isValidIdentifier(rest)) {
                            return SimpleName.identifier(rest)
                        }
                    }
                }
            }
            return null
        }

        @JvmStatic
        fun put(builder: JsonObjectWriter, key: String, value: Number?) {
            builder.put(key, JsonValues.of(value))
        }

        /**
         * Returns the stored start epoch day, or derives it from the stored start date by
         * rounding to the day boundary that matches a UTC offset between -11h and +14h.
         */
        @JvmStatic
        fun readStartEpochDay(preferences: SharedPreferences, prefix: String): Long {
            val startEpochDay = preferences.getLong(prefix + "startEpochDay", Long.MIN_VALUE)
            val startEpochDayFrom = preferences.getLong(prefix + "startEpochDayFrom", 0L)
            val dateToStart = preferences.getLong(prefix + "dateToStart", 0L)
            val zone = TimeZone.getDefault()
            // The stored day is kept only when no start date is stored or it was derived from this
            // same dateToStart.
            if (startEpochDay != Long.MIN_VALUE && (dateToStart <= 0L || startEpochDayFrom == dateToStart)) {
                return startEpochDay
            }
            if (dateToStart <= 0L) {
                // Long.MIN_VALUE doubles as the marker for a missing startEpochDay.
                return Long.MIN_VALUE
            }
            // floorMod is the time since the preceding UTC midnight and stays within 0 until
            // 86400000 even for a negative input; the result snaps to that midnight or the next
            // one.
            val floorMod = Math.floorMod(dateToStart, 86400000L)
            var shift = -floorMod
            val shiftForward = 86400000L - floorMod
            val backInRange = shift >= -39600000L
            // Both shifts stay within -11h (-39600000) and +14h (50400000) only when floorMod lies
            // between 10h and 11h, and only there is the zone offset consulted to pick the nearer
            // shift. For example, floorMod 10.5h allows -10.5h or +13.5h, and an offset of +13h
            // picks +13.5h.
            if (backInRange && shiftForward <= 50400000L) {
                val offset = zone.getOffset(dateToStart).toLong()
                if (Math.abs(shift - offset) > Math.abs(shiftForward - offset)) {
                    shift = shiftForward
                }
            } else if (!backInRange) {
                // Here floorMod exceeds 11h, so going back would pass -11h.
                shift = shiftForward
            }
            // For example, dateToStart 100 * 86400000 - 7200000 has floorMod 22h; -22h is out of
            // range, so it moves +2h and gives day 100.
            return Math.floorDiv(dateToStart + shift, 86400000L)
        }

        /**
         * Finds the "meta" font table and returns the "Emji"/"emji" metadata list inside it.
         */
        @JvmStatic
        fun readMetadata(buffer: MappedByteBuffer): MetadataTable? {
            // A duplicate shares the mapped content but has its own position and byte order, so
            // the caller's buffer is left as it was.
            val duplicate = buffer.duplicate()
            duplicate.order(ByteOrder.BIG_ENDIAN)
            (duplicate as Buffer).position(duplicate.position() + 4)
            val tableCount = duplicate.short.toInt() and 0xffff
            // More than 100 tables is treated as unreadable rather than scanned.
            if (tableCount <= 100) {
                (duplicate as Buffer).position(duplicate.position() + 6)
                var entryIndex = 0
                var tableIndex = 0
                var tableOffset: Long
                while (true) {
                    if (tableIndex >= tableCount) {
                        tableOffset = -1L
                        break
                    }
                    val tag = duplicate.int
                    (duplicate as Buffer).position(duplicate.position() + 4)
                    // The offset is widened unsigned, so it can never be -1, which leaves -1 free
                    // as the not-found marker.
                    tableOffset = duplicate.int.toLong() and 0xffffffffL
                    (duplicate as Buffer).position(duplicate.position() + 4)
                    if (1835365473 == tag) {
                        break
                    }
                    tableIndex++
                }
                if (tableOffset != -1L) {
                    // tableOffset is absolute; moving by its distance from the current position
                    // lands on the table start.
                    val skip = (tableOffset - duplicate.position()).toInt()
                    (duplicate as Buffer).position(duplicate.position() + skip)
                    (duplicate as Buffer).position(duplicate.position() + 12)
                    val entryCount = duplicate.int.toLong() and 0xffffffffL
                    while (entryIndex < entryCount) {
                        val tag = duplicate.int
                        val dataOffset = duplicate.int.toLong() and 0xffffffffL
                        // Entries are 12 bytes each; the third int is read only to advance.
                        duplicate.int
                        if (1164798569 != tag && 1701669481 != tag) {
                            entryIndex++
                            continue
                        }
                        (duplicate as Buffer).position((dataOffset + tableOffset).toInt())
                        val table = MetadataTable()
                        // The payload is little-endian, unlike the big-endian headers, and the
                        // returned table keeps this buffer in that order.
                        duplicate.order(ByteOrder.LITTLE_ENDIAN)
                        val rootOffset = duplicate.getInt(duplicate.position())
                        val tablePosition = duplicate.position() + rootOffset
                        table.buffer = duplicate
                        table.position = tablePosition
                        // The int at the root table is a backward distance to its vtable, whose
                        // first short gives the vtable size.
                        val vtableStart = tablePosition - duplicate.getInt(tablePosition)
                        table.vtableStart = vtableStart
                        table.vtableSize = table.buffer.getShort(vtableStart).toInt()
                        return table
                    }
                }
                ReadErrors.fail("Cannot read metadata.")
                return null
            }
            ReadErrors.fail("Cannot read metadata.")
            return null
        }

        /**
         * Reads a value in up to three fields; a field whose bits are all set is
         * extended by the next one. Returns -1 when too few bits are left.
         */
        @JvmStatic
        fun readExtendableBits(bits: kc1, firstWidth: Int, secondWidth: Int, thirdWidth: Int): Int {
            // Keeps each 1 shl width within a positive Int.
            Assertions.checkArgument(Math.max(Math.max(firstWidth, secondWidth), thirdWidth) <= 31)
            // With widths 5, 8 and 16, firstMax is 31 and secondMax is 255; 31 continues into the
            // second field, and 31 + 255 into the third, so the largest result is 31 + 255 + 65535
            // = 65821.
            val firstMax = (1 shl firstWidth) - 1
            val secondMax = (1 shl secondWidth) - 1
            CheckedInts.add(CheckedInts.add(firstMax, secondMax), 1 shl thirdWidth)
            if (bits.b() >= firstWidth) {
                var value = bits.i(firstWidth)
                if (value == firstMax) {
                    if (bits.b() < secondWidth) {
                        return -1
                    }
                    val second = bits.i(secondWidth)
                    value += second
                    if (second == secondMax) {
                        if (bits.b() < thirdWidth) {
                            return -1
                        }
                        return bits.i(thirdWidth) + value
                    }
                }
                return value
            }
            return -1
        }

        @JvmStatic
        fun skipFlagsBlock(bits: kc1) {
            bits.t(3)
            bits.t(8)
            val first = bits.h()
            val second = bits.h()
            if (first) {
                bits.t(5)
            }
            if (second) {
                bits.t(6)
            }
        }

        @JvmStatic
        fun skipEntriesBlock(bits: kc1) {
            val mode = bits.i(2)
            var angleBits = 6
            if (mode == 0) {
                bits.t(6)
                return
            }
            var elevationBits = 5
            // The +1 guarantees at least one entry, while a -1 result gives zero.
            val count = readExtendableBits(bits, 5, 8, 16) + 1
            if (mode == 1) {
                bits.t(count * 7)
                return
            }
            if (mode == 2) {
                val precise = bits.h()
                val step: Int
                // The precise form uses step 1 with wider fields of 7 and 8 bits; otherwise values
                // are scaled by 5.
                if (precise) {
                    step = 1
                } else {
                    step = 5
                }
                if (precise) {
                    elevationBits = 7
                }
                if (precise) {
                    angleBits = 8
                }
                var index = 0
                while (index < count) {
                    val angle: Int
                    if (bits.h()) {
                        bits.t(7)
                        angle = 0
                    } else {
                        if (bits.i(2) == 3 && bits.i(elevationBits) * step != 0) {
                            bits.s()
                        }
                        angle = bits.i(angleBits) * step
                        if (angle != 0 && angle != 180) {
                            bits.s()
                        }
                        bits.s()
                    }
                    // a set flag after an asymmetric angle covers the next entry as well
                    if (angle != 0 && angle != 180 && bits.h()) {
                        index++
                    }
                    index++
                }
            }
        }

        @JvmStatic
        fun startUnintercepted(
            block: Function2<Any?, Any?, Any?>,
            receiver: Any?,
            completion: SuspendContinuation<Any?>
        ): Any? {
            val context = completion.context
            // Same split as in createUnintercepted: the lighter wrapper serves only the empty
            // context.
            val wrapper: BaseSuspendImpl =
                if (context === EmptySuspendContext.INSTANCE) RestrictedSuspendLambda(completion)
                else RestrictedSuspendLambdaWithContext(completion, context)
            kotlin.jvm.internal.TypeIntrinsics.beforeCheckcastToFunctionOfArity(block, 2)
            return block.invoke(receiver, wrapper)
        }

        @JvmStatic
        fun toAdapterError(error: VungleError): AdapterError {
            // Codes not listed map to code 0 carrying the SDK's message.
            when (error.code) {
                2, 201, 207, 222, 500, 30001 -> return AdapterError(10, error.errorMessage)
                6 -> return AdapterError.NOT_INITIALIZED
                210 -> return AdapterError.AD_NOT_READY
                212, 10001, 10002 -> return AdapterError.NO_FILL
                217 -> return AdapterError.INVALID_CONFIGURATION
                304, 307 -> return AdapterError.AD_EXPIRED
                else -> return AdapterError(0, error.errorMessage)
            }
        }

        @JvmStatic
        fun checkElementsNotNull(count: Int, elements: Array<out Any?>) {
            // Only the first count elements are checked and only the first null is reported; a
            // count beyond the array size throws ArrayIndexOutOfBoundsException.
            for (index in 0 until count) {
                if (elements[index] == null) {
                    // Capacity is the index's digit count plus 9, the length of "at index "; index
                    // 12 gives 11.
                    val length = index.toString().length
                    Failures.failNull(
                        com.mbridge.msdk.config.component.base.g_2.g(index, "at index ", StringBuilder(length + 9))
                    )
                    break
                }
            }
        }
    }

    abstract fun swapListeners(future: FutureState, expected: FutureListener?, update: FutureListener?): Boolean

    abstract fun swapValue(future: FutureState, expected: Any?, update: Any?): Boolean

    abstract fun swapWaiters(future: FutureState, expected: FutureWaiter?, update: FutureWaiter?): Boolean

    abstract fun setNextWaiter(waiter: FutureWaiter, next: FutureWaiter?)

    abstract fun setWaiterThread(waiter: FutureWaiter, thread: Thread?)
}
