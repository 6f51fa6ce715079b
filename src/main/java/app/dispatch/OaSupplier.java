/*
 * Defers an Oa call on the captured owner: kind 0 passes a fixed name string as a second argument,
 * and any other kind calls the one-argument form.
 */
package app.dispatch;

import com.inmobi.media.Oa;

/**
 * Supplies the Oa value selected by {@code kind}.
 */
public final class OaSupplier implements jm.a_2 {
    public final int kind;
    public final Oa owner;
    public OaSupplier(Oa o, int k) { this.kind = k; this.owner = o; }

    @Override
    public final java.lang.Object invoke() { switch (kind) { case 0: return Oa.a(owner, "IncompleteLogFinalizer"); default: return Oa.a(owner); } }
}
