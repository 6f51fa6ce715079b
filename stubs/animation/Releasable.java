// Stand-in for animation SDK result (called by R8-renamed names that the served Lottie doesn't
// have): called members only.
package animation;

public class Releasable {
}
