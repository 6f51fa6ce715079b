package app.dispatch;

import com.inmobi.media.ub_2;

/**
 * Runs the ub_2 action selected by {@code kind} with a flag and a string.
 */
public final class BoolStringRunnable implements Runnable {
    public final int kind;
    public final ub_2 owner;
    public final boolean flag;
    public final String text;
    public BoolStringRunnable(ub_2 o, boolean f, String s, int k) { this.kind = k; this.owner = o; this.flag = f; this.text = s; }

    @Override
    public final void run() {
        // Only kind 0 picks a. Every other value, including negatives, runs b with the same flag
        // and text.
        switch (kind) {
            case 0: { final boolean f = flag; final String q = text; ub_2.a(owner, f, q); return; }
            default: { final boolean f = flag; final String q = text; ub_2.b(owner, f, q); return; }
        }
    }
}
