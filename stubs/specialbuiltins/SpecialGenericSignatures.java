// Stand-in for kotlin-reflect's BuiltinMethodsWithSpecialGenericSignature (R8-renamed: no served
// library has this name).
package specialbuiltins;

import descriptors.FunctionDescriptor;

public final class SpecialGenericSignatures {
    public static FunctionDescriptor getOverriddenBuiltinWithErasedParameters(FunctionDescriptor descriptor) {
        return null;
    }
}
