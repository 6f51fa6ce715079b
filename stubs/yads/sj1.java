// Stand-in for ad SDK internal (yads) (ad services are not rebuilt): called members only.
package yads;

public class sj1 {
    public static Object a(yads.sj1 p0, yads.yj1 p1, long p2) {
        return null;
    }

    public static Object a(yads.sj1 p0, yads.yj1 p1, yads.qy1 p2, yads.nj1 p3, Object p4) {
        return null;
    }

    public static java.util.List a(java.util.List p0) {
        return null;
    }
}
