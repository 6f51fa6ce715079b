// Stand-in for the Firebase components library's component (R8-renamed: no served library has this
// name); called members only.
package components;

import java.util.Set;

public final class Component {
    public final Set<QualifiedType> providedTypes;
    public final Set<Dependency> dependencies;
    public final int type;

    public Component(Set<QualifiedType> providedTypes, Set<Dependency> dependencies, int type) {
        this.providedTypes = providedTypes;
        this.dependencies = dependencies;
        this.type = type;
    }

    @Override
    public String toString() {
        // Firebase's toString also lists the instantiation, type and dependencies.
        return "Component" + providedTypes;
    }
}
