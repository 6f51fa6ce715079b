// Stand-in for kotlin.reflect.KTypeProjection (a null variance is the star projection).
package reflectapi;

public class ReflectTypeProjection {
    private final ReflectVariance variance;
    private final Object type;

    public ReflectTypeProjection(ReflectVariance variance, Object type) {
        this.variance = variance;
        this.type = type;
    }

    public ReflectVariance getVariance() {
        return variance;
    }

    public Object getType() {
        return type;
    }
}
