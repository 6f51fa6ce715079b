// Stand-in for ad SDK internal (yads) (ad services are not rebuilt): called members only.
package yads;

public class sj5 {
    public static Object a(android.widget.ImageView p0, android.view.View p1) {
        return null;
    }
}
