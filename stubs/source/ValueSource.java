// Stand-in for an SDK value supplier (R8-renamed: no served library has this name); called members
// only.
package source;

public interface ValueSource {
    Object getValue();
}
