/*
 * Tests one element against the captured set with a check chosen by kind, and returns the result
 * boxed as a Boolean.
 */
package app.dispatch;

import com.inmobi.media.Ll;
import com.inmobi.media.N4;
import com.inmobi.media.Zi;
import com.inmobi.media.vl_2;

import java.util.Set;

import jm.l_2;

import yads.i04;
import yads.q5_2;

/**
 * Predicate over an element, evaluated against the captured set.
 */
public final class SetPredicateFunction implements l_2 {
    public final int kind;
    public final Set set;
    public SetPredicateFunction(Set s, int k) { this.kind = k; this.set = s; }

    /**
     * Kind 0 casts to vl_2, kind 1 to N4 and every other value to q5_2; a mismatched element type
     * throws ClassCastException.
     */
    @Override
    public final java.lang.Object invoke(java.lang.Object x) { boolean r; switch (kind) { case 0: r = Ll.a(set, (vl_2)x); break; case 1: r = Zi.a(set, (N4)x); break; default: r = i04.a(set, (q5_2)x); break; } return r; }
}
