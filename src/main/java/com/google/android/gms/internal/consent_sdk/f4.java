/*
 * t5_2 subclass with an int, an e4_2, a v0_2 and a string that starts empty; the shared default
 * instance zzb goes to t5_2.k at class load.
 */
package com.google.android.gms.internal.consent_sdk;

public final class f4 extends t5_2 {
    private static final f4 zzb;
    private int zzd;
    private e4_2 zze;
    private v0_2 zzf;
    private String zzg;

    static {
        f4 clazz = new f4();
        zzb = clazz;
        t5_2.k(f4.class, clazz);
    }

    public f4() {
        zzg = "";
    }

    @Override
    public final Object f(int method) {
        // Method 3 pairs zzb with a four-entry array, one entry per field; 5 builds a u3_2, 4 a
        // new f4, 1 byte 1, 6 zzb; others throw NullPointerException.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] names3 = {"", "", "", ""};
                return new o6_2(zzb, "", names3);
            case 3:
                return new f4();
            case 4:
                return new u3_2(zzb);
            case 5:
                return zzb;
        }
        throw null;
    }

}
