/*
 * Holds one integer kind, one untyped payload and one integer counter, and every method reads the
 * payload by casting it to the type it expects, so each method works only on an instance built by
 * the matching constructor. The constructors fix kind and fill payload and counter: for example a
 * lexer for the JSON reading methods, a byte buffer for the variable-length readers, or a dialog
 * parameter object for buildDialog. The overrides r, zza, zzb and toString branch on kind to
 * decide what the payload is. The JSON methods use counter as the current object nesting depth,
 * while the readers, addElement and appendString use it as a running position or count. Calling a
 * method on an instance of another kind fails with a ClassCastException at the cast.
 */
package app.data

import android.content.Context
import android.graphics.Bitmap
import android.util.Base64OutputStream
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.ListAdapter

import androidx.appcompat.app.AlertController.RecycleListView

import com.velvovik.internal.consent.zm_2
import com.google.android.gms.ads.internal.util.client.zzo
import com.google.android.gms.ads.internal.zzt
import com.google.android.gms.internal.ads.f2_2
import com.google.android.gms.internal.ads.f3_2
import com.google.android.gms.internal.ads.fo0
import com.google.android.gms.internal.ads.i2_2
import com.google.android.gms.internal.ads.ic1
import com.google.android.gms.internal.ads.jz0
import com.google.android.gms.internal.ads.l3_2
import com.google.android.gms.internal.ads.l61
import com.google.android.gms.internal.ads.nt0
import com.google.android.gms.internal.ads.oi
import com.google.android.gms.internal.ads.pd_2
import com.google.android.gms.internal.ads.pi
import com.google.android.gms.internal.ads.qt0
import com.google.android.gms.internal.ads.qy
import com.google.android.gms.internal.ads.rb_2
import com.google.android.gms.internal.ads.rc0
import com.google.android.gms.internal.ads.sa1
import com.google.android.gms.internal.ads.sd_2
import com.google.android.gms.internal.ads.ug1
import com.google.android.gms.internal.ads.xg0
import com.google.android.gms.internal.measurement.o5_2
import com.google.android.gms.internal.play_billing.c4_2
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.common.util.concurrent.ListenableFuture

import java.io.ByteArrayOutputStream
import java.io.IOException
import java.util.ArrayList
import java.util.Arrays
import java.util.Collections
import java.util.LinkedHashMap
import java.util.Locale
import java.util.PriorityQueue

import tp.n_2

class DataHolder : v0.q_2, f3_2, ic1, Continuation<Any, Any>, pd.y_2, n7.a_2 {

    /**
     * Fixed at construction; r, zza, zzb and toString switch on it, and the other methods ignore
     * it.
     */
    @JvmField
    val kind: Int
    /**
     * Untyped; each method casts it to its own expected type, and ensureCapacity may replace it
     * with a larger array.
     */
    @JvmField
    var payload: Any? = null
    /**
     * Reused per kind: nesting depth for parseElement, fill position for appendString and
     * addElement, running byte total for the varint readers, compression quality for e, a state
     * value for r, and a queue capacity for computeBase64Hash.
     */
    @JvmField
    var counter = 0

    /**
     * Kind 17 with the given list; counter stays 0.
     */
    constructor(list: ArrayList<*>) {
        kind = 17
        payload = list
    }

    /**
     * Kind 5 for computeBase64Hash, which takes counter as its priority-queue capacity and casts
     * payload to oi.
     */
    constructor(capacity: Int) {
        kind = 5
        payload = oi(3)
        counter = capacity
    }

    /**
     * Sets all three fields as given, with no check that payload matches what the methods for that
     * kind cast it to.
     */
    constructor(counter: Int, kind: Int, payload: Any?) {
        this.kind = kind
        this.payload = payload
        this.counter = counter
    }

    /**
     * Picks defaults by type: 14 gives JPEG at quality 100 for e, 21 a 256-slot array for
     * addElement, 15 the e2.l_2 buffer that readVarIntFromPeek reads, 17 a one-element list
     * holding null with counter 1, 18 counter 255 with a null payload, and 19 leaves payload null
     * and counter 0. Any other type gets the fo0 buffer that readVarLongFromStream reads. The
     * marker argument only selects this overload.
     */
    constructor(marker: Byte, type: Int) {
        kind = type
        when (type) {
            15 -> payload = e2.l_2(8)
            17 -> {
                counter = 1
                payload = Collections.singletonList(null)
            }
            18 -> {
                counter = 0xFF
            }
            19 -> {}
            14 -> {
                counter = 100
                payload = Bitmap.CompressFormat.JPEG
            }
            21 -> payload = arrayOfNulls<Any>(256)
            else -> payload = fo0(8)
        }
    }

