/*
 * t5_2 subclass with an int and one nested d1_2; at class load its default instance zzb goes to
 * t5_2.k.
 */
package com.google.android.gms.internal.consent_sdk;

public final class e1_2 extends t5_2 {
    private static final e1_2 zzb;

    private int zzd;
    private d1_2 zze;

    static {
        e1_2 clazz = new e1_2();
        zzb = clazz;
        t5_2.k(e1_2.class, clazz);
    }

    public e1_2() {
    }

    @Override
    public final Object f(int method) {
        // Method 3 pairs zzb with a two-entry array, one entry per field; 5 gives a u0_2, 4 a new
        // instance, 1 byte 1, 6 zzb; other values throw NullPointerException.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objects = {"", ""};
                return new o6_2(zzb, "", objects);
            case 3:
                return new e1_2();
            case 4:
                return new u0_2(zzb);
            case 5:
                return zzb;
        }
        throw null;
    }

}
