// Stand-in for kotlin-reflect's KotlinTypeChecker.
package checker;

import types.KotlinType;

public interface TypeChecker {
    /**
     * Only equal types count as subtypes here, unlike kotlin-reflect's checker.
     */
    TypeChecker DEFAULT = (subtype, supertype) -> subtype.equals(supertype);

    boolean isSubtypeOf(KotlinType subtype, KotlinType supertype);
}
