// Stand-in for a Google Mobile Ads SDK internal (ad services are not rebuilt).
package com.google.android.gms.internal.ads;

public class dq_2 {
}
