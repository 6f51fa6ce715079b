/*
 * Single-method contract for releasing a resource.
 */
package app.disposable;

public interface Disposable {
    void dispose();
}
