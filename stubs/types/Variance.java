// Stand-in for the Kotlin metadata/reflect Variance enums (KVariance and the descriptor Variance).
package types;

public enum Variance {
    INV, IN, OUT, INVARIANT, IN_VARIANCE, OUT_VARIANCE
}
