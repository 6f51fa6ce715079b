// Stand-in for ad SDK internal (yads) (ad services are not rebuilt): called members only.
package yads;

public class kl1 {
    public static boolean a(Long value) {
        return false;
    }
}
