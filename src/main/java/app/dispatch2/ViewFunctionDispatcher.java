/*
 * Binds an np0 target and a view, then passes the argument to an np0.a overload: kind 0 casts it
 * to String and any other kind to ip0, so the cast picks the overload.
 */
package app.dispatch2;

import android.view.View;

import yads.ip0;
import yads.np0;

public final class ViewFunctionDispatcher implements jm.l_2 {
    public final int kind;
    public final np0 target;
    public final View view;
    public ViewFunctionDispatcher(np0 target, View view, int kind) { this.kind = kind; this.target = target; this.view = view; }
    @Override public Object invoke(Object value) {
        switch (kind) {
            case 0: return np0.a(target, view, (String)value);
            default: return np0.a(target, view, (ip0)value);
        }
    }
}
