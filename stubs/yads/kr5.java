// Stand-in for ad SDK internal (yads) (ad services are not rebuilt): called members only.
package yads;

public class kr5 {
    public static Object a(yads.kr5 p0, yads.pq5 p1) {
        return null;
    }
}
