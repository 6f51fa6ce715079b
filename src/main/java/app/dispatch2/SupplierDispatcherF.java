/*
 * Applies a static xr5 method to the bound target on each no-argument invoke: kind 0 uses b, 1
 * uses c, and every other kind uses a.
 */
package app.dispatch2;

import yads.xr5;

public final class SupplierDispatcherF implements jm.a_2 {
    public final int kind;
    public final xr5 target;
    public SupplierDispatcherF(xr5 target, int kind) { this.kind = kind; this.target = target; }
    @Override public Object invoke() {
        switch (kind) {
            case 0: return xr5.b(target);
            case 1: return xr5.c(target);
            default: return xr5.a(target);
        }
    }
}
