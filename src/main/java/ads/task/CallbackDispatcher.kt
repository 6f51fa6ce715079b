/*
 * Wraps one deferred call as a Runnable: four untyped argument slots plus an integer kind are
 * fixed at construction, and run() casts the slots to the types that kind expects and hands them
 * to one target method. Most kinds only forward the slots, sometimes in a different order than
 * they are stored. Kinds 1, 2, 12 and 19 hold their own logic: a guideline split between two
 * buttons, wrapping a mediation load result, writing user metadata for a session, and scheduling a
 * transport event through a backend registry. A slot value that doesn't match its kind's casts
 * throws ClassCastException only when run executes, not when the object is built.
 */
package ads.task

import android.content.Context
import android.util.Log
import android.view.View
import android.widget.Button
import androidx.constraintlayout.widget.Guideline
import backendimpl.EventBackend
import backends.TransportBackend
import callbacks.ScheduleCallback
import com.velvovik.mediation.core.m_2
import com.telreno.shifts.AlarmNotificationActivity
import com.google.android.gms.ads.mediation.MediationAdCallback
import com.google.android.gms.ads.mediation.MediationAdLoadCallback
import com.inmobi.media.ub_2
import com.inmobi.sdk.InMobiSdk
import com.inmobi.sdk.SdkInitializationListener
import com.ironsource.Ae
import com.ironsource.Fa
import com.ironsource.Ge
import com.ironsource.L2
import com.ironsource.W0
import com.ironsource.Xc
import com.ironsource.Za
import com.ironsource.adapters.ironsource.nativeAd.IronSourceNativeAdAdapter
import com.ironsource.f3_2
import com.ironsource.mediationsdk.ads.nativead.AdapterNativeAdData
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd
import com.ironsource.mediationsdk.ads.nativead.interfaces.NativeAdSmashListener
import com.ironsource.mediationsdk.adunit.adapter.internal.nativead.AdapterNativeAdViewBinder
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.mbridge.msdk.config.component.load.LoadCpt
import com.mbridge.msdk.config.component.wei.WeiCpt
import com.mbridge.msdk.config.dynamic.baseview.webview.ComponentWebView
import com.unity3d.mediation.rewarded.LevelPlayReward
import com.vungle.ads.internal.t2_2
import com.vallania.sdk.base.common.b2_2
import com.vallania.sdk.base.common.webview.o_2
import io.appmetrica.analytics.impl.I0
import io.appmetrica.analytics.impl.O0
import io.appmetrica.analytics.plugins.PluginErrorDetails
import ioutil.CloseUtils
import java.io.BufferedWriter
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStreamWriter
import java.util.concurrent.atomic.AtomicMarkableReference
import kotlin.jvm.internal.v_2
import logging.AdLog
import metastore.MetadataJson
import metastore.UserDataStore
import org.json.JSONObject
import scheduling.EventScheduler
import support.Lazy
import transport.TransportEvent
import transport.TransportTarget
import usermeta.UserMetadataState
import app.ui.LogUtils
import yads.a14
import yads.a83
import yads.b83
import yads.h73
import yads.i51
import yads.n51
import yads.pc4
import yads.u9_2
import yads.x73

/**
 * 按 [kind] 选择并执行一项延迟调用，参数依次保存在 [first]、[second]、[third]、[fourth] 中。
 */
