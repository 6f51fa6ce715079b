// Stand-in for InMobi ad SDK internal (ad services are not rebuilt): called members only.
package com.inmobi.media;

public class N0 {
    public static Object a(com.inmobi.media.N0 p0) {
        return null;
    }
}
