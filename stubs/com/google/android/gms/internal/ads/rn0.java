// Stand-in for a Google Mobile Ads SDK internal holding an executor (ad services are not rebuilt);
// called members only.
package com.google.android.gms.internal.ads;

public class rn0 {
    public Object d;
}
