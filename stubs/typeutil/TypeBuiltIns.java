// Stand-in for kotlin-reflect's TypeUtils.getBuiltIns (R8-renamed: no served library has this
// name).
package typeutil;

import builtins.KotlinBuiltIns;
import types.KotlinType;

public final class TypeBuiltIns {
    public static KotlinBuiltIns builtIns(KotlinType type) {
        // Always throws, whereas kotlin-reflect's getBuiltIns returns the built-ins of the type's
        // constructor.
        throw new UnsupportedOperationException("kotlin-reflect\'s R8-renamed types internals are not part of this build");
    }
}
