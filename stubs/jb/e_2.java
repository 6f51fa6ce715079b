// Stand-in for the consent SDK internal (not served): called members only.
package jb;

public class e_2 {
    public void q(ha.i p0, int p1, boolean p2) {
    }
}
