// Stand-in for InMobi ad SDK internal (ad services are not rebuilt): called members only.
package com.inmobi.media;

public class w6 {
    public static Object a(com.inmobi.media.w6 p0) {
        return null;
    }
}
