/*
 * Reacts to the billing connection opened for the remove-ads purchase. After a successful setup it
 * asks the activity's billing client for the details of one in-app product, and
 * CalendarUriObserver handles the reply. Any other result code is recorded in analytics and shown
 * to the user as a toast. The activity must already have a billing client and analytics when setup
 * finishes.
 */
package purchase;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.telreno.shifts.R;
import com.telreno.shifts.calendar.CalendarActivity;

import java.util.Collections;

import app.calendar.CalendarUriObserver;
import app.calendar.ToastRunnable;

/**
 * Connection listener of the "remove ads" purchase: once billing is set up, the product is
 * queried and CalendarUriObserver launches the flow; without billing the user is told so.
 */
public final class RemoveAdsConnectionListener implements BillingClientStateListener {
    public final CalendarActivity activity;

    public RemoveAdsConnectionListener(CalendarActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onBillingSetupFinished(BillingResult billingResult) {
        // Only code 0, BillingResponseCode.OK, queries the product; every other code takes the
        // failure branch.
        if (billingResult.getResponseCode() == 0) {
            QueryProductDetailsParams.Product product = QueryProductDetailsParams.Product.newBuilder()
                    .setProductId("remove_ads_purchase")
                    .setProductType(BillingClient.ProductType.INAPP)
                    .build();
            QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder()
                    .setProductList(Collections.singletonList(product))
                    .build();
            activity.getBiliClient().queryProductDetailsAsync(params, new CalendarUriObserver(activity));
        } else {
            // The code is logged as text under the parameter "Error", so 3 is recorded as "3".
            activity.getAnalytics().logEventWithParam("PurchaseBillingUnavailable", "Error",
                    String.valueOf(billingResult.getResponseCode()));
            // runOnUiThread makes the toast run on the UI thread, whichever thread delivers this
            // callback.
            activity.runOnUiThread(new ToastRunnable(R.string.something_went_wrong, 0, activity));
        }
    }

    @Override
    public final void onBillingServiceDisconnected() {
        // Nothing to do: "purchase.initiated" makes the next onResume verify the purchase.
    }
}
