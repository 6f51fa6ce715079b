/*
 * Defers one of six ub_2 calls, each taking the captured owner and two strings passed in the order
 * first, then second.
 */
package app.dispatch;

import com.inmobi.media.ub_2;

/**
 * Runs the ub_2 action selected by {@code kind} with two string arguments.
 */
public final class StringPairRunnable implements Runnable {
    /**
     * Set once; 0 to 4 select methods a, c, b, d and e respectively, and any other value selects
     * f.
     */
    public final int kind;
    public final ub_2 owner;
    public final String first;
    public final String second;
    public StringPairRunnable(ub_2 o, String a, String b, int k) { this.kind = k; this.owner = o; this.first = a; this.second = b; }

    @Override
    public final void run() {
        switch (kind) {
            case 0: { final String a = first, b = second; ub_2.a(owner, a, b); return; }
            case 1: { final String a = first, b = second; ub_2.c(owner, a, b); return; }
            case 2: { final String a = first, b = second; ub_2.b(owner, a, b); return; }
            case 3: { final String a = first, b = second; ub_2.d(owner, a, b); return; }
            case 4: { final String a = first, b = second; ub_2.e(owner, a, b); return; }
            default: { final String a = first, b = second; ub_2.f(owner, a, b); return; }
        }
    }
}
