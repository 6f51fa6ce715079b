// Stand-in for kotlin-reflect's KotlinBuiltIns (R8-renamed: no served library has this name).
package builtins;

import types.KotlinType;

public abstract class KotlinBuiltIns {
    public abstract KotlinType getNullableAnyType();

    public abstract KotlinType getNothingType();

    public static boolean isBuiltIn(Object descriptor) {
        return false;
    }

    public static Object getPrimitiveType(Object classDescriptor) {
        return null;
    }

    /**
     * Always false, even for Nothing, unlike kotlin-reflect's check.
     */
    public static boolean isNothing(KotlinType type) {
        return false;
    }

    public static boolean isAnyOrNullableAny(KotlinType type) {
        return false;
    }
}
