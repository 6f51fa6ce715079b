// Stand-in for ad SDK internal (yads) (ad services are not rebuilt): called members only.
package yads;

public class ka5 {
    public static Object a(yads.ka5 p0, yads.ra5 p1, String p2) {
        return null;
    }
}
