// Stand-in for an AppMetrica SDK internal (R8-renamed, so no served library has this name; it
// reports to AppMetrica's servers, which this build doesn't reach); called members only.
package io.appmetrica.analytics.impl;

public class Ub {
    public static void a(Ub target, Y value) {
    }
}
