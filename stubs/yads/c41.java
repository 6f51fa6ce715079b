// Stand-in for ad SDK internal (yads) (ad services are not rebuilt): called members only.
package yads;

public class c41 {
    public static Object a(yads.c41 p0, yads.ef1 p1, yads.dt p2, yads.z31 p3, Object p4) {
        return null;
    }
}