    /**
     * Kind 20 keeps only the lexer that the parse methods cast payload to; the json argument is
     * not stored.
     */
    constructor(json: tp.k_2, lexer: f2_2) {
        kind = 20
        payload = lexer
    }
    /**
     * Copies compatibleBrands before wrapping them, so later writes to the caller's array do not
     * show up in toString; a null array uses the shared sa1.d.
     */
    constructor(majorBrand: Int, compatibleBrands: IntArray?) {
        kind = 4
        counter = majorBrand
        payload = compatibleBrands?.let {
            it.copyOf().let { copy -> sa1(copy, copy.size) }
        } ?: sa1.d
    }

    /**
     * Resolves a theme into counter and wraps the context in a ContextThemeWrapper built from
     * h.j_2.c(context, counter); buildDialog later reads both back as its context and theme.
     */
    constructor(context: Context) {
        kind = 13
        counter = h.j_2.c(context, 0)
        payload = h.g_2(ContextThemeWrapper(context, h.j_2.c(context, counter)))
    }

    companion object {

        /**
         * Reads the members of one object for the heap-based path in parseElement; each value
         * comes from callRecursive(Unit), which re-enters that DeepRecursiveFunction instead of
         * growing the call stack. After each value, token 4 moves on to the next key, 7 ends the
         * loop, and anything else goes to lexer.p with an error message. After the loop a token of
         * 6 leads to g(7), and a remaining 4 goes to up.r_2.j as a trailing comma in an object.
         */
        @JvmStatic
        suspend fun DeepRecursiveScope<Unit, n_2>.parseObject(reader: DataHolder): n_2 {
            val lexer = reader.payload as f2_2

            var token = lexer.g(6)
            if (lexer.x() == 4.toByte()) {
                lexer.p("Unexpected leading comma")
            }
            val entries = LinkedHashMap<String, n_2>()
            while (lexer.c()) {
                val key = lexer.j()
                lexer.g(5)
                entries[key] = callRecursive(Unit)
                token = lexer.f()
                if (token == 4.toByte()) continue
                if (token == 7.toByte()) break

                lexer.p("Expected end of the object or comma")
            }
            when {
                token == 6.toByte() -> lexer.g(7)
                token == 4.toByte() -> up.r_2.j(lexer, "object")
            }
            return tp.z_2(entries)
        }
    }

    /**
     * Builds an h.j_2 with the stored context and the theme held in counter, then copies each
     * non-null field of the h.g_2 parameters onto its alert object, so it needs an instance built
     * from a Context.
     */
    fun buildDialog(): h.j_2 {

        val params = payload as h.g_2
        val context = params.a
        val theme = counter
        val dialog = h.j_2(context, theme)
        val customTitle = params.e
        val alert = dialog.h_3
        // A non-null params.e goes to alert.w, and params.d and params.c are then skipped; each
        // value is also pushed into its view when alert already has that view.
        if (customTitle != null) {
            alert.w = customTitle
        } else {
            params.d?.let {
                alert.d = it
                alert.u?.text = it
            }
            params.c?.let {
                alert.s = it
                alert.t?.run {
                    visibility = View.VISIBLE
                    setImageDrawable(it)
                }
            }
        }
        params.f?.let {
            alert.e = it
            alert.v?.text = it
        }
        params.g?.let { alert.c(-1, it, params.h) }
        params.i?.let { alert.c(-2, it, params.j) }
        params.k?.let { alert.c(-3, it, null) }
        // A list is built only when params.n or params.o is set; params.s picks the h.d_2 adapter,
        // otherwise params.o is used as given, or an h.h_2 over params.n is made with the layout
        // that params.t picks.
        if (params.n != null || params.o != null) {
            val view = params.b.inflate(alert.A, null) as RecycleListView

            val layout = if (params.t) alert.C else alert.D
            val adapter: ListAdapter = if (params.s) {
                h.d_2(params, context, alert.B, params.n, view)
            } else {
                params.o ?: h.h_2(context, layout, android.R.id.text1, params.n)
            }
            alert.x = adapter
            alert.y = params.u
            // params.p wins over params.v when both are set, and params.t is checked before
            // params.s for the choice mode.
            when {
                params.p != null -> view.onItemClickListener = h.e_2(params, 0, alert)
                params.v != null -> view.onItemClickListener = h.f_2(params, view, alert)
            }
            when {
                params.t -> view.choiceMode = 1
                params.s -> view.choiceMode = 2
            }
            alert.f = view
        }
        params.q?.let {
            alert.g_3 = it
            alert.h = false
        }
        // Touch-outside cancel is turned on only when the dialog is cancelable, and the cancel and
        // dismiss listeners are cleared before an optional key listener is set.
        dialog.setCancelable(params.l)
        if (params.l) dialog.setCanceledOnTouchOutside(true)
        dialog.setOnCancelListener(null)
        dialog.setOnDismissListener(null)
        params.m?.let {
            dialog.setOnKeyListener(it)
        }
        return dialog
    }

