// Stand-in for ad SDK internal (yads) (ad services are not rebuilt): called members only.
package yads;

public class el2 {
    public static void a(yads.el2 p0, android.view.View p1) {
        // nothing to do here
    }
}