class CallbackDispatcher(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val fourth: Any?,
    @JvmField val kind: Int
) : Runnable {

    /**
     * Arguments bind to the primary constructor by name, so each value lands in the slot it is
     * named after even though callers pass fourth before third.
     */
    constructor(kind: Int, first: Any?, second: Any?, fourth: Any?, third: String?)
            : this(first, second, third, fourth, kind)

    /**
     * Puts the JSON object in the first slot and the context in the second; kind 20 in run() reads
     * them back from those same slots.
     */
    constructor(context: Context?, tag: String?, jsonObject: JSONObject?, listener: SdkInitializationListener?)
            : this(jsonObject, context, tag, listener, 20)

    /**
     * Kind 24 has no branch of its own, so it reaches the else branch, which passes the slots back
     * in adapter, JSON, listener, string order.
     */
    constructor(nativeAdAdapter: IronSourceNativeAdAdapter?, jsonObject: JSONObject?, listener: NativeAdSmashListener?, str: String?)
            : this(nativeAdAdapter, jsonObject, str, listener, 24)

    @Suppress("UNCHECKED_CAST")
    override fun run() {
        // Casts written with a nullable type let null through to the target. Non-null casts such
        // as `as View` throw on a null slot before the target is reached.
        when (this.kind) {
            0 -> {
                t2_2.a(first as t2_2?, second as Context?, third as String?, fourth as Lazy?)
            }
            1 -> {
                val adChoicesLayout = first as View
                val imageView = second as Button
                val imageView2 = third as Button
                val guideline = fourth as Guideline
                // Usable width inside the padding. A view not yet laid out reports zero width, so
                // the branch does nothing and the guideline keeps its current percent.
                val width = adChoicesLayout.width - adChoicesLayout.paddingLeft - adChoicesLayout.paddingRight
                if (width > 0) {
                    // Each fraction is the share of the usable width that one button needs, so a
                    // value above 1 means that button alone overflows.
                    val dp = AlarmNotificationActivity.measureButtonWidth(imageView).toFloat() / width.toFloat()
                    val dp2 = AlarmNotificationActivity.measureButtonWidth(imageView2).toFloat() / width.toFloat()
                    val sum = dp + dp2
                    // If both buttons don't fit, the width is split in proportion to their needs;
                    // for example 0.6 and 0.6 give 0.6 / 1.2 = 0.5. Otherwise the first side gets
                    // at least 0.4 but no more than leaves room for the second; for example 0.3
                    // and 0.4 give max(0.4, 0.3) = 0.4, then min(0.4, 0.6) = 0.4.
                    val percent = if (sum > 1.0f) dp / sum else Math.min(Math.max(0.4f, dp), 1.0f - dp2)
                    // A result of exactly 0.4 leaves the guideline untouched, so it keeps whatever
                    // percent it already had.
                    if (percent != 0.4f) {
                        guideline.setGuidelinePercent(percent)
                    }
                }
            }
            2 -> {
                val googleBridge = first as com.velvovik.adapters.google.core.c_2
                val mediationRequest = second as com.velvovik.mediation.core.i?
                val mediationAdBridge = third as com.velvovik.adapters.google.wrapper.d_2
                // The ad object is taken from the wrapper, which comes from the third slot; the
                // second slot holds the request, and it is cast only inside the try.
                val mediationAd = mediationAdBridge.c
                val mediationAdLoadCallback = fourth as MediationAdLoadCallback<Any, Any>
                // Both checks must pass before the debug line is built, so the string is not
                // formatted when logging is off.
                if (com.velvovik.internal.services.l_2.g() && AdLog.isLoggable(googleBridge, 3)) {
                    com.velvovik.internal.services.l_2.j(
                        3, googleBridge,
                        "${mediationAd.getSourceName()}: (D) Loaded ad content"
                    )
                }
                // Every path writes the callback returned by onSuccess into field e of the
                // wrapper. A null or mismatched request throws inside this try and takes the
                // failure path.
                try {
                    if (LogUtils.isNativeFormat(googleBridge.c)) {
                        val nativeViewFactory = mediationAd as com.velvovik.mediation.core.l_2
                        val baseAdLoader = mediationRequest as com.velvovik.internal.content.nativead.b_2
                        var createView =
                            nativeViewFactory.createView(baseAdLoader as m_2, mediationAdBridge)
                        // The created view is forced visible before it is stored in field f and
                        // the wrapper is reported as loaded.
                        if (createView.visibility != View.VISIBLE) {
                            createView.visibility = View.VISIBLE
                        }
                        mediationAdBridge.f = createView
                        mediationAdBridge.e =
                            mediationAdLoadCallback.onSuccess(mediationAdBridge) as MediationAdCallback
                    } else if ((mediationRequest as com.velvovik.internal.content.nativead.b_2).h == 7) {
                        mediationAdBridge.e = mediationAdLoadCallback.onSuccess(
                            com.velvovik.adapters.google.wrapper.b_2(
                                com.velvovik.internal.services.l_2.e.j(),
                                mediationAdBridge
                            )
                        ) as MediationAdCallback
                    } else {
                        mediationAdBridge.e =
                            mediationAdLoadCallback.onSuccess(mediationAdBridge) as MediationAdCallback
                    }
                } catch (error: Throwable) {
                    if (AdLog.isLoggable(googleBridge, 6)) {
                        val builder = StringBuilder()
                        builder.append(mediationAd.getSourceName())
                        builder.append(": Create ad wrapper failed")
                        val builder2 = StringBuilder()
                        builder2.append(builder.toString())
                        builder2.append(" ")
                        builder2.append(Log.getStackTraceString(error))
                        com.velvovik.internal.services.l_2.j(6, googleBridge, builder2.toString())
                    }
                    mediationAdLoadCallback.onFailure(com.velvovik.adapters.google.core.a_2.c)
                    mediationAd.destroy()
                }
            }
            3 -> {
                Fa.b(
                    first as Fa?,
                    second as L2?,
                    third as f3_2?, fourth as Long?
                )
            }
            4 -> {
                Ge.p(first as Ge?, second as Context?, third as Ae?, fourth as Ge.b?)
            }
            5 -> {
                Za.k(first as Xc?, second as LevelPlayReward?, third as String?, fourth as W0.a_2?)
            }
            6 -> {
                // The third slot is passed before the second, matching the target's parameter
                // order.
                LoadCpt.h(
                    first as LoadCpt?,
                    third as String?,
                    second as com.mbridge.msdk.config.component.load.model.a_2?,
                    fourth as com.mbridge.msdk.config.component.base.b_2?
                )
            }
            7 -> {
                WeiCpt.i(
                    first as WeiCpt?,
                    second as com.mbridge.msdk.config.component.wei.model.a_2?,
                    third as ComponentWebView?,
                    fourth as com.mbridge.msdk.config.component.base.b_2?
                )
            }
            8 -> {
                val receiver = this.first as com.vallania.sdk.base.common.b_2
                receiver.a(
                    this.second as com.vallania.sdk.base.common.c_2?,
                    null,
                    third as String?,
                    fourth as String?
                )
            }
            9 -> {
                // Kinds 9 and 10 call the same-named overload, told apart only by the argument
                // types built from each kind's slots.
                com.vungle.ads.internal.load.c_2.a(
                    first as File?,
                    second as com.vungle.ads.internal.load.c_2?,
                    third as com.vungle.ads.internal.downloader.l_2?,
                    fourth as com.vungle.ads.internal.load.i?
                )
            }
            10 -> {
                com.vungle.ads.internal.load.c_2.a(
                    first as com.vungle.ads.internal.downloader.l_2?,
                    second as com.vungle.ads.internal.load.i?,
                    third as com.vungle.ads.internal.load.c_2?,
                    fourth as com.vungle.ads.internal.downloader.c_2?
                )
            }
            11 -> {
                LevelPlayNativeAd.b(
                    first as LevelPlayNativeAd?,
                    second as AdapterNativeAdData?,
                    third as AdapterNativeAdViewBinder?,
                    fourth as AdInfo?
                )
            }
            12 -> {
                // The first slot holds the shared metadata state; its store and user id reference
                // are read once here and used for every write below.
                val userMetadata = first as UserMetadataState
                val sessionId = third as String?
                val keyValues = second as Map<String, String>
                val entries = fourth as List<Nothing>
                val store = userMetadata.store as UserDataStore
                val userIdReference = userMetadata.userIdReference as AtomicMarkableReference<*>
                // The user-data file is written only when a user id is set. The JSON object holds
                // the single userId key.
                if ((userIdReference.reference as String?) != null) {
                    val userId = userIdReference.reference as String?
                    val file = store.fileStore.getSessionFile(sessionId, "user-data")
                    var writer: BufferedWriter? = null
                    try {
                        val json: JSONObject = MetadataJson()
                        json.put("userId", userId)
                        val content = json.toString()
                        // FileOutputStream opens the session file without append, so any earlier
                        // user-data contents are replaced, encoded with UserDataStore.CHARSET.
                        writer = BufferedWriter(OutputStreamWriter(FileOutputStream(file), UserDataStore.CHARSET))
                        writer.write(content)
                        writer.flush()
                    } catch (e: Exception) {
                        Log.w("FirebaseCrashlytics", "Error serializing user metadata.", e)
                    } finally {
                        // Runs on both paths; writer is still null if opening the file failed.
                        CloseUtils.closeOrLog(writer, "Failed to close user metadata file.")
                    }
                }
                // An empty map or list skips its write entirely, leaving any existing stored data
                // for that session unchanged.
                if (!keyValues.isEmpty()) {
                    store.writeKeyValues(sessionId, keyValues, false)
                }
                if (!entries.isEmpty()) {
                    store.writeEntries(sessionId, entries)
                }
            }
            13 -> {
                I0.a(
                    first as I0?, third as String?,
                    second as String?, fourth as String?
                )
            }
            14 -> {
                O0.a(
                    first as O0?,
                    third as String?,
                    second as String?,
                    fourth as PluginErrorDetails?
                )
            }
            15 -> {
                (first as com.vallania.sdk.flow.components.video.template.hybrid.g_2).a(
                    second as File?,
                    third as o_2?,
                    fourth as com.vallania.sdk.flow.components.video.template.hybrid.e_2?
                )
            }
            16 -> {
                (first as com.vallania.sdk.flow.components.video.template.hybrid.g_2).a(
                    third as String?,
                    second as o_2?,
                    fourth as com.vallania.sdk.flow.components.video.template.hybrid.e_2?
                )
            }
            17 -> {
                ub_2.a(
                    first as ub_2?,
                    third as String?,
                    second as String?,
                    fourth as String?
                )
            }
            18 -> {
                (first as com.vallania.sdk.flow.components.video.template.style.d_2).a(
                    second as View?,
                    third as com.vallania.sdk.flow.components.video.template.style.model.b_2?,
                    fourth as com.vallania.sdk.flow.components.video.template.style.model.c_2?
                )
            }
            19 -> {
                val scheduler = first as EventScheduler
                val target = second as TransportTarget
                val backendName = target.backendName
                val callback = third as ScheduleCallback
                val event = fourth as TransportEvent?
                val logger = EventScheduler.LOGGER
                try {
                    // The backend is looked up by the target's name. A missing entry gives null
                    // rather than an exception.
                    val backend: TransportBackend? = scheduler.backendRegistry.get(backendName)
                    // An unregistered backend is reported to the callback as
                    // IllegalArgumentException, and nothing is queued.
                    if (backend == null) {
                        val message = "Transport backend '$backendName' is not registered"
                        logger.warning(message)
                        callback.onSchedule(IllegalArgumentException(message))
                    } else {
                        // The decorated event is handed to the executor as a kind-6 b2_2 task.
                        // onSchedule(null) runs right after submission, so it confirms queueing,
                        // not delivery.
                        val decoratedEvent = (backend as EventBackend).decorate(event)
                        scheduler.executor.execute(b2_2(6, scheduler, target, decoratedEvent))
                        callback.onSchedule(null)
                    }
                } catch (e: Exception) {
                    val builder3 = StringBuilder()
                    builder3.append("Error scheduling event ")
                    builder3.append(e.message)
                    logger.warning(builder3.toString())
                    callback.onSchedule(e)
                }
            }
            20 -> {
                // The context, tag and listener come from slots two to four, and the JSON object
                // from the first slot, as the kind-20 constructor stored them.
                InMobiSdk.a(
                    second as Context?,
                    third as String?,
                    first as JSONObject?,
                    fourth as SdkInitializationListener?
                )
            }
            21 -> {
                (first as a83).a(
                    second as b83?,
                    third as x73?,
                    fourth as h73?
                )
            }
            22 -> {
                n51.a(
                    first as v_2?,
                    second as n51?,
                    third as String?,
                    fourth as i51?
                )
            }
            23 -> {
                // The map from the second slot goes in as the third argument, after the string
                // from the third slot.
                u9_2.a(
                    first as a14?,
                    third as String?,
                    second as Map<String, String>?,
                    fourth as pc4?
                )
            }
            else -> {
                // Handles kind 24 from the adapter constructor and also any other kind without a
                // branch, so a mistyped kind fails here on a cast rather than doing nothing.
                IronSourceNativeAdAdapter.a(
                    first as IronSourceNativeAdAdapter?,
                    second as JSONObject?,
                    fourth as NativeAdSmashListener?,
                    third as String?
                )
            }
        }
    }
}
