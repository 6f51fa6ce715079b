// Stand-in for InMobi ad SDK internal (not served): called members only.
package com.inmobi.ads;

public class InMobiBanner {
    public static Object a(com.inmobi.ads.InMobiBanner p0, byte[] p1) {
        return null;
    }
}
