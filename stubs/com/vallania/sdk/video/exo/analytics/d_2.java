// Stand-in for the ad SDK's bundled media player internal (the ad SDK's bundled player under
// R8-renamed names; ad services are not rebuilt): called members only.
package com.vallania.sdk.video.exo.analytics;

public class d_2 {
    public static void a(a_2 p0, com.vallania.sdk.video.exo.f1 p1, int p2, b_2 p3) {
    }
}
