// Stand-in for InMobi ad SDK internal (ad services are not rebuilt): called members only.
package com.inmobi.media;

public class kp_2 {
    public static Object a(com.inmobi.media.kp_2 p0) {
        return null;
    }
}
