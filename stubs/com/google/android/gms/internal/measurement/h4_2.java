// Stand-in for an R8-renamed internal of Google Analytics for Firebase (the served library has no
// class by this name; its flag service doesn't run here): a flag group's loader; called members
// only.
package com.google.android.gms.internal.measurement;

public final class h4_2 {
    public static final InstanceSupplier c = new InstanceSupplier(new h4_2());

    private h4_2() {
    }

    public static void a() {
    }
}
