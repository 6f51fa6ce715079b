// Stand-in for ad SDK internal (yads) (ad services are not rebuilt): called members only.
package yads;

public class t61 {
    public static Object a(yads.o61 p0, yads.qy1 p1, yads.a81 p2, yads.t61 p3, Object p4) {
        return null;
    }

    public static Object a(yads.r71 p0, yads.qy1 p1) {
        return null;
    }
}
