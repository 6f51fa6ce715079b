/*
 * Polls a banner view on the main thread every 250 ms and reports one impression to its banner ad
 * once the view has passed the required visible checks. View and ad are held weakly; when either
 * is gone, or the ad has expired, polling stops. close() cancels polling early.
 */
package com.velvovik.internal.content;

import android.graphics.Rect;
import android.view.View;

import com.velvovik.internal.threads.JobHandler;
import com.velvovik.mediation.core.BannerMediationAd;
import com.velvovik.sdk.base.AppThreads;

import java.io.Closeable;
import java.lang.ref.WeakReference;

public final class ImpressionTracker implements Runnable, Closeable {

    public final WeakReference<View> viewRef;
    public final WeakReference<BannerMediationAd> listenerRef;
    public long remainingChecks;
    public final Rect visibleRect;

    public ImpressionTracker(View view, BannerMediationAd listener) {
        viewRef = new WeakReference<>(view);
        listenerRef = new WeakReference<>(listener);
        // Two visible checks: the first decrements to 1 and reposts, the second reaches 0 and
        // reports.
        remainingChecks = 500L / 250L;
        visibleRect = new Rect();
        AppThreads.main.post(this);
    }

    @Override
    public final void close() {
        // A count of 0 marks the tracker as closed, so repeated calls do nothing.
        if (remainingChecks <= 0L) return;
        remainingChecks = 0L;
        viewRef.clear();
        JobHandler background = AppThreads.background;
        AppThreads.main.removeCallbacks(this);
    }

    @Override
    public final void run() {
        View view = viewRef.get();
        if (view == null) return;
        BannerMediationAd listener = listenerRef.get();
        if (listener == null || listener.isExpired()) return;

        // The impression counts once the view stayed visible for the remaining checks, 250 ms apart
        if (!view.getGlobalVisibleRect(visibleRect)
                || --remainingChecks > 0L) {
            JobHandler background = AppThreads.background;
            AppThreads.main.postDelayed(this, 250L);
            return;
        }

        listener.onViewImpression(view);
        listener.currentView = null;
    }
}
