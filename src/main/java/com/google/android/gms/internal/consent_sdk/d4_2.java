/*
 * t5_2 subclass holding an int and two booleans; the static block creates the shared default
 * instance zzb and hands it, with the class, to t5_2.k.
 */
package com.google.android.gms.internal.consent_sdk;

public final class d4_2 extends t5_2 {
    private static final d4_2 zzb;

    private int zzd;
    private boolean zze;
    private boolean zzf;

    static {
        d4_2 clazz = new d4_2();
        zzb = clazz;
        t5_2.k(d4_2.class, clazz);
    }

    public d4_2() {
    }

    @Override
    public final Object f(int method) {
        // Method 3 builds an o6_2 from zzb and a three-entry array, one entry per field; 5 gives a
        // u3_2, 4 a new instance, 1 byte 1, 6 zzb; others throw NullPointerException.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] strings = {"", "", ""};
                return new o6_2(zzb, "", strings);
            case 3:
                return new d4_2();
            case 4:
                return new u3_2(zzb);
            case 5:
                return zzb;
        }
        throw null;
    }

}
