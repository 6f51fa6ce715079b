// Stand-in for InMobi ad SDK internal (ad services are not rebuilt): called members only.
package com.inmobi.media;

public class V2 {
    public static Object a(com.inmobi.media.V2 p0) {
        return null;
    }
}
