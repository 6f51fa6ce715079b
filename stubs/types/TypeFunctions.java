// Stand-in for kotlin-reflect's type factory and flexible-type helpers (R8-renamed: no served
// library has this name).
package types;

import java.util.List;

public final class TypeFunctions {
    /**
     * Throws here, while kotlin-reflect builds and returns the type.
     */
    public static KotlinType simpleType(List<?> arguments, TypeAttributes attributes, TypeConstructor constructor, boolean nullable) {
        throw new UnsupportedOperationException("kotlin-reflect\'s R8-renamed types internals are not part of this build");
    }

    /**
     * This and upperIfFlexible return their argument unchanged, while kotlin-reflect gives a
     * flexible type's bound.
     */
    public static KotlinType lowerIfFlexible(KotlinType type) {
        return type;
    }

    public static KotlinType upperIfFlexible(KotlinType type) {
        return type;
    }

    public static KotlinType flexibleType(KotlinType lower, KotlinType upper) {
        throw new UnsupportedOperationException("kotlin-reflect\'s R8-renamed types internals are not part of this build");
    }

    public static KotlinType inheritEnhancement(KotlinType type, KotlinType origin) {
        return type;
    }

    public static KotlinType replace(KotlinType type, List<?> arguments, Object annotations, int mask) {
        throw new UnsupportedOperationException("kotlin-reflect\'s R8-renamed types internals are not part of this build");
    }
}
