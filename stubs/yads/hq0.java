// Stand-in for ad SDK internal (yads) (not served): called members only.
package yads;

public class hq0 {
    public static Object a(android.view.View.OnClickListener p0, android.view.View p1) {
        return null;
    }
}
