// Stand-in for Yandex ad SDK internal (ad services are not rebuilt): called members only.
package yads;

public class rw1 {
    public static void a(int p0, e24 p1, e24 p2, d24 p3) {
    }

    public static void a(e73 p0, int p1, d24 p2) {
    }
}
