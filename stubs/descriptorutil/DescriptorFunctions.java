// Stand-in for kotlin-reflect's DescriptorUtils helpers (not served).
package descriptorutil;

import builtins.KotlinBuiltIns;
import descriptorimpl.ClassDescriptor;
import descriptors.CallableDescriptor;
import descriptors.TypeParameterDescriptor;

public final class DescriptorFunctions {
    public static CallableDescriptor getPropertyIfAccessor(CallableDescriptor descriptor) {
        return descriptor;
    }

    public static Object getFqNameSafe(ClassDescriptor descriptor) {
        throw new UnsupportedOperationException("kotlin-reflect descriptors are not served");
    }

    public static KotlinBuiltIns getBuiltIns(TypeParameterDescriptor descriptor) {
        throw new UnsupportedOperationException("kotlin-reflect descriptors are not served");
    }
}
