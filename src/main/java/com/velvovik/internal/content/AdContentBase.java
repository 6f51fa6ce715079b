/*
 * Base for ad content that holds a placement id, the mediation placement it was matched to and an
 * optional timeout job. The object is itself the timeout runnable: a non-null handler marks a
 * pending timeout, run() fires it as a TIMEOUT error, and onError logs the failure and cancels any
 * timeout still queued. Parameter names combine its own map with those of the mediation placement.
 */
package com.velvovik.internal.content;

import android.os.Handler;

import callback.AdCallback;
import log.AdLog;

import com.velvovik.internal.mediation.MediationPlacement;
import com.velvovik.internal.services.AdSettings;
import com.velvovik.internal.services.ServiceLocator;
import com.velvovik.internal.threads.JobHandler;
import com.velvovik.mediation.core.MediationContent;
import com.velvovik.sdk.base.JobRunnable;

import java.util.HashSet;
import java.util.Set;

public abstract class AdContentBase extends ParameterHolder
        implements JobRunnable, MediationContent {

    public MediationPlacement mediationContent;

    public JobHandler handler;
    public String placementId;
    public long startTime;

    public AdContentBase(String placementId) {
        super(null);
        // Throws NullPointerException on a null id before anything is stored.
        placementId.getClass();
        this.placementId = placementId;
    }

    @Override
    public final void setHandler(JobHandler handler) {
        this.handler = handler;
    }

    @Override
    public AdSettings getServices() {
        return ServiceLocator.settings;
    }

    @Override
    public final String getNetworkName() {
        MediationPlacement content = mediationContent;
        String label = content != null ? content.label : null;
        return label != null ? label : "";
    }

    @Override
    public final boolean isPending() {
        // True only between setHandler and either cancelTimeout or the timeout firing.
        return handler != null;
    }

    public final long elapsedTime() {
        // Zero until startTime is set, so logs show 0 ms for content that never started.
        return startTime > 0L
                ? System.currentTimeMillis() - startTime : 0L;
    }

    @Override
    public final Set<String> getParameterNames() {
        Set<String> local = super.getParameterNames();
        ParameterHolder mediation = mediationContent;
        if (mediation != null) {
            Set<String> remote = mediation.getParameterNames();
            // Merged into a fresh set so neither source's key set is changed.
            HashSet<String> merged = new HashSet<>(local);
            merged.addAll(remote);
            return merged;
        }
        return local;
    }

    @Override
    public void onError(AdCallback error) {
        error.getClass();
        // Codes 10 and 8 and initialize exceptions log at level 5; every other error logs at level
        // 2.
        int level = error.code != 10
                && error.code != 8
                && !(error instanceof InitializeExceptionError)
                ? 2 : 5;
        if (AdLog.isLoggable(this, level)) {
            ServiceLocator.log(level, this,
                    "Failed: " + error + " [" + elapsedTime() + " ms]");
        }
        cancelTimeout();
    }

    @Override
    public final void run() {
        // Cleared first so the cancelTimeout reached through onError does not try to remove this
        // already-running job.
        handler = null;
        onError(AdCallback.TIMEOUT);
    }

    @Override
    public final void cancelTimeout() {
        Handler handler = this.handler;
        if (handler != null) handler.removeCallbacks(this);
        this.handler = null;
    }
}
