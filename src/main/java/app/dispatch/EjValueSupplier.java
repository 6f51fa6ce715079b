/*
 * Supplies a value on demand from a held Ej instance: kind 0 reads it through Ej.c, and every
 * other kind reads it through Ej.b.
 */
package app.dispatch;

import com.inmobi.media.Ej;

import jm.NoArgFunction;

public final class EjValueSupplier implements NoArgFunction {
    public final int kind;
    public final Ej ej;

    public EjValueSupplier(int kind, Ej ej) {
        this.kind = kind;
        this.ej = ej;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return Ej.c(ej);
            default:
                return Ej.b(ej);
        }
    }
}
