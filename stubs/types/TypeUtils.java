// Stand-in for kotlin-reflect's TypeUtils nullability helpers (not served).
package types;

public final class TypeUtils {
    public static KotlinType makeNullable(KotlinType type) {
        return makeNullableIfNeeded(type, true);
    }

    public static KotlinType makeNullableIfNeeded(KotlinType type, boolean nullable) {
        if (!nullable || type.isMarkedNullable()) {
            return type;
        }
        throw new UnsupportedOperationException("kotlin-reflect types are not served");
    }
}
