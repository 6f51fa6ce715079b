// Stand-in for an R8-renamed flag internal of Google Analytics for Firebase (the served library
// has no class by this name; its flag service doesn't run here):
// its loader, which FlagProvider reads before a flag.
package com.google.android.gms.internal.measurement;

public final class f3_2 {
    public static final InstanceSupplier c = new InstanceSupplier(new f3_2());
}
