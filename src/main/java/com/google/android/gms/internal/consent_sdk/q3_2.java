/*
 * Message type with one v5_2 field, zzd, which starts as u5_2.f. Its default instance is
 * registered through t5_2.k when the class loads. f(int) dispatches like q1_2's but builds j2_2
 * builders and lists t0_2.A in its message info.
 */
package com.google.android.gms.internal.consent_sdk;

public final class q3_2 extends t5_2 {

    private static final q3_2 zzb;

    private v5_2 zzd = u5_2.f;

    static {
        q3_2 defaultInstance = new q3_2();
        zzb = defaultInstance;
        t5_2.k(q3_2.class, defaultInstance);
    }

    // Returns the initialization state, message info, a new instance, a builder or the default instance.
    @Override
    public final Object f(int i) {
        // For example, i = 3 gives i2 = 2 and builds message info, while i = 2 or any value above
        // 6 falls through and throws NullPointerException.
        int i2 = i - 1;
        if (i2 == 0) {
            return (byte) 1;
        }
        if (i2 == 2) {
            Object[] objArr = {"", t0_2.A};
            q3_2 defaultInstance = zzb;
            return new o6_2(defaultInstance, "", objArr);
        }
        if (i2 == 3) {
            return new q3_2();
        }
        if (i2 == 4) {
            return new j2_2(zzb);
        }
        if (i2 == 5) {
            return zzb;
        }
        throw null;
    }
}
