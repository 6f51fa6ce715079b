// Stand-in for ad SDK internal (yads) (ad services are not rebuilt): called members only.
package yads;

public class xt0 {
    public static Object a(yads.xt0 p0, yads.xo0 p1, java.util.ArrayList p2, Object p3, yads.ia5 p4) {
        return null;
    }
}
