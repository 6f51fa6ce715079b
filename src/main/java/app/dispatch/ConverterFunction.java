/*
 * Wraps thirty converters behind one function interface. The kind set at construction picks which
 * static conversion invoke applies to its argument, and the argument is cast to the type that
 * conversion expects before the call.
 */
package app.dispatch;

import com.inmobi.media.di;
import com.inmobi.media.f3_2;
import com.inmobi.media.hi;
import com.inmobi.media.hj_2;
import com.inmobi.media.im;
import com.inmobi.media.pi;
import com.inmobi.media.qi;
import com.inmobi.unification.sdk.model.initialization.TimeoutConfigurations;

import jm.l_2;

import org.json.JSONObject;

import yads.a21;
import yads.a84;
import yads.aa1;
import yads.ab5;
import yads.ad1;
import yads.af1;
import yads.ak5;
import yads.b81;
import yads.bh1;
import yads.bl1;
import yads.bn1;
import yads.c21;
import yads.c31;
import yads.cb1;
import yads.cg1;
import yads.ci1;
import yads.ck1;
import yads.dp0;
import yads.xf0;

/**
 * Single-argument function that applies the conversion selected by {@code kind}.
 */
public final class ConverterFunction implements l_2 {
    /**
     * Fixed for the object's life; values 0 to 28 select a case, and any other value reaches the
     * ck1.d default.
     */
    public final int kind;
    public ConverterFunction(int k) { this.kind = k; }

    /**
     * A mismatched argument type throws ClassCastException at the cast, before the converter runs;
     * for example, kind 5 with a String argument fails on the JSONObject cast. Case 1 passes a
     * fixed key alongside the string, and cases 22 to 25 pick the ci1 overload by the type in the
     * cast.
     */
    @Override
    public final java.lang.Object invoke(java.lang.Object x) { switch (kind) { case 0: return di.a((java.lang.String)x); case 1: return hi.a("a_i_dep", (java.lang.String)x); case 2: return hj_2.a((f3_2)x); case 3: return im.a((f3_2)x); case 4: return pi.a((qi)x); case 5: return TimeoutConfigurations.a((JSONObject)x); case 6: return a21.a(x); case 7: return a84.a(x); case 8: return aa1.a((java.lang.String)x); case 9: return ab5.a((java.lang.String)x); case 10: return ad1.a(x); case 11: return af1.a((java.lang.String)x); case 12: return ak5.a((xf0)x); case 13: return bh1.a(x); case 14: return bl1.a(x); case 15: return bl1.b(x); case 16: return bl1.c(x); case 17: return bn1.a((java.lang.String)x); case 18: return c21.a((java.lang.String)x); case 19: return c31.a(x); case 20: return cb1.a(x); case 21: return cg1.a(x); case 22: return ci1.a((dp0)x); case 23: return ci1.a((b81)x); case 24: return ci1.b((dp0)x); case 25: return ci1.b((b81)x); case 26: return ck1.a(x); case 27: return ck1.b(x); case 28: return ck1.c(x); default: return ck1.d(x); } }
}
