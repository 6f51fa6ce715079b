// Stand-in for an AppMetrica SDK billing task (not served); called members only.
package io.appmetrica.analytics.billing.impl;

import io.appmetrica.analytics.billinginterface.internal.ProductInfo;

public class j_2 {
    public static void a(j_2 task, ProductInfo info) {
    }
}
