// Stand-in for kotlin-reflect's TypeSubstitutor.combine (declared and use-site variance).
package types;

public final class TypeSubstitutor {
    public static Variance combine(Variance declared, Variance useSite) {
        if (declared == Variance.INVARIANT) {
            return useSite;
        }
        if (useSite == Variance.INVARIANT) {
            return declared;
        }
        if (declared == useSite) {
            return useSite;
        }
        throw new AssertionError("Variance conflict: type parameter variance '" + declared + "' and projection kind '" + useSite + "' cannot be combined");
    }
}
