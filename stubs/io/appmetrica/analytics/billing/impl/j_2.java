// Stand-in for an AppMetrica SDK billing task (R8-renamed, so no served library has this name; it
// reports to AppMetrica's servers, which this build doesn't reach); called members only.
package io.appmetrica.analytics.billing.impl;

import io.appmetrica.analytics.billinginterface.internal.ProductInfo;

public class j_2 {
    public static void a(j_2 task, ProductInfo info) {
    }
}
