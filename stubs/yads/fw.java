// Stand-in for ad SDK internal (yads) (ad services are not rebuilt): called members only.
package yads;

public class fw {
    public static Object a(yads.iw p0, yads.fw p1, Throwable p2) {
        return null;
    }
}
