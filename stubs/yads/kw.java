// Stand-in for ad SDK internal (yads) (ad services are not rebuilt): called members only.
package yads;

public class kw {
    public static Object a(yads.ow p0, yads.kw p1, Throwable p2) {
        return null;
    }
}
