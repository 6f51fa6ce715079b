// Stand-in for the Google Mobile Ads SDK's ad listener (not served).
package com.google.android.gms.ads;

public abstract class AdListener {
}
