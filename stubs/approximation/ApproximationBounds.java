// Stand-in for kotlin-reflect's ApproximationBounds.
package approximation;

public class ApproximationBounds {
    public final Object lower;
    public final Object upper;

    public ApproximationBounds(Object lower, Object upper) {
        this.lower = lower;
        this.upper = upper;
    }
}
