// Stand-in for the AppMetrica SDK's product info (R8-renamed, so no served library has this name;
// it reports to AppMetrica's servers, which this build doesn't reach).
package io.appmetrica.analytics.billinginterface.internal;

public class ProductInfo {
}
