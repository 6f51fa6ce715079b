// Stand-in for the Google Mobile Ads SDK's telephony display callback (ad services are not
// rebuilt); called members only.
package com.google.android.gms.internal.ads;

import android.telephony.TelephonyCallback;

public class tk0 extends TelephonyCallback {
    public final int kind;
    public final Object observer;

    public tk0(int kind, Object observer) {
        this.kind = kind;
        this.observer = observer;
    }
}
