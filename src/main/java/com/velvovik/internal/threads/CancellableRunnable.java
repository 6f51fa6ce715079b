/*
 * Holds a Runnable only through a weak reference, so a scheduled job does not keep it alive. It
 * runs the target only if the target is still reachable. Running or cancelling drops both the
 * reference and the handler, so isActive then reports false.
 */
package com.velvovik.internal.threads;

import com.velvovik.sdk.base.JobRunnable;

import app.notification.NotificationDelegate;

import java.lang.ref.WeakReference;

public final class CancellableRunnable implements JobRunnable {

    public JobHandler handler;
    public final NotificationDelegate runnableRef;

    public CancellableRunnable(Runnable runnable, JobHandler handler) {
        this.handler = handler;
        this.runnableRef = new NotificationDelegate(new WeakReference<>(runnable));
    }

    @Override
    public final void setHandler(JobHandler handler) {
        this.handler = handler;
    }

    @Override
    public final boolean isActive() {
        WeakReference<?> reference = (WeakReference<?>) runnableRef.value;
        Runnable runnable = (Runnable) (reference != null ? reference.get() : null);
        // Active only while both a live target and a handler remain.
        return runnable != null && handler != null;
    }

    @Override
    public final void run() {
        WeakReference<?> reference = (WeakReference<?>) runnableRef.value;
        Runnable runnable = (Runnable) (reference != null ? reference.get() : null);
        if (runnable != null) {
            runnable.run();
        }
        // Clearing after the run makes the job one-shot: a second run finds no target and does
        // nothing.
        runnableRef.value = null;
        handler = null;
    }

    @Override
    public final void cancel() {
        WeakReference<?> reference = (WeakReference<?>) runnableRef.value;
        Runnable runnable = (Runnable) (reference != null ? reference.get() : null);
        if (runnable != null) {
            JobHandler jobHandler = handler;
            if (jobHandler != null) {
                jobHandler.removeCallbacks(runnable);
            }
            runnableRef.value = null;
        }
        // The handler is dropped even when the target has already been collected.
        handler = null;
    }
}
