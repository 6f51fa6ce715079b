// Stand-in for kotlin-reflect's TypeParameterDescriptor.
package descriptors;

import types.Variance;

public interface TypeParameterDescriptor {
    Variance getVariance();
}
