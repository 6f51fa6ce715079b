/*
 * Defers one of eight vf_2 static methods on the captured owner until invoke, with kind choosing
 * which.
 */
package app.dispatch;

import com.inmobi.media.vf_2;

/**
 * Supplies the vf_2 value selected by {@code kind}.
 */
public final class VfSupplier implements jm.a_2 {
    public final int kind;
    public final vf_2 owner;
    public VfSupplier(vf_2 o, int k) { this.kind = k; this.owner = o; }

    /**
     * Kinds 0 to 6 map to g, c, e, h, b, a and f in that order; any other value calls d.
     */
    @Override
    public final java.lang.Object invoke() { switch (kind) { case 0: return vf_2.g(owner); case 1: return vf_2.c(owner); case 2: return vf_2.e(owner); case 3: return vf_2.h(owner); case 4: return vf_2.b(owner); case 5: return vf_2.a(owner); case 6: return vf_2.f(owner); default: return vf_2.d(owner); } }
}
