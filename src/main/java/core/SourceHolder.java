/*
 * Keeps one ValueSupplier, fixed at construction, in a public final field.
 */
package core;

import runtime.ValueSupplier;

public final class SourceHolder {
    public final ValueSupplier source;

    public SourceHolder(ValueSupplier source) {
        this.source = source;
    }
}
