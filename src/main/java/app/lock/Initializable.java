/*
 * Declares a single initialize callback that takes no arguments and returns nothing.
 */
package app.lock;

public interface Initializable {
    void initialize();
}
