// Stand-in for an R8-renamed flag internal of Google Analytics for Firebase (the served library
// has no class by this name; its flag service doesn't run here):
// the group that loads b4_2.
package com.google.android.gms.internal.measurement;

public final class a4_2 {
    public static final a4_2 c = new a4_2();
    public final InstanceSupplier b = new InstanceSupplier(new b4_2());
}
