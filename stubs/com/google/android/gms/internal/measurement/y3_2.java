// Stand-in for an R8-renamed flag internal of Google Analytics for Firebase (the served library
// has no class by this name; its flag service doesn't run here):
// the group that loads z3_2.
package com.google.android.gms.internal.measurement;

public final class y3_2 {
    public static final y3_2 c = new y3_2();
    public final InstanceSupplier b = new InstanceSupplier(new z3_2());
}
