// Stand-in for R8-renamed AndroidX lifecycle internal (no served library has this name): called
// members only.
package androidx.lifecycle;

public class o0_2 {
    public static Object f(androidx.lifecycle.a1_2 p0) {
        return null;
    }
}
