// Stand-in for ad SDK internal (yads) (ad services are not rebuilt): called members only.
package yads;

public class u41 {
    public static Object a(yads.u41 p0, android.view.View p1, yads.qy1 p2, yads.kw0 p3, Object p4) {
        return null;
    }

    public static Object a(yads.x41 p0, yads.my1 p1, yads.qy1 p2, yads.my1 p3, Object p4) {
        return null;
    }
}
