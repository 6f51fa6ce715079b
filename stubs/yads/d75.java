// Stand-in for ad SDK internal (yads) (ad services are not rebuilt): called members only.
package yads;

public class d75 {
    public static Object a(kotlin.jvm.internal.v_2 p0, yads.c75 p1, yads.ia5 p2) {
        return null;
    }
}
