// Stand-in for ad SDK internal (yads) (ad services are not rebuilt): called members only.
package yads;

public class rf1 {
    public static Object a(yads.vf1 p0, java.util.List p1, yads.pf1 p2, yads.dt p3, int p4) {
        return null;
    }
}
