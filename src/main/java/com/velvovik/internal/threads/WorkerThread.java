/*
 * A thread with two uses picked by its constructor. Type 0 runs its Runnable and passes any
 * Throwable to the error reporter under the thread's name. Type 1 keeps calling a decoder's decode
 * until it returns false and hands an interrupt to a handler.
 */
package com.velvovik.internal.threads;

import com.velvovik.internal.services.ServiceLocator;

import decoder.FrameDecoder;

import app.dispatch2.TypeSwitchAdapter;

public final class WorkerThread extends Thread {

    public final int type;
    public final Object target;

    public WorkerThread(ThreadGroup group, Runnable target, String name) {
        super(group, target, name, 0L);
        type = 0;
        // For type 0 the target field keeps the thread name for error reports, not the Runnable.
        this.target = name;
    }

    public WorkerThread(FrameDecoder t) {
        super("ExoPlayer:SimpleDecoder");
        type = 1;
        target = t;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                try {
                    super.run();
                } catch (Throwable e) {
                    ServiceLocator.errors.report((String) target, e);
                }
                return;

            default:
                FrameDecoder obj = (FrameDecoder) target;
                try {
                    // Each call decodes one step; the loop ends once decode returns false.
                    while (obj.decode()) {
                        // Do nothing
                    }
                } catch (InterruptedException e) {
                    TypeSwitchAdapter.onInterrupted(e);
                }
        }
    }
}
