// Stand-in for the Google Mobile Ads SDK's audio route receiver (ad services are not rebuilt);
// called members only.
package com.google.android.gms.internal.ads;

public class im0 {
    public Object j;
    public Object k;

    public void h(Object support) {
    }
}
