// Stand-in for kotlin-reflect's KotlinType.
package types;

import java.util.List;

public interface KotlinType {
    Object unwrap();

    TypeConstructor getConstructor();

    boolean isMarkedNullable();

    List<?> getArguments();
}
