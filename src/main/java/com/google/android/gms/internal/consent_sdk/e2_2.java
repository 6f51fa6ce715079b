/*
 * Field-less t5_2 subclass; its static block makes the default instance zzb and passes it, with
 * the class, to t5_2.k.
 */
package com.google.android.gms.internal.consent_sdk;

public final class e2_2 extends t5_2 {
    private static final e2_2 zzb;

    static {
        e2_2 clazz = new e2_2();
        zzb = clazz;
        t5_2.k(e2_2.class, clazz);
    }

    public e2_2() {
    }

    @Override
    public final Object f(int method) {
        // Method 1 yields byte 1, 3 an o6_2 with no array, 4 a new e2_2, 5 a u0_2, 6 zzb; 2 and
        // unlisted values throw NullPointerException.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return new o6_2(zzb, "", null);
            case 3:
                return new e2_2();
            case 4:
                return new u0_2(zzb);
            case 5:
                return zzb;
        }
        throw null;
    }

}
