// Stand-in for ad SDK internal (yads) (ad services are not rebuilt): called members only.
package yads;

public class pv1 {
    public static Object a(yads.pv1 p0, yads.yu1 p1) {
        return null;
    }
}
