// Stand-in for an AppMetrica SDK internal (not served); called members only.
package io.appmetrica.analytics.impl;

public class Ub {
    public static void a(Ub target, Y value) {
    }
}
