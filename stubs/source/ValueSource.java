// Stand-in for an SDK value supplier (not served); called members only.
package source;

public interface ValueSource {
    Object getValue();
}
