// Stand-in for kotlin-reflect's TypeProjection.
package types;

public interface TypeProjection {
    KotlinType getType();

    Variance getProjectionKind();

    boolean isStarProjection();
}
