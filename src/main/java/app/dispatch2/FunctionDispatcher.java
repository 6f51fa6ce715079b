/*
 * Forwards a single-argument invoke to a static hq0 method with the bound ConsentKey target; kinds
 * 0, 1 and 2 choose a, b and c, and every other kind chooses d.
 */
package app.dispatch2;

import yads.hq0;

public final class FunctionDispatcher implements jm.l_2 {
    public final int kind;
    public final ConsentKey target;
    public FunctionDispatcher(ConsentKey target, int kind) { this.kind = kind; this.target = target; }
    @Override public Object invoke(Object value) {
        switch (kind) {
            case 0: return hq0.a(target, value);
            case 1: return hq0.b(target, value);
            case 2: return hq0.c(target, value);
            default: return hq0.d(target, value);
        }
    }
}
