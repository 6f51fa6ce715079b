// Stand-in for the ad SDK's banner component (ad services are not rebuilt); called members only.
package com.vallania.sdk.flow.components.banner;

public interface f_2 {
    void k();
}
