/*
 * Defers one of three ub_2 calls that take the captured owner and a single string.
 */
package app.dispatch;

import com.inmobi.media.ub_2;

/**
 * Runs the ub_2 action selected by {@code kind} with one string argument.
 */
public final class StringRunnable implements Runnable {
    public final int kind;
    public final ub_2 owner;
    public final String text;
    public StringRunnable(ub_2 o, String s, int k) { this.kind = k; this.owner = o; this.text = s; }

    @Override
    public final void run() {
        // Kind 0 calls a, kind 1 calls b, and every other value, negatives included, calls c.
        switch (kind) {
            case 0: { final String q = text; ub_2.a(owner, q); return; }
            case 1: { final String q = text; ub_2.b(owner, q); return; }
            default: { final String q = text; ub_2.c(owner, q); return; }
        }
    }
}
