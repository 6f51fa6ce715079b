// Stand-in for InMobi ad SDK internal (ad services are not rebuilt): called members only.
package com.inmobi.ads;

public class InMobiBanner {
    public static Object a(com.inmobi.ads.InMobiBanner p0, byte[] p1) {
        return null;
    }
}
