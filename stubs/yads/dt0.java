// Stand-in for ad SDK internal (yads) (ad services are not rebuilt): called members only.
package yads;

public class dt0 {
    public static Object a(int p0, Object p1, java.util.List p2) {
        return null;
    }

    public static Object a(Integer p0, yads.xo0 p1, String p2, Object p3, org.json.JSONArray p4) {
        return null;
    }
}
