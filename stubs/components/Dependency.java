// Stand-in for the Firebase components library's dependency (R8-renamed: no served library has this
// name); called members only.
package components;

public final class Dependency {
    public final QualifiedType type;
    public final int kind;
    public final int injection;

    public Dependency(QualifiedType type, int kind, int injection) {
        this.type = type;
        this.kind = kind;
        this.injection = injection;
    }
}
