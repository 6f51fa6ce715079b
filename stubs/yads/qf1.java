// Stand-in for ad SDK internal (yads) (ad services are not rebuilt): called members only.
package yads;

public class qf1 {
    public static Object a(yads.qy1 p0, String p1, yads.of1 p2) {
        return null;
    }
}
