// Stand-in for R8-renamed DataStore preferences internal (no served library has this name): called
// members only.
package k1;

public class b_2 {
    public java.util.Map<k1.e_2, Object> a() {
        return null;
    }

    public void c(k1.e_2 p0, Object p1) {
        // nothing to do here
    }

    public void d(k1.e_2 p0, Object p1) {
        // nothing to do here
    }
}
