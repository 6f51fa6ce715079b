// Stand-in for ad SDK internal (yads) (ad services are not rebuilt): called members only.
package yads;

public class mx0 {
    public static boolean a(long value) {
        return false;
    }

    public static boolean b(Long value) {
        return false;
    }
}
