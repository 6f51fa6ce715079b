/*
 * Holds one target, one argument and an opcode, and when run performs the single action the opcode
 * selects, so that action can be given to anything that executes a Runnable. Most branches cast
 * both fields and forward them to a method elsewhere. A few do their own work: opening mediation
 * callbacks, reporting show failures, handling a failed screen ad, delivering a loaded bitmap to
 * an image view, and decoding a bitmap from a content Uri. If the opcode and field types do not
 * match, run throws ClassCastException. The fields are assigned once at construction.
 */
package ads.task

import android.app.Activity
import android.app.Application
import android.content.ActivityNotFoundException
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.Log
import android.view.View
import android.widget.ImageView

import androidx.activity.ComponentActivity

import activity.ConfigLifecycleObserver
import activity.DeadlineConfig

import bidding.BidTokenSource

import com.velvovik.internal.services.l_2
import com.velvovik.internal.services.t_2
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.mediation.MediationAdCallback
import com.google.android.gms.ads.mediation.MediationAppOpenAdCallback
import com.google.android.gms.ads.mediation.MediationInterstitialAdCallback
import com.google.android.gms.ads.mediation.MediationRewardedAdCallback
import com.ironsource.adapters.yandex.interstitial.YandexInterstitialAdapter
import com.ironsource.adapters.yandex.rewarded.YandexRewardedAdapter
import com.ironsource.environment.thread.IronSourceThreadManager
import com.ironsource.y5_2
import com.mbridge.msdk.config.component.asy.AsyCpt
import com.mbridge.msdk.config.component.style.StyleCpt
import com.qonversion.android.sdk.internal.AdvertisingProvider
import com.tiktok.appevents.TTAppEventLogger
import com.unity3d.ironsourceads.internal.services.InlineStoreActivity
import com.vungle.ads.BidTokenCallback
import com.vungle.ads.internal.w2_2
import com.vallania.sdk.video.exo.extractor.q_2
import com.vallania.sdk.video.exo.source.d0_2

import display.ScreenAdPresenter

import errors.AdLoadError

import java.util.concurrent.CountDownLatch

import kotlin.jvm.internal.v_2

/**
 * Runs one deferred action, selected by [opcode], on [target] with [argument].
 */
