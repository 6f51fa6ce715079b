// Stand-in for ad SDK internal (yads) (ad services are not rebuilt): called members only.
package yads;

public class sd1 {
    public static Object a(kotlin.jvm.functions.Function1 p0, yads.p03 p1, yads.ii2 p2) {
        return null;
    }
}
