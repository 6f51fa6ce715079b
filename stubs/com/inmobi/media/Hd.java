// Stand-in for InMobi ad SDK internal (ad services are not rebuilt): called members only.
package com.inmobi.media;

public class Hd {
    public static Object a(com.inmobi.media.Hd p0, com.inmobi.ads.InMobiAdRequestStatus p1, com.inmobi.ads.InMobiNative p2) {
        return null;
    }

    public static Object a(com.inmobi.media.Hd p0, com.inmobi.ads.AdMetaInfo p1, com.inmobi.ads.InMobiNative p2) {
        return null;
    }

    public static Object a(com.inmobi.media.Hd p0, com.inmobi.media.sm_2 p1, com.inmobi.ads.InMobiNative p2) {
        return null;
    }
}
