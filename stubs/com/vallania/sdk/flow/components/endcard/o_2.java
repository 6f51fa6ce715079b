// Stand-in for the ad SDK's end card component (not served); called members only.
package com.vallania.sdk.flow.components.endcard;

public interface o_2 {
    void f();
}
