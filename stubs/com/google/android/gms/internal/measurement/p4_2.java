// Stand-in for an R8-renamed flag internal of Google Analytics for Firebase (the served library
// has no class by this name; its flag service doesn't run here):
// the group that loads q4_2.
package com.google.android.gms.internal.measurement;

public final class p4_2 {
    public static final p4_2 c = new p4_2();
    public final InstanceSupplier b = new InstanceSupplier(new q4_2());
}
