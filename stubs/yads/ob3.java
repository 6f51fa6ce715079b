// Stand-in for ad SDK internal (yads) (ad services are not rebuilt): called members only.
package yads;

public class ob3 {
    public static Object a(yads.g62 p0, yads.ob3 p1, yads.ge3 p2) {
        return null;
    }
}
