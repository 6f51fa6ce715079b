// Stand-in for kotlin-reflect's BuiltinMethodsWithSpecialGenericSignature (not served).
package specialbuiltins;

import descriptors.FunctionDescriptor;

public final class SpecialGenericSignatures {
    public static FunctionDescriptor getOverriddenBuiltinWithErasedParameters(FunctionDescriptor descriptor) {
        return null;
    }
}
