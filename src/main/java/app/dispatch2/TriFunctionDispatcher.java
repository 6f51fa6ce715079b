/*
 * Forwards a three-argument invoke to fm2.a, fm2.b or fm2.c for kind 0, 1 or anything else,
 * passing the bound target first and casting the arguments to g62, w8 and fc3 in that order; a
 * wrong argument type throws ClassCastException.
 */
package app.dispatch2;

import yads.fc3;
import yads.fm2;
import yads.g62;
import yads.w8;

public final class TriFunctionDispatcher implements jm.q_2 {
    public final int kind;
    public final fm2 target;
    public TriFunctionDispatcher(fm2 target, int kind) { this.kind = kind; this.target = target; }
    @Override public Object invoke(Object first, Object second, Object third) {
        switch (kind) {
            case 0: return fm2.a(target, (g62)first, (w8)second, (fc3)third);
            case 1: return fm2.b(target, (g62)first, (w8)second, (fc3)third);
            default: return fm2.c(target, (g62)first, (w8)second, (fc3)third);
        }
    }
}
