// Stand-in for a Google Mobile Ads SDK audio internal (not served).
package com.google.android.gms.internal.ads;

public class z70 {
}
