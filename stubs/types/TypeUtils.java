// Stand-in for kotlin-reflect's TypeUtils nullability helpers (R8-renamed: no served library has
// this name).
package types;

public final class TypeUtils {
    public static KotlinType makeNullable(KotlinType type) {
        return makeNullableIfNeeded(type, true);
    }

    public static KotlinType makeNullableIfNeeded(KotlinType type, boolean nullable) {
        if (!nullable || type.isMarkedNullable()) {
            return type;
        }
        throw new UnsupportedOperationException("kotlin-reflect\'s R8-renamed types internals are not part of this build");
    }
}
