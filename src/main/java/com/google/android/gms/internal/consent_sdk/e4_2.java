/*
 * t5_2 subclass with an int and two nested values, a c4_2 and a d4_2; its default instance zzb
 * goes to t5_2.k when the class loads.
 */
package com.google.android.gms.internal.consent_sdk;

public final class e4_2 extends t5_2 {
    private static final e4_2 zzb;

    private int zzd;
    private c4_2 zze;
    private d4_2 zzf;

    static {
        e4_2 clazz = new e4_2();
        zzb = clazz;
        t5_2.k(e4_2.class, clazz);
    }

    public e4_2() {
    }

    @Override
    public final Object f(int method) {
        // Method 3 pairs zzb with a three-entry array, one entry per field; 5 builds a u3_2, 4 a
        // new instance, 1 byte 1, 6 zzb; others throw NullPointerException.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objects = {"", "", ""};
                return new o6_2(zzb, "", objects);
            case 3:
                return new e4_2();
            case 4:
                return new u3_2(zzb);
            case 5:
                return zzb;
        }
        throw null;
    }

}
