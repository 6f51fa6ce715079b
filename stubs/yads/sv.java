// Stand-in for ad SDK internal (yads) (ad services are not rebuilt): called members only.
package yads;

public class sv {
    public static Object a(yads.vv p0, yads.sv p1, Throwable p2) {
        return null;
    }
}
