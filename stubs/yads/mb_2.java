// Stand-in for ad SDK internal (yads) (ad services are not rebuilt): called members only.
package yads;

public class mb_2 {
    public static yads.hz1[] a() {
        return null;
    }
}
