// Stand-in for a Google Mobile Ads SDK audio internal (ad services are not rebuilt).
package com.google.android.gms.internal.ads;

public class z70 {
}
