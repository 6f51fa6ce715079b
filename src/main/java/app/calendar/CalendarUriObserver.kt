/*
 * Handles two asynchronous replies for CalendarActivity: a document Uri returned by an activity
 * result, and the product-details reply from the billing library. For a picked Uri it builds an
 * RxJava chain that processes the image, saves it and hands the outcome to ImportResultHandler,
 * keeping the subscription in the activity's disposables. For product details it builds
 * billing-flow parameters from the first product and launches the purchase screen through
 * activity.biliClient. The result code then leads to an analytics event, an error toast or a
 * purchase re-check. Both paths read state from the activity, and the billing path needs
 * biliClient to be non-null when the reply arrives.
 */
package app.calendar

import android.net.Uri
import androidx.activity.result.ActivityResultCallback
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.QueryProductDetailsResult
import com.telreno.shifts.calendar.CalendarActivity
import com.telreno.shifts.utils.image.ImageUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import com.telreno.shifts.R
import logging.ErrorLogger
import java.util.ArrayList

class CalendarUriObserver(val activity: CalendarActivity) : ActivityResultCallback<Uri?>, ProductDetailsResponseListener {

    /**
     * A null result, as when the picker is cancelled, falls through with nothing subscribed,
     * logged or shown.
     */
    override fun onActivityResult(result: Uri?) {
        if (result != null) {
            // Read the document twice (EXIF orientation, then the bitmap), combine both reads and
            // hand the saved picture to the activity
            val importer = ImageUtils(activity)
            // Both reads must finish before they are combined (rotated, then scaled), so the
            // result waits for the slower read.
            val zipped = importer.getProcessedBitmap(result)
            // flatMap starts the save only after the processed bitmap is emitted, so subscribers
            // receive the save result rather than the bitmap itself.
            val mapped = zipped.flatMap { importer.saveBitmap(it) }
            // Reading and saving are subscribed on the I/O scheduler, while the success and error
            // handlers are moved to the main thread by observeOn.
            val resultObserver = mapped
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ImportResultHandler(activity, 0), ErrorLogger(2))
            // Keeping the Disposable in the activity's composite means disposing that composite
            // cancels an import still in flight.
            activity.disposables.add(resultObserver)
            return
        }
    }

    override fun onProductDetailsResponse(billingResult: BillingResult, productDetailsResult: QueryProductDetailsResult) {
        // The list is typed List<*>, so its first element is cast to ProductDetails below.
        val details: List<*> = productDetailsResult.productDetailsList
        // Code 0 is the library's OK result. An OK reply with an empty list still drops to the
        // failure logging and toast at the end.
        if (billingResult.responseCode == 0 && details.isNotEmpty()) {
            val productDetailsParams = BillingFlowParams.ProductDetailsParams.newBuilder()
            // Only the first returned product is offered. Any further entries are ignored.
            val productDetails = details.first() as ProductDetails
            productDetailsParams.setProductDetails(productDetails)
            // An offer token is attached only when the product has a one-time-purchase offer that
            // carries a token; otherwise the parameters are built without one.
            if (productDetails.oneTimePurchaseOfferDetails != null) {
                val offerToken = productDetails.oneTimePurchaseOfferDetails!!.offerToken
                if (offerToken != null) {
                    productDetailsParams.setOfferToken(offerToken)
                }
            }
            val productDetailsParamsList = listOf(productDetailsParams.build())
            val flowParams = BillingFlowParams.newBuilder()
            flowParams.setProductDetailsParamsList(ArrayList(productDetailsParamsList))
            val showIAP = flowParams.build()
            // The !! throws NullPointerException if the activity's billing client was cleared
            // before this reply arrived.
            val responseCode = activity.biliClient!!.launchBillingFlow(activity, showIAP).responseCode
            // Three outcomes: 0 logs that the purchase started, 7 (already owned) is handled as a
            // success path below, and any other code is logged with its number and shown as a
            // generic error.
            if (responseCode == 0) {
                activity.analytics.logEvent("PurchaseStarted", null)
            } else if (responseCode != 7) {
                activity.analytics.logEventWithParam("PurchaseFlowLaunchFailed", "Error", responseCode.toString())
                // Posting through runOnUiThread shows the toast on the main thread whichever
                // thread delivers this callback.
                activity.runOnUiThread(ToastRunnable(R.string.something_went_wrong, 0, activity))
            } else {
                // An already-owned product is not treated as an error: the connection is closed
                // and the activity is asked to verify the purchase with true.
                activity.analytics.logEvent("PurchaseAlreadyOwned", null)
                activity.biliClient!!.endConnection()
                activity.verifyPurchase(true)
            }
            return
        }
        // Reached when the query code is not 0 or the list is empty; the code is logged as a
        // string parameter.
        activity.analytics.logEventWithParam("PurchaseProductQueryFailed", "Error", billingResult.responseCode.toString())
        activity.runOnUiThread(ToastRunnable(R.string.something_went_wrong, 0, activity))
    }
}
