// Stand-in for InMobi ad SDK internal (ad services are not rebuilt): called members only.
package com.inmobi.media;

public class Ej {
    public static Object m(String p0) {
        return null;
    }
}
