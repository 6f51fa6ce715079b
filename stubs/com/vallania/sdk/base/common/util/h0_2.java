// Stand-in for the ad SDK internal (ad services are not rebuilt): called members only.
package com.vallania.sdk.base.common.util;

public class h0_2 {
    public Object a(int p0, java.io.File p1) {
        return null;
    }
}
