// Stand-in for ad SDK internal (yads) (ad services are not rebuilt): called members only.
package yads;

public class jq5 {
    public static Object a(yads.jq5 p0, yads.hq5 p1) {
        return null;
    }

    public static Object a(yads.jq5 p0, com.yandex.mobile.ads.common.AdRequestError p1) {
        return null;
    }
}
