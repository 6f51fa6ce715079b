// Stand-in for ad SDK internal (yads) (ad services are not rebuilt): called members only.
package yads;

public class b91 {
    public static Object a(yads.b91 p0) {
        return null;
    }
}
