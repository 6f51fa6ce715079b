/*
 * Defers one of four static checks on the captured Md until invoke is called, with the fixed kind
 * choosing the check; any kind other than 0, 1 or 2 falls through to the z3_2 check.
 */
package app.dispatch;

import com.inmobi.media.Md;
import com.inmobi.media.Mk;
import com.inmobi.media.o6_2;
import com.inmobi.media.yd_2;
import com.inmobi.media.z3_2;

/**
 * Supplies the boolean check selected by {@code kind} for the captured Md.
 */
public final class BooleanSupplierMd implements jm.a_2 {
    public final int kind;
    public final Md owner;
    public BooleanSupplierMd(Md o, int k) { this.kind = k; this.owner = o; }

    @Override
    public final java.lang.Object invoke() {
        switch (kind) {
            case 0: return Mk.a(owner);
            case 1: return o6_2.a(owner);
            case 2: return yd_2.a(owner);
            default: return z3_2.a(owner);
        }
    }
}
