/*
 * Component holding a d7_2 timer, a TaggedHolder, a MultiCallbackAdapter and a d_2 handler on the
 * main looper that is created lazily; started is true from construction.
 */
package app.measurement2;

import android.os.Looper;
import android.os.SystemClock;

import com.velvovik.internal.threads.d_2;
import com.google.android.gms.internal.ads.d7_2;

import app.internal.TaggedHolder;

public final class MainThreadComponent extends BaseComponent {
    public final d7_2 timer;
    public final TaggedHolder executor;
    public final MultiCallbackAdapter callback;
    public d_2 handler;
    public boolean started;

    public MainThreadComponent(AppContext appContext) {
        super(appContext);
        started = true;
        callback = new MultiCallbackAdapter(this);
        final d7_2 newTimer = new d7_2();
        newTimer.e = this;
        newTimer.d = new TimerRunnable(newTimer, (AppContext) context, 0);
        ((AppContext) context).clock.getClass();
        // Fields b and c of the timer both start from the same elapsed-realtime reading taken at
        // construction.
        newTimer.b = SystemClock.elapsedRealtime();
        newTimer.c = newTimer.b;
        timer = newTimer;
        executor = new TaggedHolder(this);
    }

    @Override
    public final boolean isDisabled() {
        return false;
    }

    /**
     * Must be called on the worker thread; the handler is created only once, and later calls keep
     * the existing one.
     */
    public final void initHandler() {
        checkOnWorkerThread();
        if (handler == null) {
            handler = new d_2(Looper.getMainLooper(), 1);
        }
    }
}
