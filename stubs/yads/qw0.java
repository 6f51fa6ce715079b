// Stand-in for ad SDK internal (yads) (ad services are not rebuilt): called members only.
package yads;

public class qw0 {
    public static Object a(yads.qw0 p0, android.view.View p1, double p2) {
        return null;
    }

    public static Object a(yads.x91 p0, yads.xo0 p1) {
        return null;
    }
}
