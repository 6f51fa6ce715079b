// Stand-in for a Google Mobile Ads SDK internal holding an executor (not served); called members only.
package com.google.android.gms.internal.ads;

public class rn0 {
    public Object d;
}
