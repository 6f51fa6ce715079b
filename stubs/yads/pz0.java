// Stand-in for ad SDK internal (yads) (ad services are not rebuilt): called members only.
package yads;

public class pz0 {
    public static Object a(yads.dq1 p0, android.util.DisplayMetrics p1, long p2) {
        return null;
    }
}
