// Stand-in for kotlin-reflect's DescriptorUtils helpers (R8-renamed: no served library has this
// name).
package descriptorutil;

import builtins.KotlinBuiltIns;
import descriptorimpl.ClassDescriptor;
import descriptors.CallableDescriptor;
import descriptors.TypeParameterDescriptor;

public final class DescriptorFunctions {
    public static CallableDescriptor getPropertyIfAccessor(CallableDescriptor descriptor) {
        // kotlin-reflect returns the property of an accessor here; this stub returns its argument.
        return descriptor;
    }

    public static Object getFqNameSafe(ClassDescriptor descriptor) {
        throw new UnsupportedOperationException("kotlin-reflect\'s R8-renamed descriptors internals are not part of this build");
    }

    public static KotlinBuiltIns getBuiltIns(TypeParameterDescriptor descriptor) {
        throw new UnsupportedOperationException("kotlin-reflect\'s R8-renamed descriptors internals are not part of this build");
    }
}
