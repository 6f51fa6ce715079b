// Stand-in for ad SDK internal (yads) (ad services are not rebuilt): called members only.
package yads;

public class pt0 {
    public static Object a(yads.pt0 p0, Object p1, yads.xo0 p2, String p3, yads.ia5 p4) {
        return null;
    }
}
