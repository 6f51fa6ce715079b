package app.calendar

import adapters.SamAdapter
import android.net.Uri
import com.telreno.shifts.calendar.CalendarActivity
import functions.FunctionWrapper
import importing.ScheduleImporter
import importing.UriReader
import merge.ImportMerger
import com.telreno.shifts.R
import util.ErrorLogger
import util.ImportFunction
import java.util.ArrayList

/**
 * Serves as both a URI result callback and a product-details listener, so one instance can back
 * either the document picker or the billing query.
 */
class CalendarUriObserver(val activity: CalendarActivity) : e.a_2, v6.s_2 {

    /**
     * A null result means no document was picked, and nothing happens.
     */
    override fun c(result: Any?) {
        val uri = result as Uri?
        if (uri != null) {
            // Read the document twice, combine both reads and hand the import result to the activity
            val importer = ScheduleImporter(activity)
            val contentResolver = activity.contentResolver
            // The same URI is opened twice with flags 1 and 0. Each read is an independent source,
            // so the stream is read from the start twice.
            val firstSource = ml.a_2(UriReader(contentResolver, uri, 1))
            val secondResolver = activity.contentResolver
            val secondSource = ml.a_2(UriReader(secondResolver, uri, 0))
            val zipper = p5.e_2(FunctionWrapper(10, ImportMerger(importer)))
            val sources = arrayOf<yk.l_2>(firstSource, secondSource)
            // Both sources must emit before the merger runs, so the import result waits for the
            // slower read.
            val zipped = ll.b_2(sources, 7, zipper)
            val mapped = ll.b_2(zipped, 3, SamAdapter(11, ImportFunction(3, importer)))
            val scheduler = tl.f_2.b
            // Fails fast with a NullPointerException if the background scheduler is missing,
            // before anything is subscribed.
            el.c_2.a(scheduler, "scheduler is null")
            val mainScheduler = zk.b_2.a()
            val resultObserver = gl.a_2(
                SamAdapter(12, ImportResultHandler(activity, 0)),
                0,
                SamAdapter(13, ErrorLogger(2))
            )
            try {
                // Results are delivered on the main scheduler so the handler can touch the
                // activity's views.
                val observeOnObserver: yk.m_2 = jl.o_2(resultObserver, mainScheduler, 1)
                try {
                    val subscribeOnObserver = ml.c_2(observeOnObserver, mapped)
                    // The downstream observer gets the upstream handle before the work is
                    // scheduled, so it can cancel even a task that has not started yet.
                    observeOnObserver.a(subscribeOnObserver)
                    val task = scheduler.b(subscribeOnObserver)
                    // The scheduled task is attached to the subscription, so disposing the
                    // observer also cancels the background read.
                    dl.a_2.c(subscribeOnObserver.c, task)
                } catch (error: NullPointerException) {
                    // NullPointerExceptions pass through unchanged. Any other failure is reported
                    // and then rethrown wrapped as a NullPointerException with the original as its
                    // cause.
                    throw error
                } catch (error: Throwable) {
                    uq.a_2.o(error)
                    val failure = NullPointerException("subscribeActual failed")
                    failure.initCause(error)
                    throw failure
                }
            } catch (error: NullPointerException) {
                throw error
            } catch (error: Throwable) {
                uq.a_2.o(error)
                val failure = NullPointerException("subscribeActual failed")
                failure.initCause(error)
                throw failure
            }
            // Registering the observer with the activity lets its pending import be disposed
            // together with the activity's other subscriptions.
            activity.disposables.a(resultObserver)
            return
        }
    }

    override fun onProductDetailsResponse(billingResult: v6.l_2, productDetailsResult: v6.z_2) {
        val details: List<*> = productDetailsResult.a
        // A response code of 0 with at least one product is required. Any other code, or an empty
        // list, falls through to the failure analytics and toast below.
        if (billingResult.a == 0 && details.isNotEmpty()) {
            val productDetailsParams = v6.h_2()
            // Only the first returned product is offered for purchase.
            val productDetails = details.first() as v6.r_2
            productDetailsParams.a = productDetails
            if (productDetails.a() != null) {
                val offerToken = productDetails.a()!!.d
                if (offerToken != null) {
                    productDetailsParams.b = offerToken
                }
            }
            // A product with no details cannot build flow params, so this is logged and nothing is
            // launched.
            if (productDetailsParams.a == null) {
                nr.a_2.i("ProductDetails is required for constructing ProductDetailsParams.")
                return
            }
            val productDetailsParamsList = com.bumptech.glide.g_2.l(v6.i(productDetailsParams))
            val flowParams = v6.g_2()
            val effectiveParams = o.a_2()
            effectiveParams.b = 0
            effectiveParams.c = true
            flowParams.b = effectiveParams
            flowParams.a = ArrayList(productDetailsParamsList)
            val showIAP = flowParams.a()
            val responseCode = activity.billingClient.e(activity, showIAP).a
            if (responseCode == 0) {
                activity.getAnalytics().logEvent("PurchaseStarted", null)
            } else if (responseCode != 7) {
                activity.getAnalytics().logEventWithParam("PurchaseFlowLaunchFailed", "Error", responseCode.toString())
                activity.runOnUiThread(ToastRunnable(R.string.something_went_wrong, 0, activity))
            } else {
                activity.getAnalytics().logEvent("PurchaseAlreadyOwned", null)
                activity.billingClient.c()
                activity.refreshRemotePurchases(true)
            }
            return
        }
        activity.getAnalytics().logEventWithParam("PurchaseProductQueryFailed", "Error", billingResult.a.toString())
        activity.runOnUiThread(ToastRunnable(R.string.something_went_wrong, 0, activity))
    }
}
