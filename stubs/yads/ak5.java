// Stand-in for ad SDK internal (yads) (ad services are not rebuilt): called members only.
package yads;

public class ak5 {
    public static Object a(yads.ak5 p0) {
        return null;
    }
}
