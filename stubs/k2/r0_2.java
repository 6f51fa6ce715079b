// Stand-in for media player listener internal named by a merged case (not served): called members only.
package k2;

public class r0_2 {
    public Object a;
}
