/*
 * Message class with six optional fields and a string list, built through the v1_2 that l()
 * obtains. Each static setter stores a value and sets its own bit in zzd: q sets 1, n 2, r 4, p 8
 * and o 16, so zzd 5 means zze and zzg are set. The list zzj keeps no bit.
 */
package com.google.android.gms.internal.consent_sdk;

public final class d2_2 extends t5_2 {
    private static final d2_2 zzb;
    private x1_2 zzh;
    private int zzd;
    private w5_2 zzj;
    private String zzf;
    private z1_2 zze;
    private u1_2 zzi;
    private c2_2 zzg;



    static {
        d2_2 clazz = new d2_2();
        zzb = clazz;
        t5_2.k(d2_2.class, clazz);
    }

    public d2_2() {
        zzf = "";
        zzj = n6_2.f;
    }

    /**
     * Casts the default instance's g() result to v1_2.
     */
    public static v1_2 l() {
        return (v1_2) zzb.g();
    }

    /**
     * value.getClass() throws NullPointerException on null before the list is touched.
     */
    public static void m(d2_2 message, String value) {
        value.getClass();
        w5_2 list = message.zzj;
        // When the list's b flag is false, zzj is replaced by list.c with twice the size, so three
        // elements give c(6), before the add.
        if (!((f5_2)list).b) {
            int size = list.size();
            message.zzj = list.c(size + size);
        }
        message.zzj.add(value);
    }

    public static void n(d2_2 message, String value) {
        message.zzd |= 2;
        message.zzf = value;
    }

    public static void o(d2_2 message, u1_2 value) {
        message.zzi = value;
        message.zzd |= 16;
    }

    public static void p(d2_2 message, x1_2 value) {
        message.zzh = value;
        message.zzd |= 8;
    }
    public static void q(d2_2 message, z1_2 value) {
        message.zze = value;
        message.zzd |= 1;
    }

    public static void r(d2_2 message, c2_2 value) {
        message.zzg = value;
        message.zzd |= 4;
    }




    @Override
    public final Object f(int method) {
        // Method 3 pairs zzb with a seven-entry array, 5 builds a v1_2, 4 a new instance, 6
        // returns zzb; unlisted values throw NullPointerException.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] names4 = {"", "", "", "", "", "", ""};
                return new o6_2(zzb, "", names4);
            case 3:
                return new d2_2();
            case 4:
                return new v1_2(zzb);
            case 5:
                return zzb;
        }
        throw null;
    }



}
