// Stand-in for kotlin-reflect's TypeArgument (a type parameter with its in and out types).
package approximation;

import descriptors.TypeParameterDescriptor;
import types.KotlinType;

public class TypeArgument {
    public final TypeParameterDescriptor typeParameter;
    public final KotlinType inProjection;
    public final KotlinType outProjection;

    public TypeArgument(TypeParameterDescriptor typeParameter, KotlinType inProjection, KotlinType outProjection) {
        this.typeParameter = typeParameter;
        this.inProjection = inProjection;
        this.outProjection = outProjection;
    }
}
