// Stand-in for a Google Mobile Ads SDK internal receiver target (not served); called members only.
package com.google.android.gms.internal.ads;

public interface yz {
    void i();
}
