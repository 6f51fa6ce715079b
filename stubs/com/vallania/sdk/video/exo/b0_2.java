// Stand-in for the ad SDK's bundled media player internal (the ad SDK's bundled player under
// R8-renamed names; ad services are not rebuilt): called members only.
package com.vallania.sdk.video.exo;

public class b0_2 {
    public static void a(int p0, y1_2 p1, y1_2 p2, x1_2 p3) {
    }

    public static void a(f1 p0, int p1, x1_2 p2) {
    }
}
