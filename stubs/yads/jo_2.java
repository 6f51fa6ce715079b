// Stand-in for ad SDK internal (yads) (ad services are not rebuilt): called members only.
package yads;

public class jo_2 {
    public static Object a(android.content.Context p0, yads.jo_2 p1) {
        return null;
    }
}
