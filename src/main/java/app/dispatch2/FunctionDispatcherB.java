/*
 * Hands the argument and the bound xl.j_2 target to an xo0.a overload; kind 0 casts the argument
 * to dp0, any other kind to b81, so the cast picks the overload.
 */
package app.dispatch2;

import yads.b81;
import yads.dp0;
import yads.xo0;

public final class FunctionDispatcherB implements jm.l_2 {
    public final int kind;
    public final xl.j_2 target;
    public FunctionDispatcherB(xl.j_2 target, int kind) { this.kind = kind; this.target = target; }
    @Override public Object invoke(Object value) {
        switch (kind) {
            case 0: return xo0.a(target, (dp0)value);
            default: return xo0.a(target, (b81)value);
        }
    }
}