    /**
     * Grows the CharArray payload when its size is at most start + extra, to the larger of twice
     * start and that sum; for example size 16, start 10 and extra 8 give a required 18 and a new
     * size of max(20, 18) = 20. Growth also happens when the size equals the sum exactly.
     */
    fun ensureCapacity(start: Int, extra: Int) {
        val required = start + extra
        val chars = payload as CharArray
        if (chars.size <= required) {
            payload = Arrays.copyOf(chars, Math.max(start * 2, required))
        }
    }

    /**
     * Passes counter to b0 on the stored integration object and returns its future unchanged.
     */
    override fun call(): ListenableFuture<*> {
        val integration = payload as com.velvovik.internal.integration.b_2
        return integration.b0(counter)
    }

    /**
     * Returns true for any non-null payload of type t6.a_2; a payload of another type throws at
     * the cast instead of returning false.
     */
    fun isPayloadPresent() = (payload as t6.a_2?) != null

    /**
     * Compresses the bitmap held by resource into an in-memory stream, using the format in payload
     * and the quality in counter (JPEG at 100 from the type-14 constructor). resource.c() is
     * called only after the bytes are written, and the bytes are wrapped in an i7.a0_2.
     */
    override fun e(resource: b7.a0_2, options: z6.h_2): b7.a0_2 {
        val stream = ByteArrayOutputStream()
        val bitmap = resource.get() as Bitmap
        bitmap.compress(payload as Bitmap.CompressFormat, counter, stream)
        resource.c()
        return i7.a0_2(stream.toByteArray())
    }

    /**
     * Dispatches on the byte from lexer.x(): 1 and 0 read a primitive as a string or as an
     * unquoted literal, 6 reads an object, 8 an array, and any other byte goes to lexer.p with a
     * message naming it.
     */
    fun parseElement(): n_2 {
        val lexer = payload as f2_2
        val element = lexer.x()
        return when (element) {
            1.toByte() -> parsePrimitive(true)
            0.toByte() -> parsePrimitive(false)
            6.toByte() -> {
                val result: n_2
                // Nesting up to 200 levels is read on the call stack, deeper levels on the heap
                if (++counter != 200) {
                    var token = lexer.g(6)
                    if (lexer.x() == 4.toByte()) {
                        lexer.p("Unexpected leading comma")
                    }
                    val entries = LinkedHashMap<String, n_2>()
                    while (lexer.c()) {
                        val key = lexer.j()
                        lexer.g(5)
                        entries[key] = parseElement()
                        token = lexer.f()
                        if (token == 4.toByte()) continue
                        // Unlike parseObject, the error call is followed by an unconditional
                        // break, so a 7 also ends the loop.
                        if (token != 7.toByte()) {
                            lexer.p("Expected end of the object or comma")
                        }
                        break
                    }
                    if (token == 6.toByte()) {
                        lexer.g(7)
                    } else if (token == 4.toByte()) {
                        up.r_2.j(lexer, "object")
                    }
                    result = tp.z_2(entries)
                } else {
                    result = DeepRecursiveFunction<Unit, n_2> {
                        val next = lexer.x()
                        when (next) {
                            1.toByte() -> parsePrimitive(true)
                            0.toByte() -> parsePrimitive(false)
                            6.toByte() -> parseObject(this@DataHolder)
                            8.toByte() -> parseArray()
                            else -> lexer.p("Cannot read Json element because of unexpected " + up.r_2.p(next))
                        }
                    }.invoke(Unit)
                }
                // Decrements in both branches, so sibling objects see the same depth as before
                // this one.
                this.counter--
                result
            }
            8.toByte() -> this.parseArray()
            else -> lexer.p("Cannot read Json element because of unexpected " + up.r_2.p(element))
        }
    }

