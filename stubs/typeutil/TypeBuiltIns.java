// Stand-in for kotlin-reflect's TypeUtils.getBuiltIns (not served).
package typeutil;

import builtins.KotlinBuiltIns;
import types.KotlinType;

public final class TypeBuiltIns {
    public static KotlinBuiltIns builtIns(KotlinType type) {
        throw new UnsupportedOperationException("kotlin-reflect types are not served");
    }
}
