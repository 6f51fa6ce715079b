/*
 * Wraps one reference in an AtomicReference and picks the disposal behavior by type. Type 0 holds
 * a Runnable and runs it at most once on dispose, and null means disposed. Other types delegate
 * dispose and isDisposed to DisposableRefs. As a CompletionObserver, completion and errors lazily
 * store DisposableRefs.DISPOSED.
 */
package app.disposable;

import com.bumptech.glide.h_2;

import io.reactivex.exceptions.UndeliverableException;

import java.util.concurrent.atomic.AtomicReference;

import observer.CompletionObserver;

import refs.DisposableRefs;

public final class ReferenceDisposable extends AtomicReference implements Disposable, CompletionObserver {
    public final int type;

    public ReferenceDisposable(int type) { this.type = type; }

    /**
     * Sets type 0 with an initial value. The int constructor starts from null, which type 0
     * already reports as disposed.
     */
    public ReferenceDisposable(Object value) {
        super(value);
        type = 0;
    }

    @Override
    public void replace(Disposable d) {
        DisposableRefs.set(this, d);
    }

    @Override
    public final void dispose() {
        switch (type) {
            case 0:
                // getAndSet(null) lets only one of several concurrent callers receive the
                // Runnable, so it runs at most once.
                if (get() != null) {
                    Object old = getAndSet(null);
                    if (old != null) {
                        ((Runnable) old).run();
                    }
                }
                break;
            // Types 1 and above both dispose through DisposableRefs.
            case 1:
                DisposableRefs.dispose(this);
                break;
            default:
                DisposableRefs.dispose(this);
        }
    }

    /**
     * Type 0 checks for a cleared slot. Other types pass the stored value to
     * DisposableRefs.isDisposed.
     */
    public boolean isDisposed() {
        switch (type) {
            case 0: return get() == null;
            default: return DisposableRefs.isDisposed((Disposable) get());
        }
    }

    @Override
    public String toString() {
        switch (type) {
            case 0: return "RunnableDisposable(disposed=" + isDisposed() + ", " + get() + ")";
            default: return super.toString();
        }
    }

    @Override
    public void onComplete() {
        // Marks this reference DISPOSED without disposing the held value. onError also reports the
        // error wrapped in an UndeliverableException.
        lazySet(DisposableRefs.DISPOSED);
    }

    @Override
    public void onError(Throwable e) {
        lazySet(DisposableRefs.DISPOSED);
        h_2.r(new UndeliverableException(e));
    }
}
