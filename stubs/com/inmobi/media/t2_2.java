// Stand-in for InMobi ad SDK internal (ad services are not rebuilt): called members only.
package com.inmobi.media;

public class t2_2 {
    public static Object e(com.inmobi.media.t2_2 p0) {
        return null;
    }
}
