// Stand-in for an R8-renamed flag internal of Google Analytics for Firebase (the served library
// has no class by this name; its flag service doesn't run here):
// a flag that no flag service set, so it reads as unset (false).
package com.google.android.gms.internal.measurement;

public final class z3_2 {
    public static final ac_2 b = new ac_2(false);
}
