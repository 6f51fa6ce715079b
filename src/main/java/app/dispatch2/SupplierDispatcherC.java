/*
 * Calls cb3.a on the bound target when kind is 0 and cb3.b for any other kind, returning the
 * result from the no-argument invoke.
 */
package app.dispatch2;

import yads.cb3;

public final class SupplierDispatcherC implements jm.a_2 {
    public final int kind;
    public final cb3 target;
    public SupplierDispatcherC(cb3 target, int kind) { this.kind = kind; this.target = target; }
    @Override public Object invoke() {
        switch (kind) {
            case 0: return cb3.a(target);
            default: return cb3.b(target);
        }
    }
}
