/*
 * A base for jobs that remember the handler they were posted to. A job is active while a handler
 * is set, and cancel removes the job from that handler and forgets it.
 */
package com.velvovik.internal.threads;

import com.velvovik.sdk.base.JobRunnable;

public abstract class AbstractHandlerTask implements JobRunnable {

    public JobHandler handler;

    @Override
    public final void setHandler(JobHandler handler) {
        this.handler = handler;
    }

    @Override
    public final boolean isActive() {
        return handler != null;
    }

    @Override
    public final void cancel() {
        JobHandler jobHandler = handler;
        if (jobHandler != null) {
            jobHandler.removeCallbacks(this);
        }
        handler = null;
    }
}
