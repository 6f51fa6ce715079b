/*
 * Supplies a value on demand from a held V instance: kind 0 reads it through V.c, and every other
 * kind reads it through V.b.
 */
package app.dispatch;

import com.inmobi.media.V;

import jm.NoArgFunction;

public final class VValueSupplier implements NoArgFunction {
    public final int kind;
    public final V v;

    public VValueSupplier(V v, int kind) {
        this.kind = kind;
        this.v = v;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return V.c(v);
            default:
                return V.b(v);
        }
    }
}
