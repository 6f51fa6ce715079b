/*
 * A single class keeps one untyped field that is set at construction, and each method casts that
 * field to the type it needs before working with it. The methods cover several unrelated jobs:
 * reading push-notification bundles with a key fallback, reading and skipping bytes from an
 * InputStream, closing menu panels and delaying hover handling, mapping failed task results,
 * sending telemetry in a Parcel, ranking image MIME types, and adapters that complete a future or
 * post to a handler. None of these methods reassign the field. A method called on an instance
 * whose stored value has a different type fails with ClassCastException.
 */
package app.notification

import android.content.res.Resources
import android.os.BaseBundle
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Parcel
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.Window
import androidx.fragment.app.f0_2
import b2.b0_2
import com.google.android.gms.common.api.internal.k_2
import com.google.android.gms.common.internal.TelemetryData
import com.google.android.gms.internal.measurement.o5_2
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import e2.s_2
import f7.t_2
import f7.y_2
import fr.g_2
import fr.j_2
import fr.m0_2
import gp.i
import h.a0_2
import hp.r_2
import il.h_2
import java.io.InputStream
import java.lang.reflect.InvocationTargetException
import java.util.ArrayDeque
import java.util.ArrayList
import java.util.Arrays
import java.util.LinkedHashMap
import java.util.MissingFormatArgumentException
import java.util.Optional
import ko.e_2
import m2.e0_2
import n.m_2
import n.v_2
import app.dispatch2.j6_2
import app.dispatch2.v5_2
import app.util.m2_2
import ob.c_2
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import qn.l_2
import rn.d_2
import v0.q_2
import vd.b_2
import wp.s0_2
import za.f_2
import zm.c0_2
import kotlin.coroutines.coroutineContext

