// Stand-in for InMobi ad SDK internal (ad services are not rebuilt): called members only.
package com.inmobi.media;

public class C0 {
    public static Object b(com.inmobi.media.C0 p0) {
        return null;
    }
}
