/*
 * Maps kind to one of ten static fm2 methods applied to the bound target; kinds 0 to 8 pick f, e,
 * b, i, a, j, d, g and c in that order, and kind 9 or any out-of-range value picks h.
 */
package app.dispatch2;

import yads.fm2;

public final class SupplierDispatcherD implements jm.a_2 {
    public final int kind;
    public final fm2 target;
    public SupplierDispatcherD(fm2 target, int kind) { this.kind = kind; this.target = target; }
    @Override public Object invoke() {
        switch (kind) {
            case 0: return fm2.f(target);
            case 1: return fm2.e(target);
            case 2: return fm2.b(target);
            case 3: return fm2.i(target);
            case 4: return fm2.a(target);
            case 5: return fm2.j(target);
            case 6: return fm2.d(target);
            case 7: return fm2.g(target);
            case 8: return fm2.c(target);
            default: return fm2.h(target);
        }
    }
}
