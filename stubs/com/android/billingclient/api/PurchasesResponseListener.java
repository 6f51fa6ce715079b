// Stand-in for Google Play Billing (the Play Store service is not reachable here): called members only.
package com.android.billingclient.api;

public interface PurchasesResponseListener {
    void onQueryPurchasesResponse(BillingResult billingResult, java.util.List<Purchase> purchases);
}
