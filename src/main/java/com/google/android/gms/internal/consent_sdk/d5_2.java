/*
 * t5_2 subclass with two ints and a v5_2 list that starts as the shared u5_2.f; its default
 * instance zzb is passed to t5_2.k at class load.
 */
package com.google.android.gms.internal.consent_sdk;

public final class d5_2 extends t5_2 {
    private static final d5_2 zzb;
    private int zzd;
    private int zze;
    private int zzf;
    private v5_2 zzg;

    static {
        d5_2 clazz = new d5_2();
        zzb = clazz;
        t5_2.k(d5_2.class, clazz);
    }

    public d5_2() {
        zzg = u5_2.f;
    }

    @Override
    public final Object f(int method) {
        // Method 3 pairs zzb with a six-entry array holding l4_2.q at indices 3 and 5; 5 builds a
        // c5_2, 4 a new instance, 6 zzb; values outside 1 and 3 to 6 throw NullPointerException.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                l4_2 q1 = l4_2.q;
                Object[] names3 = {"", "", "", q1, "", q1};
                return new o6_2(zzb, "", names3);
            case 3:
                return new d5_2();
            case 4:
                return new c5_2(zzb);
            case 5:
                return zzb;
        }
        throw null;
    }

}
