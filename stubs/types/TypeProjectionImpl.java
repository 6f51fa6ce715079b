// Stand-in for kotlin-reflect's TypeProjectionImpl / StarProjectionImpl.
package types;

import descriptors.TypeParameterDescriptor;

public class TypeProjectionImpl implements TypeProjection {
    private final KotlinType type;
    private final Variance projectionKind;
    private final TypeParameterDescriptor starParameter;

    public TypeProjectionImpl(KotlinType type, Variance projectionKind) {
        this.type = type;
        this.projectionKind = projectionKind;
        this.starParameter = null;
    }

    public TypeProjectionImpl(KotlinType type) {
        this(type, Variance.INVARIANT);
    }

    public TypeProjectionImpl(TypeParameterDescriptor starParameter) {
        // A star projection's type is null here; kotlin-reflect derives it from the parameter.
        this.type = null;
        this.projectionKind = Variance.OUT_VARIANCE;
        this.starParameter = starParameter;
    }

    @Override
    public KotlinType getType() {
        return type;
    }

    @Override
    public Variance getProjectionKind() {
        return projectionKind;
    }

    @Override
    public boolean isStarProjection() {
        return starParameter != null;
    }
}
