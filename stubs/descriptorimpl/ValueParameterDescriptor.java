// Stand-in for kotlin-reflect's ValueParameterDescriptor.
package descriptorimpl;

import types.KotlinType;

public interface ValueParameterDescriptor {
    KotlinType getType();
}
