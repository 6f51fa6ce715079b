// Stand-in for the consent SDK internal (R8-renamed, so no served library has this name; Google
// Play services don't run here): called members only.
package jb;

public class e_2 {
    public void q(ha.i p0, int p1, boolean p2) {
    }
}
