// Stand-in for the Firebase components library's dependency key (R8-renamed: no served library has
// this name); called members only.
package components;

public final class DependencyKey {
    public final QualifiedType type;
    public final boolean set;

    public DependencyKey(QualifiedType type, boolean set) {
        this.type = type;
        this.set = set;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof DependencyKey)) {
            return false;
        }
        DependencyKey other = (DependencyKey) o;
        return other.type.equals(type) && other.set == set;
    }

    @Override
    public int hashCode() {
        return type.hashCode() * 31 + (set ? 1 : 0);
    }
}
