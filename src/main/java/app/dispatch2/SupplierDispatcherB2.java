/*
 * Calls li1.a on the bound target when kind is 0 and li1.b for any other kind, returning the
 * result from the no-argument invoke.
 */
package app.dispatch2;

import yads.li1;

public final class SupplierDispatcherB2 implements jm.a_2 {
    public final int kind;
    public final li1 target;
    public SupplierDispatcherB2(li1 target, int kind) { this.kind = kind; this.target = target; }
    @Override public Object invoke() {
        switch (kind) {
            case 0: return li1.a(target);
            default: return li1.b(target);
        }
    }
}
