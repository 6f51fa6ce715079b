// Stand-in for a Google Mobile Ads SDK internal event value (ad services are not rebuilt).
package com.google.android.gms.internal.ads;

public class cf_2 {
    public final int kind;

    public cf_2(int kind) {
        this.kind = kind;
    }
}
