// Stand-in for the AppMetrica SDK's product info (not served).
package io.appmetrica.analytics.billinginterface.internal;

public class ProductInfo {
}
