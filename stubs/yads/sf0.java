// Stand-in for ad SDK internal (yads) (ad services are not rebuilt): called members only.
package yads;

public class sf0 {
    public static void a(android.content.DialogInterface p0, int p1) {
        // nothing to do here
    }

    public static void b(android.content.DialogInterface p0, int p1) {
        // nothing to do here
    }
}
