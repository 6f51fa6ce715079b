// Stand-in for ad SDK internal (yads) (ad services are not rebuilt): called members only.
package yads;

public class y51 {
    public static Object a(yads.y51 p0, yads.tb1 p1, yads.qy1 p2, yads.x51 p3, Object p4) {
        return null;
    }
}
