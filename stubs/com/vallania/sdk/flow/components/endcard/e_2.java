// Stand-in for the ad SDK internal (ad services are not rebuilt): called members only.
package com.vallania.sdk.flow.components.endcard;

public class e_2 {
    public static Object a(b_2 p0, com.vallania.sdk.base.network.AdResponse p1, int p2) {
        return null;
    }

    public static Object a(java.util.List p0, com.vallania.sdk.base.network.AdResponse p1, int p2) {
        return null;
    }
}
