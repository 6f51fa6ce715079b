/*
 * Wraps a load callback and re-posts each result as a task through TaskRunner.post(2, ...), so the
 * wrapped callback is not run directly on the reporting thread.
 */
package com.talmevex.adsdk.api.core;

import com.talmevex.adsdk.api.Ad;
import com.talmevex.adsdk.api.AdError;
import com.talmevex.adsdk.api.AdLoadCallback;
import com.talmevex.adsdk.base.common.task.TaskRunner;

public final class MainThreadCallback<T extends Ad> implements AdLoadCallback<T> {
    /**
     * With the no-argument constructor this stays null, and every result is dropped silently.
     */
    private AdLoadCallback<T> callback;

    public MainThreadCallback() {
    }

    public MainThreadCallback(AdLoadCallback<T> callback) {
        this.callback = callback;
    }

    @Override
    public final void onAdLoaded(final T ad) {
        if (this.callback != null) {
            // A task is queued only when a callback exists, so a bare wrapper posts nothing.
            TaskRunner.post(2, new Runnable() {
                @Override
                public final void run() {
                    callback.onAdLoaded(ad);
                }
            });
        }
    }

    @Override
    public final void onError(final AdError error) {
        if (this.callback != null) {
            TaskRunner.post(2, new Runnable() {
                @Override
                public final void run() {
                    callback.onError(error);
                }
            });
        }
    }
}
