// Stand-in for InMobi ad SDK internal (ad services are not rebuilt): called members only.
package com.inmobi.media;

public class Ol {
    public static Object a(com.inmobi.media.Fa p0) {
        return null;
    }
}
