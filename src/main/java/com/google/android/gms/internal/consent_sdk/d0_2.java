/*
 * Runs Runnables in one of two modes chosen by the constructor and kept in b. Mode 0 hands tasks
 * to a one-thread pool, but a call from the thread that e refers to runs inline. Mode 1 queues
 * tasks in d and drains them on whichever caller first claims the owner slot in e, so tasks run
 * one at a time in queue order. Method c schedules a wrapped task on a given scheduler, and d
 * asserts that the caller is the current drainer.
 */
package com.google.android.gms.internal.consent_sdk;

import com.velvovik.internal.services.TaskRunnable;
import com.google.android.gms.internal.ads.ju0;

import java.lang.ref.WeakReference;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import app.internal.TaggedHolder;
import verify.Checks;

public final class d0_2 implements Executor {

    /**
     * 0: single-thread pool executor; 1: serializing executor that drains its queue on the calling thread.
     */
    public final int b;

    /**
     * Mode 0 holds the ThreadPoolExecutor; mode 1 holds the ConcurrentLinkedQueue of pending
     * tasks.
     */
    public final Object d;
    /**
     * Mode 0 holds a WeakReference that execute compares with the calling thread; mode 1 holds the
     * AtomicReference to the draining thread, which is null when no thread drains.
     */
    public Object e;
    /**
     * Mode 1 holds the handler that receives task exceptions.
     */
    public final Object c;

    public d0_2() {
        this.b = 0;
        c = new AtomicInteger(1);
        e = new WeakReference(null);
        c0_2 threadFactory = new c0_2(this);
        // One core thread, one maximum thread and an unbounded queue make tasks run strictly one
        // after another; allowCoreThreadTimeOut lets that thread exit after 30 idle seconds.
        d = new ThreadPoolExecutor(1, 1, 30, TimeUnit.SECONDS, new LinkedBlockingQueue(), threadFactory);
        ((ThreadPoolExecutor) d).allowCoreThreadTimeOut(true);
    }

    public void a() {
        Queue<Runnable> queue = (Queue<Runnable>) d;
        AtomicReference<Thread> contextThread = (AtomicReference<Thread>) e;
        // After release the queue is checked again: a task added by a caller whose claim failed
        // just before the release would otherwise wait for the next execute.
        do {
            Thread runner = Thread.currentThread();
            // Only one thread drains at a time; others leave their tasks to the current drainer.
            while (true) {
                // If the CAS fails but get() then sees null, the owner has just released, so the
                // claim is retried instead of given up.
                if (contextThread.compareAndSet(null, runner)) break;
                else if (contextThread.get() != null) return;
            }
            try {
                Runnable runnable;
                while ((runnable = queue.poll()) != null) {
                    // A throwing task goes to the handler, so the rest of the queue still drains.
                    try {
                        runnable.run();
                    } catch (Throwable exception) {
                        ((Thread.UncaughtExceptionHandler) c).uncaughtException(
                                Thread.currentThread(), exception);
                    }
                }
            } finally {
                contextThread.set(null);
            }
        } while (!queue.isEmpty());
    }
    public d0_2(Thread.UncaughtExceptionHandler handler) {
        this.b = 1;
        this.d = new ConcurrentLinkedQueue();
        this.e = new AtomicReference();
        this.c = handler;
    }
    /**
     * Only enqueues; nothing runs until a() is called. The cast needs d to be the mode-1 queue.
     */
    public void b(Runnable runnable) {
        Checks.checkNotNull(runnable, "runnable is null");
        ((Queue) this.d).add(runnable);
    }


    @Override
    public final void execute(Runnable runnable) {
        switch(this.b) {

            case 1:
                this.b(runnable);
                this.a();
                return;
            default:
                if (Thread.currentThread() == ((WeakReference) e).get()) {
                    runnable.run();
                } else {
                    ((ThreadPoolExecutor) this.d).execute(runnable);
                }

        }

    }

    /**
     * After the delay, runs a TaskRunnable built from this executor, a ju0 wrapper and the raw
     * task; returns the wrapper paired with the future.
     */
    public TaggedHolder c(Runnable runnable, long delay, TimeUnit unit, ScheduledExecutorService service) {
        ju0 task = new ju0(runnable);
        ScheduledFuture future = service.schedule(new TaskRunnable(14, this, task, runnable), delay, unit);
        return new TaggedHolder(task, future);
    }
    /**
     * Passes only while a() runs tasks on this thread, because e holds a thread only between claim
     * and release.
     */
    public void d() {
        Checks.checkState("Not called from the SynchronizationContext", Thread.currentThread() == ((AtomicReference)this.e).get());
    }
}
