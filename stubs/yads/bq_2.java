// Stand-in for ad SDK internal (yads) (ad services are not rebuilt): called members only.
package yads;

public class bq_2 {
    public static Object b(yads.rw0 p0, yads.dt p1, android.view.View p2) {
        return null;
    }
}
