/*
 * Handles three asynchronous results with one class: the billing library's purchases query, its
 * acknowledgement reply, and a Play services Task success. The billing callbacks cast context to
 * CalendarActivity. proxyRetention decides whether a premium-restored toast follows a confirmed
 * purchase, and it is the value stored by onSuccess. A query looks for the remove_ads_purchase
 * product. Unacknowledged purchases get a fresh instance as the acknowledgement listener, so that
 * reply finishes in onAcknowledgePurchaseResponse. The local purchase.done flag is set either
 * there or directly when the purchase is already acknowledged.
 */
package app.calendar

import android.content.Context
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.telreno.shifts.calendar.CalendarActivity
import com.google.android.gms.tasks.OnSuccessListener
import com.telreno.shifts.R
import prefs.PackageUtils

class PurchaseCallbacks(
    val context: Context,
    val proxyRetention: Boolean
) : PurchasesResponseListener, AcknowledgePurchaseResponseListener, OnSuccessListener<Void?> {
    /**
     * On code 0 the purchase is recorded as done and the pending-verification marker is removed,
     * each through its own editor. Success and failure alike then refresh ads with false and close
     * the billing connection.
     */
    override fun onAcknowledgePurchaseResponse(billingResult: BillingResult) {
        val activity = context as CalendarActivity
        if (billingResult.responseCode == 0) {
            activity.analytics.logEvent("PurchaseAcknowledged", null)
            PackageUtils.getPreferences(activity.applicationContext).edit().putBoolean("purchase.done", true).apply()
            PackageUtils.getPreferences(activity.applicationContext).edit().remove("premium.verify.pending").apply()
            if (proxyRetention) {
                // The toast is shown only for instances built with proxyRetention true, and
                // runOnUiThread keeps it on the main thread.
                activity.runOnUiThread(ToastRunnable(R.string.premium_restored, 0, activity))
            }
        } else {
            activity.analytics.logEvent("PurchaseAcknowledgeError", null)
        }
        activity.refreshAdsOnUi(false)
        activity.biliClient!!.endConnection()
    }

    override fun onQueryPurchasesResponse(billingResult: BillingResult, purchases: List<Purchase>) {
        val activity = context as CalendarActivity
        // A failed query closes the connection without revoking, so a billing error never removes
        // premium status.
        if (billingResult.responseCode != 0) {
            activity.biliClient!!.endConnection()
            return
        }
        // An OK reply with no purchases at all revokes premium status, the same as finding no
        // remove-ads purchase below.
        if (purchases.isEmpty()) {
            activity.revokePurchase(activity)
            activity.biliClient!!.endConnection()
            return
        }
        // Only the first purchase whose product list contains remove_ads_purchase counts. All
        // other purchases are ignored.
        val purchase = purchases.firstOrNull { it.products.contains("remove_ads_purchase") }
        if (purchase != null) {
            // State 1 is a completed purchase. When it is already acknowledged, the local flags
            // are set and the method returns without acknowledging again.
            if (purchase.purchaseState == 1) {
                activity.analytics.logEvent("PurchasePurchased", null)
                if (purchase.isAcknowledged) {
                    PackageUtils.getPreferences(activity.applicationContext).edit().putBoolean("purchase.done", true).apply()
                    PackageUtils.getPreferences(activity.applicationContext).edit().remove("premium.verify.pending").apply()
                    activity.refreshAdsOnUi(false)
                    if (proxyRetention) {
                        activity.runOnUiThread(ToastRunnable(R.string.premium_restored, 0, activity))
                    }
                    return
                }
                val purchaseToken = purchase.purchaseToken
                val billingClient = activity.biliClient!!
                // A null token throws IllegalArgumentException before any acknowledgement request
                // is sent.
                if (purchaseToken != null) {
                    val ackParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchaseToken).build()
                    // Acknowledgement is sent with a fresh callback carrying the same flag, so its
                    // result goes through onAcknowledgePurchaseResponse above.
                    billingClient.acknowledgePurchase(ackParams, PurchaseCallbacks(activity, proxyRetention))
                } else {
                    throw IllegalArgumentException("Purchase token must be set")
                }
            } else if (purchase.purchaseState == 2) {
                activity.refreshAdsOnUi(false)
                activity.analytics.logEvent("PurchasePending", null)
            } else {
                activity.refreshAdsOnUi(true)
                activity.analytics.logEvent("PurchaseUnspecifiedState", null)
            }
        } else {
            activity.revokePurchase(activity)
            activity.biliClient!!.endConnection()
        }
    }

    /**
     * The Task's Void result is ignored. Only the constructor flag is written, under
     * proxy_retention in the preferences returned for this context.
     */
    override fun onSuccess(result: Void?) {
        val editor = tf.v_2.e(context).edit()
        editor.putBoolean("proxy_retention", proxyRetention)
        editor.apply()
    }
}
