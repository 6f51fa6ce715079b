/*
 * Defers one of thirty no-argument factory calls until invoke, with the captured kind choosing
 * which. The object holds no other state, so each invoke repeats the call and returns whatever
 * that factory returns.
 */
package app.dispatch;

import com.inmobi.media.zd_2;

import dp.a0_2;

import yads.a64;
import yads.b54;
import yads.be3;
import yads.cc0;
import yads.d34;
import yads.d54;
import yads.dd3;
import yads.de2;
import yads.e44;
import yads.e65;
import yads.ee3;
import yads.eo5;
import yads.gm2;
import yads.hc0;
import yads.he2;
import yads.ih2;
import yads.im4;
import yads.j54;
import yads.jc;
import yads.l54;
import yads.le0;

/**
 * Supplies the factory result selected by {@code kind}.
 */
public final class FactorySupplier implements jm.a_2 {
    /**
     * Values 0 to 28 select a case; anything else, such as 29 or -1, falls to le0.a.
     */
    public final int kind;
    public FactorySupplier(int k) { this.kind = k; }

    @Override
    public final java.lang.Object invoke() {
        switch (kind) {
            case 0: return zd_2.b();
            case 1: return a64.a();
            case 2: return b54.a();
            case 3: return be3.c();
            case 4: return cc0.a();
            case 5: return d34.a();
            case 6: return d54.a();
            case 7: return dd3.a();
            case 8: return de2.a();
            case 9: return e44.a();
            case 10: return e65.b();
            case 11: return ee3.c();
            case 12: return eo5.a();
            // Cases 13 to 18 each call a different gm2 method, so the case order here, not the
            // method names, defines which kind reaches which method.
            case 13: return gm2.f();
            case 14: return gm2.a();
            case 15: return gm2.e();
            case 16: return gm2.b();
            case 17: return gm2.c();
            case 18: return gm2.g();
            case 19: return hc0.a();
            case 20: return hc0.b();
            case 21: return he2.a();
            // The cast to a0_2 makes this resolve to the one-argument ih2.a overload with a null
            // argument, distinct from the no-argument call in case 23.
            case 22: return ih2.a((a0_2)null);
            case 23: return ih2.a();
            case 24: return ih2.b();
            case 25: return im4.a();
            case 26: return j54.a();
            case 27: return jc.a();
            case 28: return l54.a();
            default: return le0.a();
        }
    }
}