public class TaskRunner(
    @JvmField val target: Any?,
    @JvmField val opcode: Int,
    @JvmField val argument: Any?
) : Runnable {

    public override fun run() {
        // Any opcode with no matching branch, including negative values and values above 28, runs
        // the final else branch.
        when (opcode) {
            0 -> w2_2.a(target as BidTokenCallback, argument as BidTokenSource)
            1 -> (target as d0_2).b(argument as q_2)
            2 -> YandexInterstitialAdapter.b(target as YandexInterstitialAdapter, argument as Activity)
            3 -> {
                val activity = target as ComponentActivity
                val deadlineConfig = argument as DeadlineConfig
                // Per the androidx Lifecycle contract, the new observer is first brought up to the
                // activity's current state and then receives later events.
                activity.lifecycle.addObserver(ConfigLifecycleObserver(deadlineConfig, 0, activity))
            }
            4 -> YandexRewardedAdapter.b(target as YandexRewardedAdapter, argument as Activity)
            5 -> {
                val wrapper = target as com.velvovik.adapters.google.wrapper.d_2
                val callback = argument as MediationAdCallback
                // onVideoStart runs only when b is 6 and the callback is a rewarded one.
                // onAdOpened runs for every callback, after onVideoStart when both run.
                if (wrapper.b == 6 && callback is MediationRewardedAdCallback) {
                    callback.onVideoStart()
                }
                callback.onAdOpened()
            }
            6 -> {
                val callback = target as MediationAdCallback
                val error = argument as AdError
                // Only app-open, interstitial and rewarded callbacks receive onAdFailedToShow, and
                // any other callback type is skipped without a report.
                when (callback) {
                    is MediationAppOpenAdCallback -> callback.onAdFailedToShow(error)
                    is MediationInterstitialAdCallback -> callback.onAdFailedToShow(error)
                    is MediationRewardedAdCallback -> callback.onAdFailedToShow(error)
                }
            }
            7 -> {
                val agent = target as com.velvovik.internal.mediation.a_2
                // i receives a value taken from the argument before d is called.
                agent.i((argument as com.velvovik.internal.mediation.g_2).c.l)
                agent.d()
            }
            8 -> {
                val nativeAd = target as com.velvovik.internal.content.nativead.b_2
                val loader = argument as com.velvovik.mediation.core.e_2
                try {
                    // The loader is called only when n is non-empty. If the loader is not an f_2,
                    // the cast throws, and the Throwable handler reports it on the ad.
                    if (nativeAd.n.length > 0) {
                        (loader as com.velvovik.mediation.core.f_2).j(nativeAd)
                    }
                } catch (e: ActivityNotFoundException) {
                    // ActivityNotFoundException is caught before the general handler, so this case
                    // gets its own code and message.
                    nativeAd.q(AdLoadError(0, "Required context (Activity) not found"))
                } catch (e: Throwable) {
                    nativeAd.q(com.velvovik.internal.content.e_2("Loader UI exception", e))
                }
            }
            9 -> {
                val contentRef = target as v_2
                val presenter = argument as ScreenAdPresenter
                // The adapter is derived from the content's c.d and then attached together with
                // that same content.
                val adapter = com.velvovik.internal.main.f_2.a(
                    (contentRef.b as com.velvovik.internal.content.screen.g_2).c.d
                )
                presenter.attachAdapter(contentRef.b as com.velvovik.internal.content.screen.g_2, adapter)
            }
            10 -> {
                val content = target as com.velvovik.internal.content.screen.g_2
                val error = argument as AdLoadError
                // j is set to 5 before g runs and reset to 0 afterwards only if it is still 5, so
                // a state that g sets is kept. An AssertionError propagates and skips the reset.
                // Any other failure is logged with its stack trace, and the reset still happens.
                content.j = 5
                try {
                    content.g(error)
                } catch (e: AssertionError) {
                    throw e
                } catch (e: Throwable) {
                    l_2.j(6, content, "On Ad Failed " + Log.getStackTraceString(e))
                }
                if (content.j == 5) {
                    content.j = 0
                }
            }
            11 -> (target as com.velvovik.internal.integration.d_2)
                .a(argument as com.velvovik.internal.integration.c_2)
            12 -> (target as com.velvovik.internal.content.nativead.b_2).k0(
                com.velvovik.internal.integration.i(argument as com.velvovik.mediation.core.i),
                null
            )
            13 -> (target as com.velvovik.internal.services.b_2)
                .e(argument as com.velvovik.mediation.core.a_2)
            14 -> {
                val loaderCall = target as com.velvovik.internal.services.c_2
                val bitmap = argument as Bitmap?
                if (bitmap != null) {
                    // The bitmap is set only if b.get() yields a view whose tag still refers to
                    // this loader call. This way a view that has moved on to a newer request keeps
                    // its image, and clearing the tag ends the match.
                    val imageView = loaderCall.b.get() as ImageView?
                    if (imageView != null &&
                        imageView.getTag(com.velvovik.sdk.android.b_2.cas_image_loader_call_tag) === loaderCall
                    ) {
                        imageView.setImageBitmap(bitmap)
                        imageView.setTag(com.velvovik.sdk.android.b_2.cas_image_loader_call_tag, null)
                    }
                }
            }
            15 -> {
                val loaderCall = target as com.velvovik.internal.services.c_2
                val uri = argument as Uri
                var bitmap: Bitmap? = null
                try {
                    // use closes the stream after decoding. If openInputStream returns null or the
                    // data cannot be decoded, bitmap stays null.
                    bitmap = l_2.e.j().applicationContext.contentResolver.openInputStream(uri)?.use { stream ->
                        BitmapFactory.decodeStream(stream)
                    }
                } catch (e: AssertionError) {
                    throw e
                } catch (e: Throwable) {
                    l_2.j(6, loaderCall, "Failed load file " + Log.getStackTraceString(e))
                }
                // b is called on every path except an AssertionError, receiving null when opening
                // or decoding failed.
                loaderCall.b(bitmap)
            }
            // This and the following branches only cast the two fields and forward them, with the
            // target usually passed as the first argument.
            16 -> t_2.h(target as t_2, argument as Application)
            17 -> IronSourceThreadManager.p(target as Runnable, argument as CountDownLatch)
            18 -> com.ironsource.sdk.controller.v_2.e(target as com.ironsource.sdk.controller.v_2, argument as String)
            19 -> AsyCpt.h(
                target as AsyCpt,
                argument as com.mbridge.msdk.config.component.base.b_2
            )
            20 -> com.mbridge.msdk.config.component.info.provider.subprovider.a_2.a(
                target as com.mbridge.msdk.config.component.info.provider.subprovider.a_2,
                argument as com.mbridge.msdk.config.component.info.provider.listener.a_2
            )
            21 -> com.mbridge.msdk.config.component.info.provider.subprovider.e_2.b(
                target as com.mbridge.msdk.config.component.info.provider.subprovider.e_2,
                argument as com.mbridge.msdk.config.component.info.provider.listener.a_2
            )
            22 -> com.mbridge.msdk.config.component.info.provider.subprovider.e_2.a(
                target as com.mbridge.msdk.config.component.info.provider.subprovider.e_2,
                argument as Context
            )
            23 -> StyleCpt.i(
                target as StyleCpt,
                argument as com.mbridge.msdk.config.component.style.model.b_2
            )
            24 -> StyleCpt.h(target as StyleCpt, argument as View)
            25 -> com.mbridge.msdk.config.manager.a_2.h(
                target as com.mbridge.msdk.config.manager.callback.a_2,
                argument as HashMap<*, *>
            )
            26 -> {
                val setting = target as com.mbridge.msdk.setting.i
                // Here the argument order is reversed, with the string first and the setting
                // second.
                com.mbridge.msdk.setting.i.a(argument as String, setting)
            }
            // The target in this branch is a Context rather than the object the callback belongs
            // to.
            27 -> AdvertisingProvider.a(
                target as Context,
                argument as AdvertisingProvider.Callback
            )
            28 -> TTAppEventLogger.i(target as TTAppEventLogger, argument as TTAppEventLogger.FlushReason)
            else -> InlineStoreActivity.b(
                target as Map<*, *>,
                argument as y5_2
            )
        }
    }
}
