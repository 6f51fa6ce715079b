/*
 * Holds a Callback and a Fi, and on run passes both to one of three static calls chosen by mode: 0
 * goes to Bi.a, 1 to Fi.b, and any other value to Fi.a. Every call takes the callback first and
 * the target second.
 */
package app.dispatch;

import com.inmobi.media.Bi;
import com.inmobi.media.Fi;

import functions.Callback;

public final class FiRunnable implements Runnable {
    public final int mode;
    public final Callback callback;
    public final Fi target;

    public FiRunnable(int mode, Fi fi, Callback callback) {
        this.mode = mode;
        this.callback = callback;
        this.target = fi;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                Bi.a(this.callback, this.target);
                break;
            case 1:
                Fi.b(this.callback, this.target);
                break;
            default:
                Fi.a(this.callback, this.target);
                break;
        }
    }
}
