/*
 * Defers one of five Ld static methods on the captured owner until invoke, with kind choosing
 * which.
 */
package app.dispatch;

import com.inmobi.media.Ld;

/**
 * Supplies the Ld value selected by {@code kind}.
 */
public final class LdSupplier implements jm.a_2 {
    public final int kind;
    public final Ld owner;
    public LdSupplier(Ld o, int k) { this.kind = k; this.owner = o; }

    @Override
    public final java.lang.Object invoke() {
        // Kinds 0 to 3 map to c, e, b and a in that order; any other kind calls d.
        switch (kind) {
            case 0: return Ld.c(owner);
            case 1: return Ld.e(owner);
            case 2: return Ld.b(owner);
            case 3: return Ld.a(owner);
            default: return Ld.d(owner);
        }
    }
}
