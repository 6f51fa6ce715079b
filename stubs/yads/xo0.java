// Stand-in for ad SDK internal (yads) (ad services are not rebuilt): called members only.
package yads;

public class xo0 {
    public static Object a(xl.j_2 p0, yads.qy1 p1, yads.dp0 p2) {
        return null;
    }
}
