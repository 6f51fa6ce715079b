// Stand-in for InMobi ad SDK internal (not served): called members only.
package com.inmobi.media;

public class Hp {
    public static Object a(android.view.View p0, com.inmobi.media.Gp p1) {
        return null;
    }
}
