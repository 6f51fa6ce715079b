// Stand-in for ad SDK internal (yads) (ad services are not rebuilt): called members only.
package yads;

public class ta5 {
    public static Object a(yads.ta5 p0, String p1, yads.ia5 p2) {
        return null;
    }
}
