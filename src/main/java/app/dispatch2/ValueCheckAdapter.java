/*
 * Pairs static throw helpers with a stateless adapter whose kind picks the static check answering
 * a(Object); a(Bundle), a(List) and b ignore kind and each delegate to one fixed method.
 * throwIoException is what MultiCallbackAdapter's response parsing uses to raise its IOException
 * errors.
 */
package app.dispatch2;

import android.os.Bundle;

import java.io.IOException;
import java.util.List;

import yads.bn3;
import yads.c03;
import yads.cb1;
import yads.ck1;
import yads.cx2;
import yads.d15;
import yads.d71;
import yads.dl1;
import yads.hz1;
import yads.mz1;
import yads.nu;
import yads.ou;
import yads.xw;
import yads.z95;

public final class ValueCheckAdapter implements z95, mz1, nu, c03, xw {
    public final int kind;
    public ValueCheckAdapter(int kind) { this.kind = kind; }

    public static void throwClassCast() {
        throw new ClassCastException();
    }

    public static void throwBnException(String message) {
        // Goes through rethrow, so bn3 escapes whether or not it is a checked type.
        throw rethrow(new bn3(message));
    }

    public static void throwIoWithCause(String message, Object detail, Throwable cause) throws IOException {
        // The message is the text followed directly by detail's string form, with cause attached.
        throw new IOException(new StringBuilder(message).append(detail).toString(), cause);
    }

    public static void throwUnsupported(String message) {
        throw new UnsupportedOperationException(message);
    }

    public static void throwIoException(String message) {
        // Lets callers raise an IOException from methods whose signatures do not declare it.
        throw rethrow(new IOException(message));
    }

    @Override public ou a(Bundle bundle)
    {
        return d15.a(bundle);
    }

    @Override public boolean a(Object value)
    {
        // Cases are listed out of numeric order but match by value: 0 to 2 use cb1 with a Double,
        // 3 to 7 use ck1 with a long, 11 passes any object to cx2, 14 to 21 use d71 and 26 to 28
        // use dl1; unlisted kinds such as 8 or 22 fall to dl1.c and need a Long.
        switch (kind) {
            case 3: return ck1.a(((Long)value).longValue());
            case 4: return ck1.b(((Long)value).longValue());
            case 5: return ck1.c(((Long)value).longValue());
            case 6: return ck1.d(((Long)value).longValue());
            case 7: return ck1.e(((Long)value).longValue());
            case 11: return cx2.a(value);
            case 0: return cb1.b((Double)value);
            case 1: return cb1.c((Double)value);
            case 2: return cb1.d((Double)value);
            // Kind 14 passes a double and kind 15 a long to the two overloads of d71.a.
            case 14: return d71.a(((Double)value).doubleValue());
            case 15: return d71.a(((Long)value).longValue());
            case 16: return d71.b(((Long)value).longValue());
            case 17: return d71.c(((Long)value).longValue());
            case 18: return d71.d(((Long)value).longValue());
            case 19: return d71.e(((Long)value).longValue());
            case 20: return d71.f(((Long)value).longValue());
            case 21: return d71.g(((Long)value).longValue());
            // Kinds 26 and 27 likewise reach the double and long overloads of dl1.a.
            case 26: return dl1.a(((Double)value).doubleValue());
            case 27: return dl1.a(((Long)value).longValue());
            case 28: return dl1.b(((Long)value).longValue());
            default: return dl1.c(((Long)value).longValue());
        }
    }

    @Override public boolean a(List list)
    {
        return d71.a(list);
    }

    @Override public hz1[] b()
    {
        return yads.d0_2.a();
    }

    // Throws a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast lets a checked exception pass through as though unchecked; it is
        // thrown as is, never wrapped.
        throw (T) thrown;
    }
}
