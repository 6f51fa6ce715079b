// Stand-in for Google Play Billing (the Play Store service is not reachable here): called members only.
package com.android.billingclient.api;

public final class BillingResult {
    private int responseCode;
    private String debugMessage;

    static BillingResult of(int responseCode, String debugMessage) {
        BillingResult result = new BillingResult();
        result.responseCode = responseCode;
        result.debugMessage = debugMessage;
        return result;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getDebugMessage() {
        return debugMessage;
    }
}
