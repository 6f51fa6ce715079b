// Stand-in for ad SDK internal (yads) (ad services are not rebuilt): called members only.
package yads;

public class hq0 {
    public static Object a(android.view.View.OnClickListener p0, android.view.View p1) {
        return null;
    }
}
