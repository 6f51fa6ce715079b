// Stand-in for ad SDK internal (yads) (ad services are not rebuilt): called members only.
package yads;

public class nq5 {
    public static Object a(yads.nq5 p0, com.yandex.mobile.ads.common.AdRequestError p1) {
        return null;
    }

    public static Object a(yads.nq5 p0, yads.pq5 p1) {
        return null;
    }
}
