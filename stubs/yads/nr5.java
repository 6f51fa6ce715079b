// Stand-in for ad SDK internal (yads) (ad services are not rebuilt): called members only.
package yads;

public class nr5 {
    public static Object a(yads.nr5 p0, com.yandex.mobile.ads.common.AdRequestError p1) {
        return null;
    }

    public static Object a(yads.nr5 p0, com.yandex.mobile.ads.nativeads.g_2 p1) {
        return null;
    }
}
