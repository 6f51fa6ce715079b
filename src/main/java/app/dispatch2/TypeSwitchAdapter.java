/*
 * Combines static throw helpers with a stateless adapter whose kind, fixed at construction,
 * selects which static yads method answers each interface call. Only a(Bundle), a(Object), a(List)
 * and b switch on kind; a(Object, s42) and invoke ignore it. Every public helper ends in a throw,
 * so a call to one never returns normally.
 */
package app.dispatch2;

import android.os.Bundle;

import java.util.List;

import yads.c03;
import yads.d03;
import yads.d24;
import yads.e03;
import yads.hz1;
import yads.ie_2;
import yads.mz1;
import yads.nh0;
import yads.nu;
import yads.nv3;
import yads.o01;
import yads.o05;
import yads.o84;
import yads.o94;
import yads.ou;
import yads.ou0;
import yads.ov3;
import yads.pv4;
import yads.px0;
import yads.py0;
import yads.q31;
import yads.r11;
import yads.r41;
import yads.s42;
import yads.ts2;
import yads.wy3;
import yads.z95;

public final class TypeSwitchAdapter implements e03, z95, c03, nu, mz1, d03 {
    public final int kind;
    public TypeSwitchAdapter(int kind) { this.kind = kind; }

    /**
     * Raises a new InterruptedException although the method declares no checked exception;
     * creating it does not set the current thread's interrupt flag.
     */
    public static void throwInterrupted() {
        // rethrow throws by itself, so this outer throw is never reached; it only makes the call
        // site read as a throw.
        throw rethrow(new InterruptedException());
    }

    /**
     * The wy3 message is the given text followed directly by the code, so message "code=" with
     * code 5 gives "code=5"; null, true and 1 are passed to the constructor unchanged.
     */
    public static void throwWithMessage(int code, String message) throws wy3 {
        throw new wy3(
                new StringBuilder(message).append(code).toString(),
                null,
                true,
                1);
    }

    public static void throwFormatted(Object first, Object second, Object third) {
        // The three values are joined with no separator, and a null value appears as "null".
        throw new ts2(first + "" + second + "" + third);
    }

    public static void throwIndexOutOfBounds(String message) {
        throw new IndexOutOfBoundsException(message);
    }

    public static void throwIllegalState(Throwable cause) {
        throw new IllegalStateException(cause);
    }

    public static void throwAssertionError() {
        throw new AssertionError();
    }

    @Override public ou a(Bundle bundle)
    {
        // Kind 8 builds from the bundle with o05.b, kind 10 with o94.a, and any other kind with
        // pv4.b.
        switch (kind) {
            case 8: return o05.b(bundle);
            case 10: return o94.a(bundle);
            default: return pv4.b(bundle);
        }
    }

    @Override public void a(Object value, s42 extra)
    {
        // Ignores kind and hands the value cast to ie_2, with extra, to nh0.a.
        nh0.a((ie_2)value, extra);
    }

    @Override public boolean a(Object value)
    {
        // Each kind casts the value to the box its check takes, so a null or differently boxed
        // value throws NullPointerException or ClassCastException; kinds 3, 24, 25 and 26 pass the
        // boxed Long itself, and unlisted kinds such as 0 or 29 fall to r41.b, which needs a Long.
        switch (kind) {
            case 3: return nv3.a((Long)value);
            // Kinds 4 and 27 expect a Double, while kinds 5 and 28 reach the long overloads of the
            // same methods.
            case 4: return o01.a(((Double)value).doubleValue());
            case 5: return o01.a(((Long)value).longValue());
            case 6: return o01.b(((Long)value).longValue());
            case 12: return ou0.a(((Long)value).longValue());
            case 13: return ou0.b(((Long)value).longValue());
            case 19: return py0.a(((Long)value).longValue());
            case 20: return py0.b(((Long)value).longValue());
            case 21: return q31.a((String)value);
            case 24: return r11.a((Long) value);
            case 25: return r11.b((Long) value);
            case 26: return r11.c((Long) value);
            case 27: return r41.a(((Double)value).doubleValue());
            case 28: return r41.a(((Long) value).longValue());
            default: return r41.b(((Long) value).longValue());
        }
    }

    @Override public boolean a(List list)
    {
        // Kind 7 checks the list with o01.a; every other kind uses px0.a.
        switch (kind) {
            case 7: return o01.a(list);
            default: return px0.a(list);
        }
    }

    @Override public hz1[] b()
    {
        // Kind 9 returns the array from o84.a, every other kind the one from ov3.a.
        switch (kind) {
            case 9: return o84.a();
            default: return ov3.a();
        }
    }

    /**
     * Ignores kind and calls onRenderedFirstFrame on the argument cast to d24.
     */
    @Override public void invoke(Object player) {
        ((d24)player).onRenderedFirstFrame();
    }

    // Throws a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at each call site, so the unchecked cast lets any
        // Throwable, checked or not, leave as itself without wrapping; the RuntimeException return
        // type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
