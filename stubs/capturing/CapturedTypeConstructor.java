// Stand-in for kotlin-reflect's CapturedTypeConstructor.
package capturing;

import types.TypeConstructor;
import types.TypeProjection;

public interface CapturedTypeConstructor extends TypeConstructor {
    TypeProjection getProjection();
}
