// Stand-in for ad SDK internal (yads) (ad services are not rebuilt): called members only.
package yads;

public class kh3 {
    public static Object a(yads.x35 value) {
        return null;
    }

    public static yads.hz1[] d() {
        return null;
    }
}
