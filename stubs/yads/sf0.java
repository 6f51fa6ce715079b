// Stand-in for ad SDK internal (yads) (not served): called members only.
package yads;

public class sf0 {
    public static void a(android.content.DialogInterface p0, int p1) {
        // not served here
    }

    public static void b(android.content.DialogInterface p0, int p1) {
        // not served here
    }
}
