/*
 * Applies a static ll2 method to the bound target on each no-argument invoke: kind 0 uses d, 1
 * uses a, 2 uses b, and every other kind uses c.
 */
package app.dispatch2;

import yads.ll2;

public final class SupplierDispatcherE implements jm.a_2 {
    public final int kind;
    public final ll2 target;
    public SupplierDispatcherE(ll2 target, int kind) { this.kind = kind; this.target = target; }
    @Override public Object invoke() {
        switch (kind) {
            case 0: return ll2.d(target);
            case 1: return ll2.a(target);
            case 2: return ll2.b(target);
            default: return ll2.c(target);
        }
    }
}
