// Stand-in for InMobi ad SDK internal (ad services are not rebuilt): called members only.
package com.inmobi.media;

public class H1 {
    public static Object a(com.inmobi.media.H1 p0) {
        return null;
    }
}
