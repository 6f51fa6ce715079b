package app.dispatch;

import com.inmobi.media.ub_2;

/**
 * Runs the ub_2 action selected by {@code kind} on {@code owner}.
 */
public final class ActionRunnable implements Runnable {
    public final int kind;
    public final ub_2 owner;
    public ActionRunnable(ub_2 o, int k) { this.kind = k; this.owner = o; }

    /**
     * Kind 0 calls c, kind 1 calls b, and any other value, including negatives, falls through to
     * a.
     */
    @Override
    public final void run() { switch (kind) { case 0: ub_2.c(owner); return; case 1: ub_2.b(owner); return; default: ub_2.a(owner); return; } }
}
