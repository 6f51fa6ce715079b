// Stand-in for ad SDK internal (yads) (ad services are not rebuilt): called members only.
package yads;

public class r61 {
    public static Object a(yads.r61 p0, kotlin.jvm.functions.Function1 p1, android.text.Editable p2) {
        return null;
    }
}
