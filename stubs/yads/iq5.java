// Stand-in for ad SDK internal (yads) (ad services are not rebuilt): called members only.
package yads;

public class iq5 {
    public static Object a(yads.iq5 p0, yads.aq5 p1) {
        return null;
    }

    public static Object a(yads.iq5 p0, yads.pq5 p1) {
        return null;
    }
}
