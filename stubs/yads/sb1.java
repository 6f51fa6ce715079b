// Stand-in for ad SDK internal (yads) (ad services are not rebuilt): called members only.
package yads;

public class sb1 {
    public static Object a(yads.lc1 p0, kotlin.jvm.internal.v_2 p1, yads.sb1 p2, androidx.recyclerview.widget.RecyclerView p3, boolean p4) {
        return null;
    }
}
