// Stand-in for kotlin-reflect's ClassDescriptor.
package descriptorimpl;

import types.TypeConstructor;

public interface ClassDescriptor {
    TypeConstructor getTypeConstructor();
}
