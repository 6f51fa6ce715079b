// Stand-in for ad SDK internal (yads) (ad services are not rebuilt): called members only.
package yads;

public class hr5 {
    public static Object a(yads.hr5 p0, yads.fr5 p1) {
        return null;
    }

    public static Object a(yads.hr5 p0, com.yandex.mobile.ads.common.AdRequestError p1) {
        return null;
    }
}
