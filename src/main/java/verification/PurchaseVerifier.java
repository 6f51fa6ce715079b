/*
 * Waits for the billing connection of the purchase check. When setup succeeds it queries the owned
 * in-app purchases, and PurchaseCallbacks receives the result together with fromPref.
 */
package verification;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.QueryPurchasesParams;
import com.telreno.shifts.calendar.CalendarActivity;

import app.calendar.PurchaseCallbacks;

/**
 * Connection listener of the purchase check: once billing is set up, the owned one-time products
 * go to PurchaseCallbacks, which keeps or revokes "purchase.done". fromPref is handed on as the
 * flag that shows the "restored" toast. Only kind 1 (the purchase check) is made.
 */
public final class PurchaseVerifier implements BillingClientStateListener {
    public final CalendarActivity activity;
    public final boolean fromPref;
    public final int kind;

    public PurchaseVerifier(CalendarActivity activity, boolean fromPref, int kind) {
        this.activity = activity;
        this.fromPref = fromPref;
        this.kind = kind;
    }

    @Override
    public final void onBillingSetupFinished(BillingResult billingResult) {
        // Without billing nothing changes; the flags stay and the next onResume tries again.
        if (billingResult.getResponseCode() == 0) {
            // No product ID is given, so every owned one-time product comes back.
            QueryPurchasesParams params = QueryPurchasesParams.newBuilder()
                    .setProductType(BillingClient.ProductType.INAPP)
                    .build();
            // Each successful setup creates a new PurchaseCallbacks that carries the fromPref
            // given at construction.
            activity.getBiliClient().queryPurchasesAsync(params, new PurchaseCallbacks(activity, fromPref));
        }
    }

    /**
     * A disconnect starts no reconnect from here.
     */
    @Override
    public final void onBillingServiceDisconnected() {
    }
}