    /**
     * Reads each item through parseElement, so objects inside arrays share the depth count in
     * counter. The first token comes from lexer.f(), and a leading 4 is reported as a leading
     * comma. After the loop a remaining 8 leads to g(9), and a remaining 4 is reported by up.r_2.j
     * as a trailing comma in an array.
     */
    fun parseArray(): tp.e_2 {
        val lexer = payload as f2_2
        var token = lexer.f()
        if (lexer.x() == 4.toByte()) {
            lexer.p("Unexpected leading comma")
        }
        val items = ArrayList<n_2>()
        while (lexer.c()) {
            items.add(parseElement())
            token = lexer.f()

            if (token == 4.toByte()) {
                continue
            }
            // Any token other than 4 or 9 is reported with lexer.b passed as the position.
            if (token != 9.toByte()) {
                lexer.p("Expected end of the array or comma", lexer.b)
            }
        }
        if (token == 8.toByte())
            lexer.g(9)
        else if (token == 4.toByte())
            up.r_2.j(lexer, "array")
        return tp.e_2(items)
    }

    /**
     * Reads a quoted value with lexer.j() or an unquoted one with lexer.l(). Only the unquoted
     * text null becomes tp.w_2, so a quoted "null" stays a string in tp.t_2 with isString true.
     */
    fun parsePrimitive(isString: Boolean): tp.e0_2 {
        val lexer = payload as f2_2
        val content: String
        if (isString) {
            content = lexer.j()
        } else {
            content = lexer.l()
        }
        if (!isString && content == "null") return tp.w_2
        return tp.t_2(content, isString, null)
    }

    /**
     * Stores element in the slot counter points to and advances counter; once all slots are filled
     * (256 with the type-21 constructor), further elements are dropped without any error.
     */
    fun addElement(element: z.b_2) {
        var index = counter
        val elements = payload as Array<Any?>
        if (index < elements.size) {
            elements[index] = element
            index++
            counter = index
        }
    }

    /**
     * Appends after the first counter characters of the CharArray payload. ensureCapacity may
     * replace payload, so the array is read from payload only after that call. Empty strings
     * return early and leave the array untouched.
     */
    fun appendString(str: String) {
        val length = str.length
        if (length == 0) {
            return
        }
        ensureCapacity(counter, length)
        val chars = payload as CharArray
        val offset = counter
        str.toCharArray(chars, offset, 0, str.length)
        counter += length
    }

