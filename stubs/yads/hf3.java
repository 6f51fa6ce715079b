// Stand-in for ad SDK internal (yads) (ad services are not rebuilt): called members only.
package yads;

public class hf3 {
    public static Object a(yads.es5 p0, android.content.Context p1) {
        return null;
    }
}
