// Stand-in for kotlinx-metadata's KmVariance.
package metadata;

public enum TypeVariance {
    INVARIANT, IN, OUT
}
