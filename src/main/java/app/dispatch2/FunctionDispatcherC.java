/*
 * Stateless table of single-argument calls: the kind fixed at construction selects one static yads
 * method, and invoke passes the argument straight to it, casting first where that method needs a
 * String, a Float or a specific yads type, so a mismatched argument throws ClassCastException.
 */
package app.dispatch2;

import yads.b81;
import yads.ck1;
import yads.cr0;
import yads.cx2;
import yads.d71;
import yads.dd1;
import yads.df1;
import yads.dh1;
import yads.dj_2;
import yads.dl1;
import yads.dp0;
import yads.jj1;
import yads.yh1;

public final class FunctionDispatcherC implements jm.l_2 {
    public final int kind;
    public FunctionDispatcherC(int kind) { this.kind = kind; }
    @Override public Object invoke(Object value) {
        // Kinds 0 to 28 are listed; any value outside that range, negatives included, lands on
        // dl1.h, the same as kind 29.
        switch (kind) {
            case 0: return ck1.e(value);
            case 1: return cr0.a((String)value);
            case 2: return cx2.b(value);
            case 3: return d71.a(value);
            case 4: return d71.b(value);
            case 5: return d71.c(value);
            case 6: return d71.d(value);
            case 7: return d71.e(value);
            case 8: return d71.f(value);
            case 9: return d71.g(value);
            case 10: return d71.h(value);
            case 11: return d71.i(value);
            case 12: return d71.j(value);
            // Kinds 13 to 18 all use dd1, and kinds 13, 15, 16 and 17 reach overloads of dd1.a
            // that differ only by parameter type, so the cast decides which one runs.
            case 13: return dd1.a((b81)value);
            case 14: return dd1.b((b81)value);
            case 15: return dd1.a((dp0)value);
            case 16: return dd1.a((yh1)value);
            case 17: return dd1.a((jj1)value);
            case 18: return dd1.a(value);
            case 19: return df1.a(value);
            case 20: return dh1.a((String)value);
            // The Float is unboxed before the call, so a null argument throws NullPointerException
            // here.
            case 21: return dj_2.a(((Float)value).floatValue());
            case 22: return dl1.a(value);
            case 23: return dl1.b(value);
            case 24: return dl1.c(value);
            case 25: return dl1.d(value);
            case 26: return dl1.e(value);
            case 27: return dl1.f(value);
            case 28: return dl1.g(value);
            default: return dl1.h(value);
        }
    }
}
