// Stand-in for a Google Mobile Ads SDK internal broadcast callback (ad services are not rebuilt);
// called members only.
package com.google.android.gms.internal.ads;

public interface jg_2 {
    void c();
}
