// Stand-in for Google Play Billing (the Play Store service is not reachable here): called members only.
// No Play Store stands behind it: the connection answers BILLING_UNAVAILABLE and the app stays
// unpaid. Only a test's own call to Store.open(...) puts a store with its owned purchases behind it.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import java.util.ArrayList;
import java.util.List;

public final class BillingClient {
    private final PurchasesUpdatedListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean connected;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public void startConnection(BillingClientStateListener stateListener) {
        connected = Store.owned != null;
        BillingResult result = connected ? BillingResult.of(BillingResponseCode.OK, "")
                : BillingResult.of(BillingResponseCode.BILLING_UNAVAILABLE, "Play Store is not available");
        main.post(() -> stateListener.onBillingSetupFinished(result));
    }

    public void endConnection() {
        connected = false;
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener l) {
        List<ProductDetails> details = new ArrayList<>();
        if (connected) {
            // Every product asked for gets an entry built from its id alone, while Play Billing
            // returns only products that exist.
            for (QueryProductDetailsParams.Product product : params.products) {
                details.add(new ProductDetails(product.productId));
            }
        }
        BillingResult result = answer();
        main.post(() -> l.onProductDetailsResponse(result, new QueryProductDetailsResult(details)));
    }

    /** The store takes no payment: an owned product answers ITEM_ALREADY_OWNED, any other flow ends cancelled. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!connected) {
            return answer();
        }
        String productId = params.productDetailsParamsList.get(0).productDetails.getProductId();
        if (Store.find(productId) != null) {
            return BillingResult.of(BillingResponseCode.ITEM_ALREADY_OWNED, "");
        }
        main.post(() -> listener.onPurchasesUpdated(BillingResult.of(BillingResponseCode.USER_CANCELED, ""), null));
        return BillingResult.of(BillingResponseCode.OK, "");
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener l) {
        // The product type in params is ignored, so every owned purchase comes back, while the
        // library filters by type.
        List<Purchase> purchases = connected ? new ArrayList<>(Store.owned) : new ArrayList<>();
        BillingResult result = answer();
        main.post(() -> l.onQueryPurchasesResponse(result, purchases));
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener l) {
        BillingResult result = answer();
        // Only the token is matched; no purchase is marked acknowledged, unlike the library.
        if (connected) {
            boolean known = false;
            for (Purchase purchase : Store.owned) {
                known |= purchase.getPurchaseToken().equals(params.purchaseToken);
            }
            if (!known) {
                result = BillingResult.of(BillingResponseCode.ITEM_NOT_OWNED, "");
            }
        }
        BillingResult finalResult = result;
        main.post(() -> l.onAcknowledgePurchaseResponse(finalResult));
    }

    private BillingResult answer() {
        return connected ? BillingResult.of(BillingResponseCode.OK, "")
                : BillingResult.of(BillingResponseCode.SERVICE_DISCONNECTED, "Not connected");
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder enablePendingPurchases(PendingPurchasesParams params) {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * The library's build refuses a missing listener or pending purchases left unenabled; this
         * one accepts both.
         */
        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    public static final class ProductType {
        public static final String INAPP = "inapp";
    }

    public static final class BillingResponseCode {
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int BILLING_UNAVAILABLE = 3;
        public static final int ITEM_ALREADY_OWNED = 7;
        public static final int ITEM_NOT_OWNED = 8;
    }

    /** The account's purchases at the store; null (the default) when no store is reachable. */
    public static final class Store {
        static List<Purchase> owned;

        /** For tests only: a reachable store whose account owns these purchases. */
        public static void open(List<Purchase> purchases) {
            owned = new ArrayList<>(purchases);
        }

        /** For tests only: no store again. */
        public static void close() {
            owned = null;
        }

        static Purchase find(String productId) {
            for (Purchase purchase : owned) {
                if (purchase.getProducts().contains(productId)) {
                    return purchase;
                }
            }
            return null;
        }
    }
}
