// Stand-in for InMobi ad SDK internal (ad services are not rebuilt): called members only.
package com.inmobi.media;

public class r_2 {
    public static Object a(android.content.Context p0, com.inmobi.media.l_2 p1) {
        return null;
    }
}
