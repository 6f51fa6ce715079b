// Stand-in for InMobi ad SDK internal (ad services are not rebuilt): called members only.
package com.inmobi.media;

public class Ee {
    public static Object a(com.inmobi.media.Ee p0) {
        return null;
    }
}
