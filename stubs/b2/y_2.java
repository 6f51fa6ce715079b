// Stand-in for media player listener internal named by a merged case (not served): called members only.
package b2;

public class y_2 {
}
