// Stand-in for ad SDK internal (yads) (ad services are not rebuilt): called members only.
package yads;

public class nf1 {
    public static boolean a(long value) {
        return false;
    }

    public static boolean a(double value) {
        return false;
    }

    public static boolean b(double value) {
        return false;
    }

    public static boolean b(long value) {
        return false;
    }

    public static boolean c(Double value) {
        return false;
    }
}
