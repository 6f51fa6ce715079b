// Stand-in for the Firebase components library's dependency exception (not served); called members only.
package components;

public class DependencyException extends RuntimeException {
    public final int kind;

    public DependencyException(String message, int kind) {
        super(message);
        this.kind = kind;
    }
}
