/*
 * Field-less t5_2 subclass; the static block stores the default instance in zzb and passes it,
 * with the class, to t5_2.k.
 */
package com.google.android.gms.internal.consent_sdk;

public final class e3 extends t5_2 {
    private static final e3 zzb;

    static {
        e3 clazz = new e3();
        zzb = clazz;
        t5_2.k(e3.class, clazz);
    }

    public e3() {
    }

    @Override
    public final Object f(int method) {
        // Method 1 gives byte 1, 3 an o6_2 with a null array, 4 a new e3, 5 a j2_2, 6 zzb;
        // anything else throws NullPointerException.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return new o6_2(zzb, "", null);
            case 3:
                return new e3();
            case 4:
                return new j2_2(zzb);
            case 5:
                return zzb;
        }
        throw null;
    }

}
