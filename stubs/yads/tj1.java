// Stand-in for ad SDK internal (yads) (ad services are not rebuilt): called members only.
package yads;

public class tj1 {
    public static Object a(yads.y11 p0, yads.bz4 p1, yads.qy1 p2, android.util.DisplayMetrics p3, Object p4) {
        return null;
    }
}
