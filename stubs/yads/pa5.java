// Stand-in for ad SDK internal (yads) (ad services are not rebuilt): called members only.
package yads;

public class pa5 {
    public static Object a(yads.pa5 p0, kotlin.jvm.functions.Function1 p1, yads.ia5 p2) {
        return null;
    }
}
