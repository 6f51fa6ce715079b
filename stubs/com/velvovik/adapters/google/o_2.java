// Stand-in for the ad mediation SDK's Google ad listener (ad services are not rebuilt); called
// members only.
package com.velvovik.adapters.google;

import com.google.android.gms.ads.AdListener;

public class o_2 extends AdListener {
    public com.velvovik.adapters.google.wrapper.d_2 e;
}
