// Stand-in for an R8-renamed flag internal of Google Analytics for Firebase (the served library
// has no class by this name; its flag service doesn't run here):
// a flag store.
package com.google.android.gms.internal.measurement;

public final class g3_2 {
    public static final k5_2 a = new k5_2();
}
