// Stand-in for kotlin-reflect's KTypeImpl.
package reflectimpl;

import types.KotlinType;

public class TypeImpl {
    private final KotlinType type;
    public final Object computeJavaType;

    public TypeImpl(KotlinType type, Object computeJavaType) {
        this.type = type;
        this.computeJavaType = computeJavaType;
    }

    public KotlinType getType() {
        return type;
    }
}
