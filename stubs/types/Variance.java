// Stand-in for the Kotlin reflect Variance enums (the descriptor Variance, whose first three
// constants keep their ordinals, and the metadata KVariance constants INV/IN/OUT).
package types;

public enum Variance {
    /**
     * values() gives six constants here; Kotlin's descriptor Variance has only the first three.
     */
    INVARIANT, IN_VARIANCE, OUT_VARIANCE, INV, IN, OUT
}
