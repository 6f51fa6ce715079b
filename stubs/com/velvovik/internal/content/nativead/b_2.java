// Stand-in for the ad mediation SDK's native ad request that takes load errors (ad services are not
// rebuilt).
package com.velvovik.internal.content.nativead;

import ads.AdError;

public class b_2 extends com.velvovik.internal.content.f_2 {
    public AdError error;

    public void q(AdError error) {
        this.error = error;
    }

    public void n0() {
    }

    public void U() {
    }
}
