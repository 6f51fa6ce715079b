// Stand-in for kotlin-reflect's CallableDescriptor.
package descriptors;

import java.util.List;

public interface CallableDescriptor {
    List<?> getValueParameters();

    Object getContainingDeclaration();
}