class NotificationDelegate : k_2, q_2, ce.a_2, f_2, c_2, fr.f_2, j_2, t_2, i<Any?>, v_2, b_2, i7.i,
    Continuation<Any?, Task<*>>, e_2, m2_2, o2.c_2, l_2 {

    companion object {
        /**
         * Removes the six-character "gcm.n." prefix only when it is present, so "gcm.n.title"
         * becomes "title" and "gcm.notification.title" is returned unchanged; its results appear
         * only in log messages.
         */
        @JvmStatic
        fun stripGcmPrefix(s: String): String =
            if (s.startsWith("gcm.n.")) s.substring(6) else s

        @JvmStatic
        public fun isLocalNotification(bundle: Bundle): Boolean {
            // True only when "gcm.n.e", or its "gcm.notification.e" form, holds exactly the string
            // "1". Values such as "true" or "0", and a missing key, all give false.
            return "1" == bundle.getString("gcm.n.e") || "1" == bundle.getString("gcm.n.e".replace("gcm.n.", "gcm.notification."))
        }
    }

    /**
     * Holds the collaborator for this instance; each method casts it to its own expected type, so
     * the value stored here decides which methods can be called.
     */
    @JvmField
    var data: Any? = null

    constructor()

    constructor(data: Any?) {
        this.data = data
    }

    /**
     * Chooses the starting value from a numeric code. Codes 1, 7, 14, 17, 24 and 25 each build a
     * specific object, and any other code yields an IntArray(2), which getViewBounds uses as its
     * screen-location buffer.
     */
    constructor(i: Int): this(when (i) {
        1 -> {
            b2.l_2(0)
        }
        7 -> ArrayDeque<Any?>()
        14 -> {
            q6.c_2(12)
        }
        17 -> {
            val mainLooper: Looper = Looper.getMainLooper()
            // Builds a Handler on the main looper. From API 28 the work goes to k0.a_2.b; on older
            // releases the three-argument constructor is called through reflection with true as
            // its boolean, and access, instantiation or missing-method failures are logged before
            // a plain Handler is returned instead.
            if (Build.VERSION.SDK_INT >= 28) {
                k0.a_2.b(mainLooper)
            } else {
                try {
                    Handler::class.java.getDeclaredConstructor(Looper::class.java, Handler.Callback::class.java, Boolean::class.javaPrimitiveType)
                        .newInstance(mainLooper, null, true)
                } catch (e: IllegalAccessException) {
                    Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e)
                    Handler(mainLooper)
                } catch (e: InstantiationException) {
                    Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e)
                    Handler(mainLooper)
                } catch (e: NoSuchMethodException) {
                    Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e)
                    Handler(mainLooper)
                } catch (e: InvocationTargetException) {
                    // Runtime exceptions and errors thrown inside the reflected constructor are
                    // rethrown unchanged; any other cause goes to v5_2.e, and a
                    // NullPointerException follows, so this branch never produces a value.
                    val cause: Throwable? = e.cause
                    if (cause is RuntimeException) {
                        throw cause
                    }
                    if (cause is Error) {
                        throw cause
                    }
                    v5_2.e(cause)
                    throw NullPointerException()
                }
            }
        }
        24 -> {
            j6_2(19)
        }
        25 -> {
            LinkedHashMap<Any?, Any?>()
        }
        else -> {
            IntArray(2)
        }
    })

    /**
     * Stores the suspend block as the field so that collect can run it later.
     */
    constructor(block: suspend gp.j_2<Any?>.() -> Unit): this(block as Any?)

    /**
     * Each call starts a new HandlerThread whose name is the stored String, with priority 10, and
     * returns a Handler bound to that thread's looper.
     */
    override fun zza(): Any {
        return HandlerThread(this.data as String, 10).let {
            it.start()
            Handler(it.looper)
        }
    }

    /**
     * Asks the provider to fill a list with the fragments of the class's package, then returns the
     * first non-null class data found in a fragment of type lo.d_2; it returns null if no fragment
     * has any.
     */
    override fun b(classId: xn.b_2): ko.d_2? {
        val provider = this.data as zm.e0_2
        val packageFqName: xn.c_2 = classId.g()
        val fragments = ArrayList<c0_2>()
        provider.b(packageFqName, fragments)
        for (fragment in fragments) {
            if (fragment is lo.d_2) {
                val classData: ko.d_2? = fragment.k.b(classId)
                if (classData != null) {
                    return classData
                }
            }
        }
        return null
    }

    /**
     * The parcel carries the interface token, then a flag (0 for no telemetry, 1 followed by the
     * data). Transaction code 1 is sent with flag 1, which makes it one-way, so no reply parcel is
     * passed.
     */
    override fun accept(client: Any?, completionSource: Any?) {
        val source: TaskCompletionSource<Any?> = completionSource as TaskCompletionSource<Any?>
        val service: o5_2 = (client as bb.f_2).getService() as bb.c_2
        val telemetryData: TelemetryData? = this.data as TelemetryData?
        val parcel: Parcel = Parcel.obtain()
        parcel.writeInterfaceToken(service.d)
        kb.a_2.a
        if (telemetryData == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            telemetryData.writeToParcel(parcel, 0)
        }
        try {
            // transaction 1, one-way call
            service.c.transact(1, parcel, null, 1)
        } finally {
            // Recycling in finally returns the parcel to the pool even if transact throws; in that
            // case setResult is never reached and the completion source stays pending.
            parcel.recycle()
        }
        source.setResult(null)
    }

    /**
     * A missing MIME type, or one that fails b0_2.f, gives c(0,0,0,0). AVIF gives 4 from SDK 34,
     * HEIC and HEIF give 4 from SDK 26, and JPEG, WebP, BMP and PNG always give 4. Any other
     * accepted type, or the required SDK not reached, gives 1; for example, image/heic on SDK 25
     * maps to index 1 and returns c(1,0,0,0).
     */
    fun getImageFormatSupport(
        format: androidx.media3.common.b_2
    ): Int {
        val sampleMimeType: String? = format.m
        if (sampleMimeType == null || !b0_2.f(sampleMimeType)) {
            return k2.d_2.c(0, 0, 0, 0)
        }
        val mimeType: String? = format.m
        val sdkInt: Int = s_2.a
        var formatIndex: Int = -1
        when (mimeType) {
            "image/avif" -> formatIndex = 0
            "image/heic" -> formatIndex = 1
            "image/heif" -> formatIndex = 2
            "image/bmp" -> formatIndex = 5
            "image/jpeg" -> formatIndex = 3
            "image/png" -> formatIndex = 6
            "image/webp" -> formatIndex = 4
        }
        when (formatIndex) {
            0 -> {
                return if (sdkInt >= 34) k2.d_2.c(4, 0, 0, 0) else k2.d_2.c(1, 0, 0, 0)
            }
            1, 2 -> {
                return if (sdkInt >= 26) k2.d_2.c(4, 0, 0, 0) else k2.d_2.c(1, 0, 0, 0)
            }
            3, 4, 5, 6 -> {
                return k2.d_2.c(4, 0, 0, 0)
            }
            else -> {
                return k2.d_2.c(1, 0, 0, 0)
            }
        }
    }

    /**
     * Returns a copy that keeps only the "from" key and keys starting with "google.c.a.". Keys are
     * read from the original bundle while they are removed from the copy, so the key set being
     * iterated never changes during the loop.
     */
    fun filterNotificationExtras(): Bundle {
        val data: Bundle = this.data as Bundle
        val bundle: Bundle = Bundle(data)
        for (str in data.keySet()) {
            if (!str.startsWith("google.c.a.")) {
                if (!"from".equals(str)) {
                    bundle.remove(str)
                }
            }
        }
        return bundle
    }

    /**
     * Returns the next byte as 0 to 255 and throws i7.h_2 at end of stream instead of returning
     * -1.
     */
    @Throws(i7.h_2::class)
    override fun g(): Short {
        val data: InputStream = this.data as InputStream
        val read: Int = data.read()
        if (read == -1) {
            throw i7.h_2()
        }
        return read.toShort()
    }

    @Throws(i7.h_2::class)
    override fun d(byteCount: Int, buffer: ByteArray): Int {
        val data: InputStream = this.data as InputStream
        var totalRead = 0
        var lastRead = 0
        while (totalRead < byteCount) {
            lastRead = data.read(buffer, totalRead, byteCount - totalRead)
            if (lastRead == -1) {
                break
            }
            totalRead += lastRead
        }
        if (totalRead == 0 && lastRead == -1) {
            throw i7.h_2()
        }
        return totalRead
    }

    override fun m(name: xn.f_2, value: co.f_2) {
    }

    /**
     * Returns null for a missing or empty value, and also for malformed JSON, which is logged. The
     * key must be non-null when logging is needed.
     */
    fun getJsonArrayParam(key: String?): JSONArray? {
        val value = getStringParam(key)
        if (TextUtils.isEmpty(value)) {
            return null
        }
        try {
            return JSONArray(value)
        } catch (e: JSONException) {
            Log.w("NotificationParams", "Malformed JSON for key " + stripGcmPrefix(key!!) + ": " + value + ", falling back to default")
        }
        return null
    }

    fun getBooleanParam(key: String?): Boolean {
        val value = getStringParam(key)
        // Accepts "1" or any casing of "true"; a missing value gives false, because
        // parseBoolean(null) is false.
        return "1" == value || java.lang.Boolean.parseBoolean(value)
    }

    fun getStringParam(key: String?): String? {
        val bundle: BaseBundle = this.data as Bundle
        var lookupKey = key
        // Fall back to the "gcm.notification." form of a missing "gcm.n." key
        if (!bundle.containsKey(key) && key!!.startsWith("gcm.n.")) {
            val legacyKey: String = if (!key.startsWith("gcm.n.")) key else key.replace("gcm.n.", "gcm.notification.")
            // The legacy key is used only if the bundle holds it; otherwise the original key is
            // looked up and yields null. For example, when "gcm.n.title" is absent and
            // "gcm.notification.title" is present, the second key's value is returned.
            if (bundle.containsKey(legacyKey)) {
                lookupKey = legacyKey
            }
        }
        return bundle.getString(lookupKey)
    }

    /**
     * Returns null for a missing value, an empty value or a non-integer: "12" gives 12, while
     * "1.5" is logged and gives null.
     */
    fun getIntegerParam(key: String?): Int? {
        val value = getStringParam(key)
        if (!TextUtils.isEmpty(value)) {
            try {
                return value!!.toInt()
            } catch (e: NumberFormatException) {
                Log.w(
                    "NotificationParams",
                    """
                  Couldn't parse value of ${stripGcmPrefix(key!!)}($value) into an int
                  """.trimIndent()
                )
            }
        }
        return null
    }

    /**
     * Tries the literal value first. Otherwise it reads key + "_loc_key" as a string resource name
     * in the given package, and formats it with key + "_loc_args" when that JSON array exists. For
     * example, with body absent, body_loc_key "greeting" and body_loc_args ["x"], it returns
     * getString(id, "x"). A missing resource or a formatting failure gives null. The suffixed keys
     * use the same "gcm.n." fallback through getStringParam.
     */
    fun getLocalizedString(resources: Resources, packageName: String, key: String?): String? {
        val localizedString = getStringParam(key)
        if (!TextUtils.isEmpty(localizedString)) {
            return localizedString
        }
        val locKey = getStringParam(key!! + "_loc_key")
        if (TextUtils.isEmpty(locKey)) {
            return null
        }
        val resourceId = resources.getIdentifier(locKey, "string", packageName)
        if (resourceId == 0) {
            Log.w(
                "NotificationParams",
                """${stripGcmPrefix(key + "_loc_key")} resource not found: $key Default value will be used."""
            )
            return null
        }
        val locArgs = getJsonArrayParam(key + "_loc_args")
        val formatArgs: Array<String?>?
        if (locArgs == null) {
            formatArgs = null
        } else {
            formatArgs = arrayOfNulls(locArgs.length())
            for (i in formatArgs.indices) {
                formatArgs[i] = locArgs.optString(i)
            }
        }
        if (formatArgs == null) {
            return resources.getString(resourceId)
        }
        try {
            return resources.getString(resourceId, *formatArgs)
        } catch (e: MissingFormatArgumentException) {
            Log.w(
                "NotificationParams",
                """
                  Missing format argument for ${stripGcmPrefix(key)}: ${Arrays.toString(formatArgs)} Default value will be used.
                  """.trimIndent(), e
            )
        }
        return null
    }

    /**
     * Finds the panel whose menu is the root menu, or the given menu when it is already the root.
     * For a submenu, r is called with the root menu and the panel is then closed with true; a root
     * menu closes with the caller's flag. If no panel matches, nothing happens.
     */
    override fun a(menu: n.k_2, allMenusAreClosing: Boolean) {
        val data: h.b0_2 = this.data as h.b0_2
        val rootMenu: n.k_2 = menu.k()
        var isSubMenu: Boolean = true
        if (rootMenu === menu) {
            isSubMenu = false
        }
        val panelMenu: n.k_2 = if (isSubMenu) rootMenu else menu
        var panel: a0_2? = null
        val panels: Array<a0_2?>? = data.M
        val len: Int = if (panels != null) panels.size else 0
        var i: Int = 0
        while (true) {
            if (i >= len) {
                break
            }
            val candidate: a0_2? = panels!![i]
            if (candidate != null && candidate.h === panelMenu) {
                panel = candidate
                break
            }
            i++
        }
        if (panel != null) {
            if (isSubMenu) {
                data.r(panel.a, panel, rootMenu)
                data.t(panel, true)
            } else {
                data.t(panel, allMenusAreClosing)
            }
        }
    }

    override fun e(menu: n.k_2, item: MenuItem) {
        val data: n.e_2 = this.data as n.e_2
        // Cancels only the callbacks posted with this menu as the token, which is the token that h
        // uses when it posts.
        data.h.removeCallbacksAndMessages(menu)
    }

    /**
     * Successful and canceled tasks pass through unchanged. For a failure of type ya.e_2, codes
     * 43001, 43002, 43003 and 17 retry through getAppSetIdInfo, codes 43000 and 15 become new
     * exceptions with messages, and any other failure returns the original task.
     */
    override fun then(task: Task<Any?>): Task<*> {
        val data: ee.r_2 = this.data as ee.r_2
        var result: Task<*> = task
        if (!task.isSuccessful && !task.isCanceled) {
            val exception: Exception? = task.exception
            if (exception is ya.e_2) {
                val code: Int = exception.b.b
                if (code != 43001 && code != 43002 && code != 43003 && code != 17) {
                    if (code == 43000) {
                        return Tasks.forException<Any?>(Exception("Failed to get app set ID due to an internal error. Please try again later."))
                    }
                    if (code == 15) {
                        return Tasks.forException<Any?>(Exception("The operation to get app set ID timed out. Please try again later."))
                    }
                } else {
                    result = (data.d as jb.e_2).getAppSetIdInfo()
                }
            }
        }
        return result
    }

    override fun h(menu: n.k_2, item: m_2) {
        val data: n.e_2 = this.data as n.e_2
        val handler: Handler = data.h
        // Clearing every pending callback first means only the latest hover stays scheduled.
        handler.removeCallbacksAndMessages(null)
        val list: ArrayList<*> = data.j
        val size: Int = list.size
        var i: Int = 0
        while (true) {
            if (i >= size) {
                i = -1
                break
            }
            if (menu == (list[i] as n.d_2).b) {
                break
            }
            i++
        }
        if (i == -1) {
            return
        }
        // The entry after the matched menu is passed on, or null when the match is last; with
        // three entries and a match at index 2, nextInfo is null.
        i++
        val nextInfo: n.d_2? = if (i < list.size) list[i] as n.d_2 else null
        // Delay the hover handling by 200 ms
        handler.postAtTime(ed.i(2, this, nextInfo, item, menu, false), menu, SystemClock.uptimeMillis() + 200L)
    }

    override fun l(name: xn.f_2, enumClassId: xn.b_2, enumEntryName: xn.f_2) {
    }

    override fun k() {
    }

    @Throws(i7.h_2::class)
    override fun c(): Int {
        // Reads two bytes big-endian. Kotlin evaluates the left g() first, so bytes 0x12 then 0x34
        // give 0x1234.
        return (g().toInt() shl 8) or g().toInt()
    }

    /**
     * The collector is wrapped together with the current coroutine context, and the wrapper is
     * released in finally even if the block throws or is cancelled.
     */
    override suspend fun collect(collector: gp.j_2<Any?>) {
        val safeCollector = r_2(collector, coroutineContext)
        try {
            (this.data as suspend gp.j_2<Any?>.() -> Unit).invoke(safeCollector)
        } finally {
            safeCollector.releaseIntercepted()
        }
    }

    fun getViewBounds(view: View?): JSONObject? {
        // The stored array is reused as the location buffer on every call, so its contents are
        // overwritten each time. A null view gives all-zero bounds.
        val data: IntArray = this.data as IntArray
        if (view == null) {
            return c6.b_2.a(0, 0, 0, 0)
        }
        val width = view.width
        val height = view.height
        view.getLocationOnScreen(data)
        return c6.b_2.a(
            data[0], data[1], width, height
        )
    }

    fun onAudioSinkError(audioSinkError: Exception) {
        e2.b_2.m(
            "MediaCodecAudioRenderer", "Audio sink error", audioSinkError
        )
        // The error is always logged, but it is forwarded only when the dispatcher has a handler;
        // the event is posted there rather than delivered on the calling thread.
        val eventDispatcher: hl.a_2 = (this.data as e0_2).G0
        val handler = eventDispatcher.c as Handler?
        if (handler != null) {
            handler.post(m2.i(eventDispatcher, audioSinkError, 4))
        }
    }

    override fun n(classId: xn.b_2, name: xn.f_2): l_2? {
        return null
    }

    override fun onFailure(call: fr.c_2, throwable: Throwable) {
        (this.data as g_2).completeExceptionally(throwable)
    }

    /**
     * A successful response completes the future with its body; otherwise the whole response is
     * wrapped in f0_2 as the exception.
     */
    override fun onResponse(call: fr.c_2, response: m0_2) {
        val successful: Boolean = response.a.k()
        val future = this.data as g_2
        if (successful) {
            future.complete(response.b)
            return
        }
        future.completeExceptionally(f0_2(response))
    }

    /**
     * "data" and "filePartClassNames" map to rn.c_2 mode 0, "strings" maps to mode 1, and any
     * other name returns null.
     */
    override fun x(name: xn.f_2): qn.m_2? {
        val key = name.b()
        if ("data" != key && "filePartClassNames" != key) {
            if ("strings" == key) {
                return rn.c_2(this, 1)
            }
            return null
        }
        return rn.c_2(this, 0)
    }

    override fun D(id: Int, extras: Bundle) {
        // Only id 2 is handled; it forwards the "events" string, which may be null.
        if (id == 2) {
            (this.data as h_2).g(extras.getString("events"))
        }
    }

    override fun f(value: Any?): Any? {
        val responseBody: s0_2 = value as s0_2
        // Wraps the converted value, so a null result becomes Optional.empty() instead of null.
        return Optional.ofNullable((this.data as j_2).f(responseBody))
    }

    override fun c0(factory: y_2): f7.s_2 {
        return g7.a_2(this.data as q6.c_2)
    }

    /**
     * Moves the pager stored in data.f to one past the clicked view's current item, with smooth
     * scrolling, and only while target.s is true. The method reports the action as handled either
     * way.
     */
    override fun r(view: View): Boolean {
        val pager: androidx.viewpager2.widget.b_2 = view as androidx.viewpager2.widget.b_2
        val data: n5.g_2 = this.data as n5.g_2
        val nextItem: Int = pager.currentItem + 1
        val target: androidx.viewpager2.widget.b_2 = data.f as androidx.viewpager2.widget.b_2
        if (target.s) {
            target.e(nextItem, true)
        }
        return true
    }

    override fun s(event: Bundle?) {
        (this.data as vd.d_2).a("clx", "_ae", event)
    }

    override fun t(subMenu: n.k_2): Boolean {
        val data: h.b0_2 = this.data as h.b0_2
        // Acts only for a root menu while data.G is set, and skips the callback when data.R is
        // set; it always returns true.
        if (subMenu === subMenu.k() && data.G) {
            val callback: Window.Callback? = data.m.callback
            if (callback != null && !data.R) {
                // 108: the support action bar window feature
                callback.onMenuOpened(108, subMenu)
            }
        }
        return true
    }

    override fun B(name: xn.f_2, value: Any?) {
        val header: d_2 = this.data as d_2
        val key = name.b()
        // "version" is stored only when it is an IntArray and other value types are ignored; a
        // non-String "multifileClassName" clears the stored name to null.
        if ("version" == key) {
            if (value is IntArray) {
                header.b = value
                return
            }
        } else if ("multifileClassName" == key) {
            header.c = if (value is String) value else null
        }
    }

    /**
     * Adds the flag to the builder only when the condition holds; a false condition leaves it
     * unchanged.
     */
    fun addIf(flag: Int, condition: Boolean) {
        val builder: b2.l_2 = this.data as b2.l_2
        if (condition) {
            builder.a(flag)
            return
        }
    }

    /**
     * Negative requests return 0. When skip makes no progress, a single read decides between end
     * of stream and one more byte consumed. The result is the count actually skipped: asking for
     * 10 with 4 bytes left returns 4.
     */
    override fun skip(total: Long): Long {
        val data: InputStream = this.data as InputStream
        if (total < 0L) {
            return 0L
        }
        var remaining: Long = total
        while (remaining > 0L) {
            var skipped: Long = data.skip(remaining)
            if (skipped <= 0L) {
                if (data.read() == -1) {
                    break
                }
                skipped = 1L
            }
            remaining -= skipped
        }
        return total - remaining
    }
}
