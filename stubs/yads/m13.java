// Stand-in for ad SDK internal (yads) (ad services are not rebuilt): called members only.
package yads;

public class m13 {
    public static Object a(android.content.Context p0, String p1, String p2) {
        return null;
    }
}
