// Stand-in for media player listener internal named by a merged case (not served): called members only.
package e2;

public interface h_2 {
    void invoke(Object obj);
}
