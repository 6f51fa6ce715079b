// Stand-in for a Google Mobile Ads SDK internal receiver target (ad services are not rebuilt);
// called members only.
package com.google.android.gms.internal.ads;

public interface yz {
    void i();
}
