/*
 * Message type with three int fields and a shared default instance registered through t5_2.k when
 * the class loads. Its f(int) dispatcher returns the byte 1, message info listing l4_2.s and
 * l4_2.g, a new instance, a u3_2 builder or zzb.
 */
package com.google.android.gms.internal.consent_sdk;

public final class q4_2 extends t5_2 {

    private static final q4_2 zzb;

    private int zzd;

    private int zze;

    private int zzf;

    static {
        q4_2 defaultInstance = new q4_2();
        zzb = defaultInstance;
        t5_2.k(q4_2.class, defaultInstance);
    }

    // Returns the initialization state, message info, a new instance, a builder or the default instance.
    @Override
    public final Object f(int i) {
        // For example, i = 6 gives i2 = 5 and returns the shared zzb, while i = 4 returns a new
        // q4_2 on every call, never zzb.
        int i2 = i - 1;
        if (i2 == 0) {
            return (byte) 1;
        }
        if (i2 == 2) {
            Object[] objArr = {"", "", l4_2.s, "", l4_2.g};
            q4_2 defaultInstance = zzb;
            return new o6_2(defaultInstance, "", objArr);
        }
        if (i2 == 3) {
            return new q4_2();
        }
        if (i2 == 4) {
            return new u3_2(zzb);
        }
        if (i2 == 5) {
            return zzb;
        }
        throw null;
    }
}
