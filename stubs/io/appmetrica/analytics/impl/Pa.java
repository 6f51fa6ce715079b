// Stand-in for an AppMetrica SDK internal (not served); called members only.
package io.appmetrica.analytics.impl;

public class Pa {
    public static void a(sg_2 source, Pa target) {
    }
}
