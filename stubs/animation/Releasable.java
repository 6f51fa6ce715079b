// Stand-in for animation SDK result (not served): called members only.
package animation;

public class Releasable {
}
