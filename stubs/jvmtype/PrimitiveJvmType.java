// Stand-in for kotlin-reflect's JvmType.Primitive.
package jvmtype;

import jvmprimitive.JvmPrimitiveType;

public class PrimitiveJvmType extends JvmType {
    private final JvmPrimitiveType primitiveType;

    public PrimitiveJvmType(JvmPrimitiveType primitiveType) {
        this.primitiveType = primitiveType;
    }

    public JvmPrimitiveType getPrimitiveType() {
        return primitiveType;
    }
}
