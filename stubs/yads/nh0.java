// Stand-in for Yandex ad SDK internal (ad services are not rebuilt): called members only.
package yads;

public class nh0 {
    public static void a(ge_2 p0, e73 p1, int p2, ie_2 p3) {
    }
}
