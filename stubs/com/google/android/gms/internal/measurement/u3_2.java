// Stand-in for an R8-renamed flag internal of Google Analytics for Firebase (the served library
// has no class by this name; its flag service doesn't run here):
// the group that loads v3_2.
package com.google.android.gms.internal.measurement;

public final class u3_2 {
    public static final u3_2 c = new u3_2();
    public final InstanceSupplier b = new InstanceSupplier(new v3_2());
}
