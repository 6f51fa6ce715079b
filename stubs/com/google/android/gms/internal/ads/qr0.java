// Stand-in for the Google Mobile Ads SDK's audio-becoming-noisy handler (ad services are not
// rebuilt); called members only.
package com.google.android.gms.internal.ads;

public interface qr0 {
    void e(cf_2 event);
}
