/*
 * Carries a deferred N0.a call whose target is a View or an Activity, both held as
 * KeyEvent.Callback. The timestamp, flag and listener are captured when the runnable is built.
 */
package app.dispatch;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;

import com.inmobi.media.N0;
import com.inmobi.media.oj_2;

/**
 * Runs the N0 action for a target that is a View (kind 0) or an Activity.
 */
public final class KeyEventRunnable implements Runnable {
    public final int kind;
    public final N0 owner;
    public final KeyEvent.Callback target;
    public final long timestamp;
    public final boolean flag;
    public final oj_2 listener;
    public KeyEventRunnable(N0 o, KeyEvent.Callback t, long ts, boolean f, oj_2 l, int k) { this.kind = k; this.owner = o; this.target = t; this.timestamp = ts; this.flag = f; this.listener = l; }

    @Override
    public final void run() {
        // The cast picks the View or Activity overload of N0.a. If kind does not match the
        // target's real type, for example kind 0 with an Activity, run throws ClassCastException
        // before N0.a is reached.
        switch (kind) {
            case 0: { final View t = (View) target; final boolean f = flag; final oj_2 l = listener; N0.a(owner, t, timestamp, f, l); return; }
            default: { final Activity t = (Activity) target; final boolean f = flag; final oj_2 l = listener; N0.a(owner, t, timestamp, f, l); return; }
        }
    }
}
