// Stand-in for ad SDK internal (yads) (ad services are not rebuilt): called members only.
package yads;

public class sg0 {
    public static Object a(yads.sg0 p0, android.graphics.Bitmap p1) {
        return null;
    }
}
