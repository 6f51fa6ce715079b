// Stand-in for Guava's AbstractFuture waiter node.
package futures;

public class FutureWaiter {
}
