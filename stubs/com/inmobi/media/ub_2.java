// Stand-in for InMobi ad SDK internal (ad services are not rebuilt): called members only.
package com.inmobi.media;

public class ub_2 {
    public static Object a(com.inmobi.media.ub_2 p0, com.inmobi.media.Jg p1, com.inmobi.media.Ej p2) {
        return null;
    }
}
