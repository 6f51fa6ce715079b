// Stand-in for a Google Analytics for Firebase internal (not served); called members only.
package com.google.android.gms.internal.measurement;

public final class h4_2 {
    private h4_2() {
    }

    public static void a() {
    }
}
