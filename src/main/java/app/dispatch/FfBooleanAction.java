/*
 * Adapts an Ff instance to a one-argument function that unboxes its argument to a boolean and
 * forwards it to Ff.a for kind 0, or to Ff.b otherwise.
 */
package app.dispatch;

import com.inmobi.media.Ff;

public final class FfBooleanAction
        implements jm.FunctionDescriptorRef {
    public final int kind;
    public final Ff ff;

    public FfBooleanAction(Ff ff, int kind) {
        this.kind = kind;
        this.ff = ff;
    }

    @Override
    public Object invoke(Object o) {
        switch (kind) {
            case 0:  return Ff.a(ff, (boolean) (Boolean) o);
            default: return Ff.b(ff, (boolean) (Boolean) o);
        }
    }
}
