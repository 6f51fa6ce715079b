// Stand-in for the Google Mobile Ads SDK's audio capabilities receiver (ad services are not
// rebuilt); called members only.
package com.google.android.gms.internal.ads;

public class pw {
    public Object k;
    public Object l;

    public Object j() {
        return null;
    }

    public void k(Object capabilities) {
    }
}
