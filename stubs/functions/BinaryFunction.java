// Stand-in for Kotlin's Function2.
package functions;

public interface BinaryFunction<A, B, R> {
    R invoke(A first, B second);
}
