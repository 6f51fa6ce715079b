// Stand-in for ad SDK internal (yads) (ad services are not rebuilt): called members only.
package yads;

public class h51 {
    public static Object a(yads.h51 p0, yads.u51 p1, yads.s51 p2) {
        return null;
    }

    public static Object a(yads.h51 p0, yads.u51 p1, yads.dt p2, yads.b51 p3, Object p4) {
        return null;
    }
}
