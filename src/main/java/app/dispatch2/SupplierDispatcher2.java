/*
 * Supplies a value from the bound xo0 target through a static xo0 method: kind 0 calls d, kind 1
 * calls b and any other kind calls c.
 */
package app.dispatch2;

import yads.xo0;

public final class SupplierDispatcher2 implements jm.a_2 {
    public final int kind;
    public final xo0 target;
    public SupplierDispatcher2(xo0 target, int kind) { this.kind = kind; this.target = target; }
    @Override public Object invoke() {
        switch (kind) {
            case 0: return xo0.d(target);
            case 1: return xo0.b(target);
            default: return xo0.c(target);
        }
    }
}
