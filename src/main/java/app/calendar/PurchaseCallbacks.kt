package app.calendar

import android.content.Context
import com.telreno.shifts.calendar.CalendarActivity
import com.google.android.gms.tasks.OnSuccessListener
import com.telreno.shifts.R

/**
 * One class covers acknowledge results, purchase queries and a success callback. proxyRetention
 * decides whether a restore toast is shown and is the value persisted on success.
 */
class PurchaseCallbacks(
    val context: Context,
    val proxyRetention: Boolean
) : v6.v_2, v6.b_2, OnSuccessListener<Void?> {
    override fun a(billingResult: v6.l_2) {
        val activity = context as CalendarActivity
        if (billingResult.a == 0) {
            activity.getAnalytics().logEvent("PurchaseAcknowledged", null)
            // Marking the purchase done and clearing the pending-verify flag together keeps the
            // two flags from disagreeing.
            h4.r_2.a(activity.applicationContext).edit().putBoolean("purchase.done", true).apply()
            h4.r_2.a(activity.applicationContext).edit().remove("premium.verify.pending").apply()
            if (proxyRetention) {
                activity.runOnUiThread(ToastRunnable(R.string.premium_restored, 0, activity))
            }
        } else {
            activity.getAnalytics().logEvent("PurchaseAcknowledgeError", null)
        }
        // Ads are disabled even when acknowledgement fails, because the purchase itself exists.
        activity.setAdsEnabled(false)
        activity.billingClient.c()
    }

    override fun onQueryPurchasesResponse(billingResult: v6.l_2, purchases: List<*>) {
        val activity = context as CalendarActivity
        if (billingResult.a != 0) {
            activity.billingClient.c()
            return
        }
        if (purchases.isEmpty()) {
            CalendarActivity.handleMissingPurchase(activity)
            activity.billingClient.c()
            return
        }
        // Only a purchase whose products include remove_ads_purchase counts. Other owned items are
        // treated as missing.
        val purchase = purchases.firstOrNull { (it as v6.t_2).e().contains("remove_ads_purchase") } as v6.t_2?
        if (purchase != null) {
            // State 1 is purchased and state 2 is pending. Any other state turns ads back on.
            if (purchase.b() == 1) {
                activity.getAnalytics().logEvent("PurchasePurchased", null)
                // If the acknowledged field is absent, the purchase is treated as already
                // acknowledged.
                if (purchase.c.optBoolean("acknowledged", true)) {
                    h4.r_2.a(activity.applicationContext).edit().putBoolean("purchase.done", true).apply()
                    h4.r_2.a(activity.applicationContext).edit().remove("premium.verify.pending").apply()
                    activity.setAdsEnabled(false)
                    if (proxyRetention) {
                        activity.runOnUiThread(ToastRunnable(R.string.premium_restored, 0, activity))
                    }
                    return
                }
                val purchaseToken = purchase.d()
                val billingClient = activity.billingClient
                if (purchaseToken != null) {
                    val ackParams = v6.a_2()
                    ackParams.a = purchaseToken
                    // Acknowledgement is sent with a fresh callback carrying the same flag, so its
                    // result goes through a() above.
                    billingClient.a(ackParams, PurchaseCallbacks(activity, proxyRetention))
                } else {
                    nr.a_2.e("Purchase token must be set")
                }
            } else if (purchase.b() == 2) {
                activity.setAdsEnabled(false)
                activity.getAnalytics().logEvent("PurchasePending", null)
            } else {
                activity.setAdsEnabled(true)
                activity.getAnalytics().logEvent("PurchaseUnspecifiedState", null)
            }
        } else {
            CalendarActivity.handleMissingPurchase(activity)
            activity.billingClient.c()
        }
    }

    override fun onSuccess(result: Void?) {
        val editor = tf.v_2.e(context).edit()
        editor.putBoolean("proxy_retention", proxyRetention)
        editor.apply()
    }
}
