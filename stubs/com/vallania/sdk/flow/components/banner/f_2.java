// Stand-in for the ad SDK's banner component (not served); called members only.
package com.vallania.sdk.flow.components.banner;

public interface f_2 {
    void k();
}
