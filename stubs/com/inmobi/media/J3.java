// Stand-in for InMobi ad SDK internal (ad services are not rebuilt): called members only.
package com.inmobi.media;

public class J3 {
    public static Object b(com.inmobi.media.s3_2 p0) {
        return null;
    }
}
