/*
 * Field-less t5_2 subclass; its static block makes the shared default instance zzb and passes it,
 * with the class, to t5_2.k.
 */
package com.google.android.gms.internal.consent_sdk;

public final class d3_2 extends t5_2 {
    private static final d3_2 zzb;

    static {
        d3_2 clazz = new d3_2();
        zzb = clazz;
        t5_2.k(d3_2.class, clazz);
    }

    public d3_2() {
    }

    @Override
    public final Object f(int method) {
        // Method 1 yields byte 1, 3 an o6_2 with a null array, 4 a new d3_2, 5 a j2_2, 6 zzb;
        // anything else throws NullPointerException.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return new o6_2(zzb, "", null);
            case 3:
                return new d3_2();
            case 4:
                return new j2_2(zzb);
            case 5:
                return zzb;
        }
        throw null;
    }

}
