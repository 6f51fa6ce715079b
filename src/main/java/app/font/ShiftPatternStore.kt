/*
 * Provides a grab bag of static helpers next to an abstract class whose members are all left to
 * subclasses. The helpers cover font files (temporary copies and memory mapping), atomic request
 * counters that stop at Long.MAX_VALUE, and int arrays saved in SharedPreferences. They also map
 * ad error codes, parse content types, build a dependency graph that rejects cycles, and run a
 * task with cleanups that it registers. Most helpers are independent; the shared state is the
 * reflection handles that initScaleRotateReflection fills once and later callers read, plus a
 * nullable executor field.
 */
package app.font

import ads.AdCallback
import android.content.ContentResolver
import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import android.os.Process
import android.os.StrictMode
import android.text.InputFilter
import android.text.method.TransformationMethod
import android.util.Log
import com.talmevex.adsdk.api.AdError
import components.Component
import components.ComponentNode
import components.Dependency
import components.DependencyException
import components.DependencyKey
import components.QualifiedType
import app.consent.ConsentManager
import errors.Failures
import java.io.DataInputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.nio.MappedByteBuffer
import java.nio.channels.FileChannel
import java.util.Locale
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.atomic.AtomicLong
import logging.DebugLog
import media.ContentType
import storage.IntValues
import strings.TextJoiner
import tasks.AbstractTask
import tasks.DeclarationContext
import text.Util

/**
 * Only declares abstract members, so every input filter, label, visibility and failure behaviour
 * comes from a subclass; the companion's helpers never call them.
 */
abstract class ShiftPatternStore {
    abstract fun filterInput(inputFilters: Array<InputFilter>): Array<InputFilter>

    abstract fun handleResult(consentManager: ConsentManager)

    abstract fun isReady(): Boolean

    abstract fun onFailure(error: Throwable)

    abstract fun setEnabled(enabled: Boolean)

    abstract fun setLabel(label: String)

    abstract fun setVisible(visible: Boolean)

    abstract fun wrapTransformationMethod(
        transformationMethod: TransformationMethod,
    ): TransformationMethod

