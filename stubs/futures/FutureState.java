// Stand-in for Guava's AbstractFuture state.
package futures;

public class FutureState {
}
