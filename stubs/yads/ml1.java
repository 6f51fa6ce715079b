// Stand-in for ad SDK internal (yads) (ad services are not rebuilt): called members only.
package yads;

public class ml1 {
    public static boolean a(long value) {
        return false;
    }

    public static boolean b(long value) {
        return false;
    }

    public static boolean c(long value) {
        return false;
    }

    public static boolean d(long value) {
        return false;
    }

    public static boolean e(long value) {
        return false;
    }

    public static boolean f(Long value) {
        return false;
    }
}
