// Stand-in for ad SDK internal (yads) (not served): called members only.
package yads;

public class ne1 {
    public static boolean a(Double value) {
        return false;
    }
}
