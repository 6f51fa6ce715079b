// Stand-in for ad SDK internal (yads) (ad services are not rebuilt): called members only.
package yads;

public class w81 {
    public static Object a(yads.w81 p0, yads.kw0 p1, String p2) {
        return null;
    }
}
