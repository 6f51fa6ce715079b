// Stand-in for Google Play Billing (the Play Store service is not reachable here): called members only.
package com.android.billingclient.api;

public final class ProductDetails {
    private final String productId;

    ProductDetails(String productId) {
        this.productId = productId;
    }

    public String getProductId() {
        return productId;
    }

    /** The stand-in store knows no offers. */
    public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() {
        return null;
    }

    public static final class OneTimePurchaseOfferDetails {
        /**
         * Always null here, while Play Billing gives a non-null offer token.
         */
        public String getOfferToken() {
            return null;
        }
    }
}
