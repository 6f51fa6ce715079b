// Stand-in for ad SDK internal (yads) (ad services are not rebuilt): called members only.
package yads;

public class ih2 {
    public static Object a(kotlin.jvm.internal.s_2 p0, yads.yh2 p1) {
        return null;
    }
}
