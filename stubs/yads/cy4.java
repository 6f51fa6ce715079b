// Stand-in for ad SDK internal (yads) (ad services are not rebuilt): called members only.
package yads;

public class cy4 {
    public static void a(yads.cy4 p0, android.view.View p1) {
        // nothing to do here
    }

    public static void a(kotlin.jvm.functions.Function1 p0, android.widget.CompoundButton p1, boolean p2) {
        // nothing to do here
    }
}
