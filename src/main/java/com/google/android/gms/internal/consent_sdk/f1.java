/*
 * t5_2 subclass holding an e1_2, a y3_2 and two ints; its shared default instance zzb is passed to
 * t5_2.k at class load.
 */
package com.google.android.gms.internal.consent_sdk;

public final class f1 extends t5_2 {
    private static final f1 zzb;
    private int zzd;
    private y3_2 zzf;
    private e1_2 zze;
    private int zzg;

    static {
        f1 clazz = new f1();
        zzb = clazz;
        t5_2.k(f1.class, clazz);
    }

    public f1() {
    }

    @Override
    public final Object f(int method) {
        // Method 3 pairs zzb with a five-entry array holding t0_2.l at index 3; 5 builds a u0_2, 4
        // a new f1, 6 zzb; values outside 1 and 3 to 6 throw NullPointerException.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] names5 = {"", "", "", t0_2.l, ""};
                return new o6_2(zzb, "", names5);
            case 3:
                return new f1();
            case 4:
                return new u0_2(zzb);
            case 5:
                return zzb;
        }
        throw null;
    }

}
