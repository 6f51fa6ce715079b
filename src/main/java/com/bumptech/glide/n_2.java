/*
 * Restarts requests when a(true) arrives: each tracked request that is neither complete nor
 * cleared is cleared and begun again, or queued as pending while the tracker is paused. a(false)
 * does nothing.
 */
package com.bumptech.glide;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import com.bumptech.glide.ConnectivityListener;
import manager.RequestTracker;

import request.Request;

import snapshots.Snapshots;

public final class n_2 implements ConnectivityListener {
    public final o_2 b;
    public final RequestTracker a;

    public n_2(o_2 lock, RequestTracker requestTracker) {
        this.b = lock;
        this.a = requestTracker;
    }

    @Override
    public final void a(boolean isVisible) {
        if (isVisible) {
            // All restarts happen while holding the lock b, and the loop runs over
            // Snapshots.snapshot of the request set.
            synchronized (b) {
                RequestTracker tracker = this.a;
                for (Request request : (ArrayList<Request>) Snapshots.snapshot((Set) tracker.requests)) {
                    if (!request.isComplete() && !request.isCleared()) {
                        request.clear();
                        if (!tracker.isPaused) {
                            request.begin();
                            continue;
                        }
                        ((HashSet) tracker.pendingRequests).add(request);
                    }
                }
            }
        }
    }
}
