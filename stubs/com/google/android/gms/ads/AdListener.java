// Stand-in for the Google Mobile Ads SDK's ad listener (ad services are not rebuilt).
package com.google.android.gms.ads;

public abstract class AdListener {
}
