// Stand-in for Guava's AbstractFuture listener node.
package futures;

public class FutureListener {
}
