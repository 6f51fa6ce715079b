// Stand-in for InMobi ad SDK internal (ad services are not rebuilt): called members only.
package com.inmobi.media;

public class fe_2 {
    public static Object a(com.inmobi.media.fe_2 p0) {
        return null;
    }
}
