/*
 * Supplies a value on demand from a held n1_2 instance: kind 0 calls d, kind 1 calls e, and any
 * other kind calls a, each with the instance as argument.
 */
package app.dispatch;

import jm.NoArgFunction;

public final class N1ValueSupplier implements NoArgFunction {
    public final int kind;
    public final com.inmobi.media.n1_2 n1;

    public N1ValueSupplier(com.inmobi.media.n1_2 n1, int kind) {
        this.kind = kind;
        this.n1 = n1;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0:  return com.inmobi.media.n1_2.d(n1);
            case 1:  return com.inmobi.media.n1_2.e(n1);
            default: return com.inmobi.media.n1_2.a(n1);
        }
    }
}
