// Stand-in for ad SDK internal (yads) (ad services are not rebuilt): called members only.
package yads;

public class mg2 {
    public static boolean b(int first, int second, int third, int fourth, int fifth) {
        return false;
    }
}
