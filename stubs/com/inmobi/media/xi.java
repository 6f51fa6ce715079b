// Stand-in for InMobi ad SDK internal (ad services are not rebuilt): called members only.
package com.inmobi.media;

public class xi {
    public static Object b(com.inmobi.media.wi p0) {
        return null;
    }
}
