// Stand-in for ad SDK internal (yads) (ad services are not rebuilt): called members only.
package yads;

public class ka1 {
    public static boolean a(Double value) {
        return false;
    }
}
