// Stand-in for InMobi ad SDK internal (ad services are not rebuilt): called members only.
package com.inmobi.media;

public class ib_2 {
    public static Object d(com.inmobi.media.ib_2 p0) {
        return null;
    }
}
