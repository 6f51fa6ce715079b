package app.dispatch;

import com.inmobi.media.Pm;

/**
 * Runs the Pm action selected by {@code kind} on {@code owner}.
 */
public final class PmRunnable implements Runnable {
    public final int kind;
    public final Pm owner;
    public PmRunnable(Pm o, int k) { this.kind = k; this.owner = o; }

    /**
     * Kind 0 runs a, kind 1 runs b, and any other value runs c.
     */
    @Override
    public final void run() { switch (kind) { case 0: Pm.a(owner); return; case 1: Pm.b(owner); return; default: Pm.c(owner); return; } }
}
