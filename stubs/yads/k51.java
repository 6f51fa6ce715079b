// Stand-in for ad SDK internal (yads) (ad services are not rebuilt): called members only.
package yads;

public class k51 {
    public static boolean a(double value) {
        return false;
    }

    public static boolean a(long value) {
        return false;
    }
}
