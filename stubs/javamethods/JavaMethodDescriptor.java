// Stand-in for kotlin-reflect's JavaMethodDescriptor.
package javamethods;

import descriptors.FunctionDescriptor;

public interface JavaMethodDescriptor extends FunctionDescriptor {
    FunctionDescriptor getOriginalMethod();
}
