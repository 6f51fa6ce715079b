/*
 * Adapts an Fi instance to a one-argument function. Kind 0 casts the argument to qi and any other
 * kind casts it to Ai, which selects the matching Fi.a overload.
 */
package app.dispatch;

import com.inmobi.media.Ai;
import com.inmobi.media.Fi;
import com.inmobi.media.qi;

import jm.FunctionDescriptorRef;

public final class FiAction implements FunctionDescriptorRef {
    public final int kind;
    public final Fi fi;

    public FiAction(Fi fi, int kind) {
        this.kind = kind;
        this.fi = fi;
    }

    @Override
    public Object invoke(Object obj) {
        // The argument's class must match the kind, or invoke throws ClassCastException.
        switch (kind) {
            case 0:
                return Fi.a(fi, (qi) obj);
            default:
                return Fi.a(fi, (Ai) obj);
        }
    }
}
