// Stand-in for the ad SDK's end card component (ad services are not rebuilt); called members only.
package com.vallania.sdk.flow.components.endcard;

public interface i {
    void l();
}
