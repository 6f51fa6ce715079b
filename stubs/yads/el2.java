// Stand-in for ad SDK internal (yads) (not served): called members only.
package yads;

public class el2 {
    public static void a(yads.el2 p0, android.view.View p1) {
        // not served here
    }
}