    companion object {
        /**
         * Used as the Log tag when copying a stream to a file fails.
         */
        private val TAG: String = "TypefaceCompatUtil"

        /**
         * Runs the task, then every collected cleanup; the first failure is rethrown
         * with later ones attached as suppressed.
         */
        @JvmStatic
        suspend fun runSuspendAll(
            items: List<*>,
            task: AbstractTask,
        ) {
            // The task receives this list through DeclarationContext and appends its cleanups to
            // it; they run afterwards in the order they were added.
            val list = ArrayList<suspend () -> Unit>()
            var primaryCause: Throwable? = null
            try {
                task.execute(DeclarationContext(items, list, null))
            } catch (th: Throwable) {
                primaryCause = th
            }
            // Cleanups run even when the task threw. If the task succeeded, the first cleanup
            // failure becomes the one rethrown.
            list.forEach { cleanup ->
                try {
                    cleanup()
                } catch (th: Throwable) {
                    val firstCause: Throwable? = primaryCause
                    if (firstCause == null) {
                        primaryCause = th
                    } else {
                        firstCause.addSuppressed(th)
                    }
                }
            }
            primaryCause?.let { throw it }
        }

        @JvmStatic
        fun addCapped(current: AtomicLong, toAdd: Long): Long {
            // A compare-and-set loop that retries when another thread changed the counter between
            // get and set. It returns the value seen before the addition, so a caller can tell
            // whether the counter was zero.
            while (true) {
                val value = current.get()
                // Long.MAX_VALUE is treated as unbounded and is never changed. For example,
                // MAX_VALUE - 1 plus 5 stays at MAX_VALUE through saturatedAdd.
                if (value != Long.MAX_VALUE) {
                    val newValue = saturatedAdd(value, toAdd)
                    if (!current.compareAndSet(value, newValue)) {
                        continue
                    }
                    return value
                } else {
                    return Long.MAX_VALUE
                }
            }
        }

        @JvmStatic
        fun copyStreamToFile(file: File, inputStream: InputStream): Boolean {
            // Disk writes are allowed on this thread only for the copy; the finally block restores
            // the previous StrictMode policy on every path.
            val oldPolicy = StrictMode.allowThreadDiskWrites()
            var out: FileOutputStream? = null
            return try {
                // Append is false, so an existing file is truncated. The input stream is left open
                // for the caller to close.
                out = FileOutputStream(file, false)
                val buffer = ByteArray(1024)
                var bytesRead: Int
                while (inputStream.read(buffer).also { bytesRead = it } != -1) {
                    out.write(buffer, 0, bytesRead)
                }
                true
            } catch (e: IOException) {
                Log.e(ShiftPatternStore.TAG, "Error copying resource contents to temp file: " + e.message)
                false
            } finally {
                if (out != null) {
                    try {
                        out.close()
                    } catch (ignored: IOException) {
                    }
                }
                StrictMode.setThreadPolicy(oldPolicy)
            }
        }

        @JvmStatic
        fun createTempFontFile(context: Context): File? {
            val cacheDir = context.cacheDir
            if (cacheDir == null) {
                return null
            }
            // Process and thread ids in the name keep concurrent callers apart. createNewFile
            // fails when the name is already taken, so the loop moves on to the next of at most
            // 100 suffixes (0..99) and returns null if all are in use.
            val prefix = ".font" + Process.myPid() + "-" + Process.myTid() + "-"
            for (i in 0..99) {
                val attempt = File(cacheDir, prefix + i)
                try {
                    if (attempt.createNewFile()) {
                        return attempt
                    }
                } catch (ignored: IOException) {
                }
            }
            return null
        }

        @JvmStatic
        fun decrementRequested(current: AtomicLong, delta: Long) {
            // Subtracts items already produced from the requested count, using the same
            // retry-on-conflict loop as addCapped. An unbounded count (MAX_VALUE) is left
            // untouched.
            while (true) {
                val value = current.get()
                if (value != Long.MAX_VALUE) {
                    val newValue: Long
                    // Producing more than was requested is reported through RxJavaPlugins.onError
                    // and the count clamps to 0. For example, 3 requested and 5 produced reports
                    // -2 and stores 0.
                    if (value - delta < 0) {
                        io.reactivex.plugins.RxJavaPlugins.onError(
                            IllegalStateException(
                                "More produced than requested: " + (value - delta),
                            ),
                        )
                        newValue = 0
                    } else {
                        newValue = value - delta
                    }
                    if (!current.compareAndSet(value, newValue)) {
                        continue
                    }
                }
                return
            }
        }

        @JvmStatic
        @Throws(ClassNotFoundException::class, NoSuchMethodException::class)
        fun initScaleRotateReflection() {
            // The handles are looked up only once; later calls return early. A missing media3
            // class or method throws to the caller and leaves the remaining fields null.
            if (scaleRotateBuilderCtor != null && setRotationMethod != null && buildMethod != null) {
                return
            }
            val clazz = Class.forName("androidx.media3.effect.ScaleAndRotateTransformation\$Builder")
            scaleRotateBuilderCtor = clazz.getConstructor()
            setRotationMethod = clazz.getMethod("setRotationDegrees", java.lang.Float.TYPE)
            buildMethod = clazz.getMethod("build")
        }

        @JvmStatic
        fun loadDayValues(prefs: SharedPreferences, label: String): IntArray {
            val raw = loadIntArrayPref(prefs, label)
            // Always yields exactly 365 entries. If 3 values are stored, indices 3..364 get 6; any
            // extra stored values past 365 are dropped.
            val out = IntArray(365)
            for (i in out.indices) {
                out[i] = if (i < raw.size) raw[i] else 6
            }
            return out
        }

        @JvmStatic
        fun loadIntArrayPref(prefs: SharedPreferences, label: String): IntArray {
            // A comma-separated string under this key takes priority. If it fails to parse, the
            // method falls back to the length key and the per-index keys.
            val data = prefs.getString("$label" + "custom draft", null)
            if (data != null) {
                try {
                    return parseIntArray(data)
                } catch (ignored: Throwable) {
                }
            }

            // With no length stored, n is 0 and an empty array results. Each missing per-index key
            // reads as 6.
            val n = prefs.getInt("$label" + "Array length", 0)
            val result = IntArray(n)
            for (i in 0..<n) {
                result[i] = prefs.getInt("$label" + "Array Value" + i, 6)
            }
            return result
        }

        @JvmStatic
        fun mapAdError(adError: AdError): AdCallback {
            val errorCode = adError.code
            // Codes 100, 101, 102, 104, 105, 700, 705 and 709 all fall through to AdCallback(10,
            // message). 703 gives code 2, 800 and 708 return shared instances, and any other code
            // gets the message-only callback.
            if (errorCode != 104 && errorCode != 105 && errorCode != 700) {
                if (errorCode == 703) {
                    return AdCallback(2, adError.message)
                }
                if (errorCode != 705) {
                    if (errorCode == 800) {
                        return AdCallback.forCode800
                    } else if (errorCode == 708) {
                        return AdCallback.forCode708
                    }
                    if (errorCode != 709) {
                        if (errorCode != 100 && errorCode != 101 && errorCode != 102) {
                            return AdCallback(adError.message)
                        }
                    }
                }
            }
            return AdCallback(10, adError.message)
        }

        @JvmStatic
        fun mapFontFile(context: Context, uri: Uri): MappedByteBuffer? {
            val resolver: ContentResolver = context.contentResolver
            try {
                // use closes the descriptor, and the inner use closes the stream. The returned
                // mapping is read-only and covers the whole file, from 0 to the channel size, and
                // it stays usable after the channel is closed.
                resolver.openFileDescriptor(uri, "r", null).use { fd ->
                    if (fd == null) {
                        return null
                    }
                    FileInputStream(fd.fileDescriptor).use { stream ->
                        val channel = stream.channel
                        return channel.map(
                            FileChannel.MapMode.READ_ONLY,
                            0,
                            channel.size(),
                        )
                    }
                }
            } catch (e: IOException) {
                // An I/O failure or a null descriptor gives null rather than an exception.
                return null
            }
        }

        @JvmStatic
        fun parseContentType(s: String): ContentType? {
            // lookingAt only needs the type/subtype at the start of the string; the rest is
            // consumed parameter by parameter.
            val matcher = ContentType.typeSubtypePattern.matcher(s)
            if (matcher.lookingAt()) {
                // Locale.US keeps lowercasing independent of the device locale.
                val type = matcher.group(1)!!.lowercase(Locale.US)
                val subtype = matcher.group(2)!!.lowercase(Locale.US)
                val parameterNamesAndValues = ArrayList<String?>()
                val parameter = ContentType.parameterPattern.matcher(s)
                var end = matcher.end()
                // Each parameter match must begin exactly where the previous one ended, so any
                // unparseable text between them raises IllegalArgumentException quoting the rest
                // of the input.
                while (end < s.length) {
                    parameter.region(end, s.length)
                    if (!parameter.lookingAt()) {
                        val message = "Parameter is not formatted correctly: \"" + s.substring(end) + "\" for: \"" + s + "\""
                        throw IllegalArgumentException(message.toString())
                    }
                    val name = parameter.group(1)
                    // A match without a name group still advances past the text it consumed.
                    if (name == null) {
                        end = parameter.end()
                        continue
                    }
                    var value = parameter.group(2)
                    // The value comes from group 2 or, failing that, group 3. Only single-quoted
                    // values longer than two characters are stripped, so '' is kept as written.
                    if (value == null) {
                        value = parameter.group(3)
                    } else if (value.startsWith("'") && value.endsWith("'") && value.length > 2) {
                        // quoted value: drop the surrounding quotes
                        value = TextJoiner.trimBoth(1, 1, value)
                    }
                    // Names and values are stored alternately in one flat array: name at even
                    // indices, value at the following odd index.
                    parameterNamesAndValues.add(name)
                    parameterNamesAndValues.add(value)
                    end = parameter.end()
                }
                return ContentType(s, type, parameterNamesAndValues.toTypedArray())
            }
            // Reached only when no type/subtype prefix matched; null is returned if raise returns.
            Failures.raise("No subtype found for: \"" + s + '"')
            return null
        }

        @JvmStatic
        fun parseIntArray(line: String): IntArray {
            // An empty string gives an empty array. Otherwise "1,2,3" gives [1, 2, 3], while a
            // blank or non-numeric token such as in "1,,2" throws NumberFormatException.
            if (line.isEmpty()) {
                return IntArray(0)
            }
            val tokens = line.split(',')
            val result = IntArray(tokens.size)
            for (i in tokens.indices) {
                result[i] = tokens[i].toInt()
            }
            return result
        }

        @JvmStatic
        fun readLongBigEndian(offset: Int, bytes: ByteArray): Long {
            // Masking with 0xff stops sign extension, so byte -1 contributes 255 rather than all
            // one-bits. Bytes 00 00 00 00 00 00 01 02 read as 258. Eight bytes from offset must
            // exist.
            val high = ((bytes[offset].toLong() and 0xffL) shl 56) or
                ((bytes[offset + 1].toLong() and 0xffL) shl 48) or
                ((bytes[offset + 2].toLong() and 0xffL) shl 40) or
                ((bytes[offset + 3].toLong() and 0xffL) shl 32) or
                ((bytes[offset + 4].toLong() and 0xffL) shl 24) or
                ((bytes[offset + 5].toLong() and 0xffL) shl 16) or
                ((bytes[offset + 6].toLong() and 0xffL) shl 8)
            return (bytes[offset + 7].toLong() and 0xffL) or high
        }

        /** Reads a count followed by that many ints. */
        @JvmStatic
        @Throws(IOException::class)
        fun readIntValues(stream: InputStream): IntValues {
            val dataStream = DataInputStream(stream)
            // The leading int is the count. A count of 0 or less gives an empty range and reads
            // nothing further; a short stream throws EOFException.
            val values = (1..dataStream.readInt()).map { dataStream.readInt() }.toIntArray()
            val copy = values.copyOf(values.size)
            return IntValues(copy.copyOf(copy.size))
        }

        @JvmStatic
        fun resolveDependencies(
            components: ArrayList<Component>,
        ) {
            // Nodes are grouped by the type they provide plus whether the component's type is
            // non-zero, so the same QualifiedType can have two separate provider sets.
            val providers = HashMap<DependencyKey, HashSet<ComponentNode>>(
                components.size,
            )
            for (component in components) {
                val wrapper = ComponentNode(component)
                for (providedType in component.providedTypes as MutableSet<QualifiedType>) {
                    val key = DependencyKey(providedType, component.type != 0)
                    if (!providers.containsKey(key)) {
                        providers.put(key, HashSet<ComponentNode>())
                    }
                    val wrappers: MutableSet<ComponentNode> = providers.get(key)!!
                    // A component with type 0 that finds an existing provider for its key reports
                    // the duplicate and stops the whole resolution without building edges.
                    // Providers with a non-zero type may share a key.
                    if (wrappers.isNotEmpty()) {
                        if (component.type == 0) {
                            DebugLog.reportError(
                                providedType,
                                ".",
                                "Multiple components provide ",
                            )
                            return
                        }
                    }
                    wrappers.add(wrapper)
                }
            }

            for (value in providers.values) {
                for (from in value) {
                    // Dependencies with a non-zero injection value add no edge. The rest look up
                    // providers keyed by kind == 2, and an unprovided dependency is skipped rather
                    // than reported.
                    for (next in from.component.dependencies as MutableSet<Dependency>) {
                        if (next.injection != 0) {
                        } else {
                            val deps: MutableSet<ComponentNode>? =
                                providers.get(
                                    DependencyKey(next.type, next.kind == 2),
                                )
                            if (deps == null) continue
                            for (to in deps) {
                                from.dependencies.add(to)
                                to.dependents.add(from)
                            }
                        }
                    }
                }
            }

            // A HashSet removes duplicates: a component providing several types has a single node
            // object that appears under several keys.
            val all = HashSet<ComponentNode>()
            for (wrappers in providers.values) {
                all.addAll(wrappers)
            }

            // Roots are nodes that no other node depends on. Removing a root can free its
            // dependencies, which then become roots themselves.
            val roots = HashSet<ComponentNode>()
            for (w in all) {
                if (w.dependents.isEmpty()) {
                    roots.add(w)
                }
            }

            // Kahn-style removal; nodes left over belong to a cycle
            var visited = 0
            while (roots.isNotEmpty()) {
                val node = roots.iterator().next()
                roots.remove(node)
                visited++
                for (n in node.dependencies) {
                    n.dependents.remove(node)
                    if (n.dependents.isEmpty()) {
                        roots.add(n)
                    }
                }
            }

            // A node on a cycle never loses all its dependents, so it is never visited and the
            // count falls short. The nodes still holding both dependents and dependencies are the
            // ones listed in the error.
            if (visited != components.size) {
                val cyclic = ArrayList<Component>()
                for (w in all) {
                    if (!w.dependents.isEmpty() && !w.dependencies.isEmpty()) {
                        cyclic.add(w.component)
                    }
                }
                throw DependencyException(
                    "Dependency cycle detected: " + cyclic.toTypedArray().contentToString(),
                    25,
                )
            }
        }

        @JvmStatic
        fun saturatedAdd(a: Long, b: Long): Long {
            val res = a + b
            // A negative sum is read as overflow and replaced by MAX_VALUE. For example, MAX_VALUE
            // + 1 wraps negative and returns MAX_VALUE.
            return if (res < 0) Long.Companion.MAX_VALUE else res
        }

        @JvmStatic
        fun throwExpectedAt(index: Int, data: String, expected: String?): Nothing = throw IllegalArgumentException(
            "Expected $expected at index $index, but was '${data[index]}'",
        )

        /** Writes the selected bytes of [value] as two hex characters each, taken from the lookup table. */
        @JvmStatic
        fun writeLongEncoded(value: Long, buffer: ByteArray, bufferCount: Int, startIndex: Int, endIndex: Int) {
            // Byte 7 is the most significant. startIndex 0 and endIndex 8 walk byteIndex from 7
            // down to 0 and write 16 characters starting at bufferCount; the buffer must have room
            // for them.
            var byteIndex = 7 - startIndex
            val lastIndex = 8 - endIndex
            var position = bufferCount
            // When lastIndex exceeds byteIndex, for example when startIndex equals endIndex,
            // nothing is written.
            if (lastIndex <= byteIndex) {
                while (true) {
                    val current = ((value shr (byteIndex shl 3)) and 0xffL).toInt()
                    // Each table entry packs two output characters: the high 8 bits hold the first
                    // and the low 8 bits hold the second.
                    val output = Util.byteToHexDigits[current]
                    buffer[position] = (output shr 8).toByte()
                    buffer[position + 1] = output.toByte()
                    position += 2
                    if (byteIndex == lastIndex) {
                        return
                    }
                    byteIndex--
                }
            }
        }

        @JvmField
        var executor: ThreadPoolExecutor? = null

        /**
         * The reflection handles are null until initScaleRotateReflection succeeds, and are shared
         * by every caller afterwards.
         */
        @JvmField
        var scaleRotateBuilderCtor: java.lang.reflect.Constructor<*>? = null

        @JvmField
        var setRotationMethod: java.lang.reflect.Method? = null

        @JvmField
        var buildMethod: java.lang.reflect.Method? = null
    }
}
