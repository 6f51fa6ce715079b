// Stand-in for SDK internal (not served): called members only.
package xl;

public class j_2 {
}
