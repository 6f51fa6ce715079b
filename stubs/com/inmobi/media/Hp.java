// Stand-in for InMobi ad SDK internal (ad services are not rebuilt): called members only.
package com.inmobi.media;

public class Hp {
    public static Object a(android.view.View p0, com.inmobi.media.Gp p1) {
        return null;
    }
}
