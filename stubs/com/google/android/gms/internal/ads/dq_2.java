// Stand-in for a Google Mobile Ads SDK internal (not served).
package com.google.android.gms.internal.ads;

public class dq_2 {
}
