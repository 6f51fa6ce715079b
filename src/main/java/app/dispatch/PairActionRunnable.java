/*
 * Holds four arguments and defers a call to one of two static Lj methods, which take them in the
 * order first, session, second, third.
 */
package app.dispatch;

import com.inmobi.media.Ej;
import com.inmobi.media.Lj;
import com.inmobi.media.Mj;
import com.inmobi.media.fk_2;
import com.inmobi.media.yq_2;

/**
 * Runs the Lj action selected by {@code kind} with the captured arguments.
 */
public final class PairActionRunnable implements Runnable {
    public final int kind;
    public final yq_2 first;
    public final fk_2 session;
    public final Mj second;
    public final Ej third;
    public PairActionRunnable(yq_2 a, fk_2 s, Mj m, Ej e, int k) { this.kind = k; this.first = a; this.session = s; this.second = m; this.third = e; }

    @Override
    public final void run() {
        // Only kind 0 runs Lj.b; any other kind runs Lj.a with the same arguments.
        switch (kind) {
            case 0: { final Mj m = second; final Ej e = third; Lj.b(first, session, m, e); return; }
            default: { final Mj m = second; final Ej e = third; Lj.a(first, session, m, e); return; }
        }
    }
}
