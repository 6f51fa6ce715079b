package app.dispatch;

import com.inmobi.media.ib_2;

/**
 * Runs the ib_2 action selected by {@code kind} on {@code owner}.
 */
public final class IbActionRunnable implements Runnable {
    public final int kind;
    public final ib_2 owner;
    public IbActionRunnable(ib_2 o, int k) { this.kind = k; this.owner = o; }

    /**
     * The order is not alphabetical: 1 runs c, 2 runs b, and anything else runs e.
     */
    @Override
    public final void run() { switch (kind) { case 0: ib_2.a(owner); return; case 1: ib_2.c(owner); return; case 2: ib_2.b(owner); return; default: ib_2.e(owner); return; } }
}
