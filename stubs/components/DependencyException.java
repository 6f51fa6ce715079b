// Stand-in for the Firebase components library's dependency exception (R8-renamed: no served
// library has this name); called members only.
package components;

public class DependencyException extends RuntimeException {
    public final int kind;

    public DependencyException(String message, int kind) {
        super(message);
        this.kind = kind;
    }
}
