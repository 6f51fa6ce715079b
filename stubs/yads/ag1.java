// Stand-in for ad SDK internal (yads) (ad services are not rebuilt): called members only.
package yads;

public class ag1 {
    public static Object a(yads.ag1 p0, yads.fg1 p1, yads.yf1 p2, yads.qy1 p3, Object p4) {
        return null;
    }
}
