// Stand-in for kotlin-reflect's TypeConstructor.
package types;

import java.util.List;

public interface TypeConstructor {
    List<?> getParameters();

    Object getDeclarationDescriptor();
}
