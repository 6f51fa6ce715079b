/*
 * Applies one of three static functions to its argument, passing the captured n1_2 as the first
 * parameter.
 */
package app.dispatch;

import com.inmobi.media.B6;
import com.inmobi.media.X;
import com.inmobi.media.l1_2;

import jm.l_2;

/**
 * Single-argument function bound to an n1_2, selected by {@code kind}.
 */
public final class NFunction implements l_2 {
    public final int kind;
    public final com.inmobi.media.n1_2 owner;
    public NFunction(com.inmobi.media.n1_2 g, int k) { this.kind = k; this.owner = g; }

    /**
     * Kinds 0 and 1 cast the argument to X and every other kind casts it to B6, so a wrong
     * argument type throws ClassCastException.
     */
    @Override
    public final java.lang.Object invoke(java.lang.Object p) { switch (kind) { case 0: return com.inmobi.media.j1_2.a(owner, (X)p); case 1: return l1_2.a(owner, (X)p); default: return com.inmobi.media.n1_2.a(owner, (B6)p); } }
}
