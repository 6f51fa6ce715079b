// Stand-in for the Firebase components library's qualified type (R8-renamed: no served library has
// this name); called members only.
package components;

public final class QualifiedType {
    public final Class<?> type;

    public QualifiedType(Class<?> type) {
        this.type = type;
    }

    @Override
    public boolean equals(Object o) {
        // Firebase also compares qualifiers; this compares only classes.
        return o instanceof QualifiedType && ((QualifiedType) o).type.equals(type);
    }

    @Override
    public int hashCode() {
        return type.hashCode();
    }

    @Override
    public String toString() {
        return type.getName();
    }
}