    /**
     * Lowercases each string with Locale.US and splits the joined text back into lines.
     * Word-window hashes from every line go through ug1.s into a priority queue of capacity
     * counter. Each queued entry's bytes from the oi payload are then written to a
     * Base64OutputStream, and the encoded text is returned. Needs an instance from the capacity
     * constructor with counter at least 1, since PriorityQueue rejects a smaller capacity. An
     * empty list returns the empty string before any stream is opened.
     */
    fun computeBase64Hash(arrayList: ArrayList<String>): String {
        val builder = StringBuilder()
        // A string that contains a newline becomes several lines after the split below.
        for (index in 0..arrayList.lastIndex) {
            builder.append(arrayList[index].lowercase(Locale.US))
            builder.append('\n')
        }
        var s = ""
        val lines = builder.toString().split("\n".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        if (lines.isEmpty()) {
            return s
        }
        val stream = ByteArrayOutputStream(4096)
        val base64Stream = Base64OutputStream(stream, 10)
        val capacity = counter
        val queue = PriorityQueue(capacity, com.google.android.gms.internal.ads.c_2(16))
        for (index in lines.indices) {
            val words = l61.x(lines[index], false)
            if (words.isNotEmpty()) {
                val wordCount = words.size
                // A line of fewer than six words is hashed once as a whole, with its own word
                // count as the window size.
                if (wordCount < 6) {
                    val hash = ug1.F(wordCount, words)
                    ug1.s(capacity, hash, ug1.y(words, 0, wordCount), wordCount, queue)
                    continue
                }
                var hash = ug1.F(6, words)
                ug1.s(capacity, hash, ug1.y(words, 0, 6), 6, queue)
                // start runs up to words.size - 6, so a line of 8 words hashes windows starting at
                // 0, 1 and 2; each later window drops words[start - 1] and adds words[start + 5].
                var start = 1
                // Rolling hash over every window of six words
                while (start < words.size - 6 + 1) {
                    val dropped = l61.e(words[start - 1])
                    val added = l61.e(words[start + 6 - 1])
                    val phrase = ug1.y(words, start, 6)
                    val power = ug1.B(5, 16785407L)
                    // Both words' values are first offset by 2147483647 and reduced modulo
                    // 1073807359. The dropped part, times power, is subtracted after 1073807359 is
                    // added to hash, so the difference stays non-negative. The result is then
                    // multiplied by 16785407, all modulo 1073807359.
                    val shifted = (hash + 1073807359L - (dropped + 2147483647L) % 1073807359L * power % 1073807359L) % 1073807359L *
                            16785407L % 1073807359L
                    hash = ((added + 2147483647L) % 1073807359L + shifted) % 1073807359L
                    ug1.s(capacity, hash, phrase, words.size, queue)
                    start++
                }
            }
        }
        // A write failure is logged and stops further entries, but the stream is still closed and
        // whatever was encoded so far is returned.
        for (entry in queue) {
            try {
                base64Stream.write((payload as oi).m1((entry as pi).b))
            } catch (e: IOException) {
                zzo.zzg("Error while writing hash to byteStream", e)
                break
            }
        }
        // The Base64 stream is closed before stream is read, so the final encoded bytes reach the
        // byte stream first.
        try {
            base64Stream.close()
        } catch (e: IOException) {
            zzo.zzg("HashManager: Unable to convert to Base64.", e)
        }
        try {
            stream.close()
            s = stream.toString()
        } catch (e: IOException) {
            zzo.zzg("HashManager: Unable to convert to Base64.", e)
        }
        return s
    }

    private fun ignoreError(e: Throwable) {}

    /**
     * Reads a value whose first byte's leading zero bits give the count of extra bytes. For 0x40
     * the loop stops at mask 0x40 with one extra byte, clearing the marker bit leaves 0, and an
     * extra byte 0x05 gives 5, with counter advanced by 2. A first byte of 0 returns
     * Long.MIN_VALUE and leaves counter unchanged. Needs the fo0 buffer from the default branch of
     * the byte-and-type constructor.
     */
    @Throws(IOException::class)
    fun readVarLongFromStream(input: i2_2): Long {
        val buffer = payload as fo0
        var value: Int
        var index = 1
        var extraBytes: Int
        var mask: Int

        input.k(buffer.a, 0, index, false)
        value = buffer.a[0].toInt() and 0xFF
        if (value == 0) {
            return Long.MIN_VALUE
        }
        extraBytes = 0
        mask = 0x80 // byte 128
        while ((value and mask) == 0) {
            extraBytes++
            mask = mask shr 1
        }
        value = value and mask.inv()
        input.k(buffer.a, index, extraBytes, false)
        // Extra bytes sit at buffer indexes 1 to extraBytes, after the first byte at 0, and are
        // appended most significant first.
        while (index <= extraBytes) {
            value = value shl 8 or (buffer.a[index].toInt() and 0xFF)
            index++
        }
        counter += (extraBytes + 1)
        return value.toLong()
    }

    /**
     * Decodes the same layout as readVarLongFromStream, but through peekFully on the e2.l_2 buffer
     * from the type-15 constructor; counter still grows by every byte looked at, extraBytes plus
     * one.
     */
    fun readVarIntFromPeek(input: x2.g_2): Long {
        val buffer = payload as e2.l_2
        input.peekFully(buffer.a, 0, 1, false)
        val first = buffer.a[0].toInt() and 255
        if (first == 0) {
            return Long.MIN_VALUE
        }
        var mask = 128
        var extraBytes = 0
        while ((first and mask) == 0) {
            mask = mask shr 1
            extraBytes++
        }
        var value = first and mask.inv()
        input.peekFully(buffer.a, 1, extraBytes, false)
        var index = 0
        // index is raised before the read, so it visits indexes 1 to extraBytes, as in the other
        // reader.
        while (index < extraBytes) {
            index++
            value = (buffer.a[index].toInt() and 255) + (value shl 8)
        }
        counter += (extraBytes + 1)
        return value.toLong()
    }

    /**
     * Passes counter to zm_2.a when kind is 2 and to BottomSheetBehavior.setState for every other
     * kind, returning true in both cases.
     */
    override fun r(view: View?): Boolean {
        val state = counter
        when (kind) {
            2 -> {
                val consent = payload as zm_2

                consent.a(state)
            }
            else -> {
                val behavior = payload as BottomSheetBehavior<*>
                behavior.setState(state)
            }
        }
        return true
    }

    /**
     * Kind 6 drops the error; every other kind hands it to zzt.zzh().d with a fixed tag.
     */
    override fun zza(e: Throwable) {
        when (kind) {
            6 -> {}
            else -> zzt.zzh().d("BufferingUrlPinger.attributionReportingManager", e)
        }
    }

    /**
     * Kind 19 returns only the first counter characters, the part appendString has filled. Kind 4
     * lists the major and compatible values, each formatted by nt0.a. Other kinds use the default.
     */
    override fun toString(): String {
        return when (kind) {
            19 -> {
                val charArray = payload as CharArray
                String(charArray, 0, counter)
            }
            4 -> {
                val brands = payload as sa1

                val list = ArrayList<String>(brands.c)
                for (i in 0 until brands.c) {
                    list.add(nt0.a(brands.a(i)))
                }
                val major = nt0.a(counter)
                "UnsupportedBrands{major=${major}, compatible=${list}}"
            }
            else -> super.toString()
        }
    }

    /**
     * Kind 6 passes b9.l_2.f(counter) with the current time to the xg0 held by the qy payload;
     * other kinds treat o1 as a URL string for the qt0 payload.
     */
    override fun zzb(o1: Any?) {
        when (kind) {
            6 -> {
                val s = b9.l_2.f(counter)
                val currentTimeMillis = System.currentTimeMillis()

                val owner = payload as qy
                (owner.f as xg0).c(currentTimeMillis, s)
            }
            else -> {
                val pinger = payload as qt0
                val url = o1 as String
                val count = counter

                // When pinger.a.i0 is false the URL goes straight to pinger.c.b and nothing is
                // stored; otherwise a record of id, counter, URL and time is handed to store.a
                // inside an rc0.
                if (!pinger.a.i0) {
                    pinger.c.b(url, pinger.a.x0, pinger.e, null)
                    return
                }
                val store = pinger.d
                val id = pinger.b.b
                val currentTimeMillis = System.currentTimeMillis()
                val record = rb_2(id, count, url, currentTimeMillis)
                store.a.a(rc0(store.a, 29, record))
            }
        }
    }

    /**
     * A failed task returns false without reading the payload. On success the jz0 result and the
     * bytes from owner.e() go into an l3_2 whose b is set from counter before z() is called, and
     * true is returned.
     */
    override fun then(task: Task<Any>): Any {
        if (!task.isSuccessful) {
            return false
        }
        val count = counter
        val owner = payload as pd_2
        val result = task.result as jz0
        val bytes = (owner.e() as sd_2).b()
        val request = l3_2(result, bytes)
        request.b = count
        request.z()
        return true
    }


    /**
     * Sends one binder transaction carrying the package name, the name chosen from counter and a
     * listener wrapping callback, and returns the same fixed label whether it succeeds or fails.
     * Any exception, including a null client.H, is caught: client.Q is called, the error is logged
     * and callback.a(0) is invoked.
     */
    fun queryBillingOverride(callback: c4_2): String {
        val client = payload as j0_2
        val method = counter
        try {
            val service = client.H!!
            val packageName = client.F.packageName
            val str = strServiceName(method)
            val listener = i0_2(callback)
            val proxy: o5_2 = service as com.google.android.gms.internal.play_billing.f_2
            val obtain = proxy.A1()
            obtain.writeString(packageName)
            obtain.writeString(str)
            obtain.writeStrongBinder(listener)
            try {
                proxy.c.transact(1, obtain, null, 1)
            } finally {
                // Recycling in finally returns the parcel even when transact throws.
                obtain.recycle()
            }
        } catch (e: java.lang.Exception) {
            client.Q(95, 28, m0_2.s)
            com.google.android.gms.internal.play_billing.q_2.i("BillingClientTesting", "An error occurred while retrieving billing override.", e)
            callback.a(0)
        }
        return "billingOverrideService.getBillingOverride"
    }

    /**
     * Maps 2 through 6 to fixed names; every other value, such as 1 or 7, falls back to
     * QUERY_PRODUCT_DETAILS_ASYNC.
     */
    private fun strServiceName(calledMethod: Int): String {
        return when (calledMethod) {
            6 -> "START_CONNECTION"
            2 -> "LAUNCH_BILLING_FLOW"
            3 -> "ACKNOWLEDGE_PURCHASE"
            4 -> "CONSUME_ASYNC"
            5 -> "IS_FEATURE_SUPPORTED"
            else -> "QUERY_PRODUCT_DETAILS_ASYNC"
        }
    }
}
