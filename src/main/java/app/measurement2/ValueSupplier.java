/*
 * Single-method interface that yields an untyped Object on demand.
 */
package app.measurement2;

public interface ValueSupplier {
    Object get();
}
