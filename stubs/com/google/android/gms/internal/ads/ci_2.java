// Stand-in for a Google Mobile Ads SDK internal handler (ad services are not rebuilt); called
// members only.
package com.google.android.gms.internal.ads;

public interface ci_2 {
    void d(int reason);
}
