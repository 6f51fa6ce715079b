/*
 * Binds three fixed objects and an integer kind, then forwards each single-argument invoke to a
 * static t61 method, passing the bound objects first and the argument last.
 */
package app.dispatch2;

import yads.a81;
import yads.my1;
import yads.qy1;
import yads.t61;

public final class BinaryFunctionDispatcher implements jm.l_2 {
    public final int kind;
    public final a81 first;
    public final my1 second;
    public final qy1 third;
    public BinaryFunctionDispatcher(a81 first, my1 second, qy1 third, int kind) { this.kind = kind; this.first = first; this.second = second; this.third = third; }
    @Override public Object invoke(Object value) {
        // Kinds 0, 1 and 2 pick a, d and b; every other kind, negatives included, falls to c.
        switch (kind) {
            case 0: return t61.a(first, second, third, value);
            case 1: return t61.d(first, second, third, value);
            case 2: return t61.b(first, second, third, value);
            default: return t61.c(first, second, third, value);
        }
    }
}
