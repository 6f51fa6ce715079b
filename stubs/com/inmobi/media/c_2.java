// Stand-in for InMobi ad SDK internal (ad services are not rebuilt): called members only.
package com.inmobi.media;

public class c_2 {
    public static Object a(com.inmobi.media.c_2 p0, com.inmobi.media.T5 p1) {
        return null;
    }
}
