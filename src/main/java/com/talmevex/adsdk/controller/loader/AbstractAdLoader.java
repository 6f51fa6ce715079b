/*
 * Loads one ad per request. loadAd opens a LoadSession, records the load time under the placement
 * id, enqueues the request and may arm a timeout. The session's request callbacks then lead either
 * to startLoad, which creates the ad and waits on its AdLoader2 callback, or to failLoad. Every
 * ending path removes the placement from lastLoadTimes, closes the session (cancelling its
 * timeout), marks it finished and unregisters it. Only then does the loader tell its listener
 * through the dispatcher. The timedOut and finished flags decide whether a late result still
 * reaches the listener.
 */
package com.talmevex.adsdk.controller.loader;

import android.os.SystemClock;
import android.text.TextUtils;

import com.talmevex.adsdk.Talmevex;
import com.talmevex.adsdk.api.Ad;
import com.talmevex.adsdk.api.AdError;
import com.talmevex.adsdk.api.AdLoadCallback;
import com.talmevex.adsdk.api.AdLoader;
import com.talmevex.adsdk.api.AdRequest2;
import com.talmevex.adsdk.api.base.AdLoader2;
import com.talmevex.adsdk.api.base.BaseAd;
import com.talmevex.adsdk.api.core.AdInfo2;
import com.talmevex.adsdk.api.core.AdRequestContext;
import com.talmevex.adsdk.api.core.MainThreadCallback;
import com.talmevex.adsdk.base.common.task.TaskRunner;
import com.talmevex.adsdk.base.common.utils.AdParamsUtils;
import com.talmevex.adsdk.controller.AdCallback;
import com.talmevex.adsdk.controller.config.AdController;
import com.talmevex.adsdk.controller.request.RequestTracker;
import com.talmevex.adsdk.inner.event.AdEventReporter;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class AbstractAdLoader<U extends Ad, T extends AdRequest2> implements AdLoader<T>, AdLoader2.Callback<U> {
    /**
     * Shared by all loaders and keyed by placement id. Each entry holds
     * SystemClock.elapsedRealtime() from when a load began and is removed when that load ends, by
     * success or failure.
     */
    private static final Map<String, Long> lastLoadTimes = new ConcurrentHashMap<>();
    /**
     * Sessions grouped by placement key; unregisterSession removes a session from its key's list.
     */
    private static final ConcurrentHashMap<String, List<AbstractAdLoader.LoadSession>> pendingSessions = new ConcurrentHashMap<>();

    private final String placementId;
    /**
     * Every listener callback goes through this wrapper, and loadAd and startLoad never touch the
     * listener directly.
     */
    private final MainThreadCallback<U> dispatcher;

    /**
     * A null listener still gets a MainThreadCallback built without one, so the dispatcher field
     * is never null.
     */
    public AbstractAdLoader(AdLoadCallback<U> listener, String pid) {
        if (listener == null) {
            this.dispatcher = new MainThreadCallback<>();
        } else {
            this.dispatcher = new MainThreadCallback<>(listener);
        }

        this.placementId = pid;
    }

    /**
     * Returns the shared map itself, so callers see live entries as loads begin and end.
     */
    static public Map getLastLoadTimes(){
        return lastLoadTimes;
    }

    /**
     * Static entry point that lets the ad callback in startLoad end a session through the private
     * completeSession.
     */
    public static void finishLoad(AbstractAdLoader _this, String placementId ,AbstractAdLoader.LoadSession session, Ad loadedAd, int loadedCode, String loadedMsg) {
        _this.completeSession(placementId, session, loadedAd, loadedCode, loadedMsg);
    }

    public static void removeSession(String placementId, AbstractAdLoader.LoadSession session) {
        unregisterSession(placementId, session);
    }

    /**
     * Ends a session that failed after the request stage, or whose ad errored. The listener hears
     * of it only if the session was neither timed out nor cancelled, since a timeout has already
     * reported its own error.
     */
    private void completeSession(String placementId, LoadSession session, U ad, int code, String msg) {
        if (!TextUtils.isEmpty(placementId)) {
            lastLoadTimes.remove(placementId);
        }

        // Closing first cancels the pending timeout task, so it cannot fire after this session has
        // ended.
        session.close();
        session.finished = true;
        AbstractAdLoader.unregisterSession(session.resolveKey(), session);
        if (!session.timedOut && !session.cancelled) {
            onAdError(ad, code, msg);
        }
    }

    private static void unregisterSession(String placementId, AbstractAdLoader.LoadSession session) {
        if (!TextUtils.isEmpty(placementId)) {
            List<AbstractAdLoader.LoadSession> list = pendingSessions.get(placementId);
            if (list != null && list.size() > 0) {
                list.remove(session);
            }
        }
    }

    /**
     * Returns null unless overridden; startLoad turns a null ad into error 709.
     */
    public U createAd(AdRequestContext context) {
        return null;
    }

    @Override
    public final void onAdLoaded(U ad) {
        // For a BaseAd, startLoad runs on the ad before the listener receives it.
        boolean adBaseAd = ad instanceof BaseAd;
        if (adBaseAd) {
            ((BaseAd) ad).startLoad();
        }

        this.dispatcher.onAdLoaded(ad);
    }

    /**
     * A BaseAd is told of the failure before the listener receives the AdError.
     */
    @Override
    public final void onAdError(U ad, int code, String msg) {
        if (ad instanceof BaseAd) {
            ((BaseAd) ad).onLoadFailed(code, msg);
        }

        this.dispatcher.onError(new AdError(code, msg));
    }

    /**
     * Builds the ad from the first request context and chooses among three cases. A null ad fails
     * with 709. An AdLoader2 gets a callback that finishes the session. Any other ad fails with
     * 1024.
     */
    public final void startLoad(final AbstractAdLoader.LoadSession session, int format, final AdRequest2 request, AdRequestContext... configs) {
        U ad = createAd(AdParamsUtils.first(configs));
        if (ad == null) {
            completeSession(request.placementId, session, null, 709, AdError.getMessage(709));
        } else if (ad instanceof AdLoader2) {
            // Stage 3 marks that ad creation has started; timeoutTask copies this stage into
            // timeoutStage if the timeout fires afterwards.
            if (session.tracker != null) {
                session.tracker.stage = 3;
            }
            ((AdLoader2) ad).setCallback(new LoaderCallback<U, T>() {

                @Override
                public AbstractAdLoader<U, T> getLoader() {
                    return AbstractAdLoader.this;
                }

                @Override
                public void onAdLoaded(final U ad) {
                    // The success path runs through TaskRunner on channel 3, the same channel the
                    // timeout is posted to. It finishes the session before calling onAdLoaded, so
                    // a timeout that runs afterwards sees finished and does nothing.
                    TaskRunner.post(3, new Runnable() {
                        @Override
                        public void run() {
                            if (!TextUtils.isEmpty(request.placementId)) {
                                lastLoadTimes.remove(request.placementId);
                            }
                            session.finished = true;
                            removeSession(request.placementId, session);
                            session.close();
                            AbstractAdLoader.this.onAdLoaded(ad);
                        }
                    });
                }

                @Override
                public void onAdError(final U ad, final int code, final String message) {
                    finishLoad(AbstractAdLoader.this, request.placementId, session, ad, code, message);
                }
            });
        } else {
            completeSession(request.placementId, session, ad, 1024, "Unknown ad.");
        }
    }

    /**
     * Ends a session that failed at the request stage or by timeout. It reports the failure to
     * AdEventReporter whether or not the listener is told.
     */
    public final void failLoad(final AbstractAdLoader.LoadSession session, final int code, final String msg, AdRequest2 request) {
        if (request != null) {
            request.markStarted();
        }

        // Falls back to the session's cache key when there is no request or its placement id is
        // empty.
        String key = request != null ? request.placementId : null;
        if (TextUtils.isEmpty(key)) {
            key = session.cacheKey;
        }

        if (!TextUtils.isEmpty(key)) {
            lastLoadTimes.remove(key);
        }

        AdEventReporter.reportLoadFailure(code, msg, request);
        session.close();
        // Read before finished is set, because the timeout check below needs to know whether an
        // earlier path already ended the session. For example, timeoutTask fires with finished
        // false, so its 713 is delivered. A later onRequestSucceeded sees timedOut and calls again
        // with 713, but wasFinished is now true, so it returns.
        boolean wasFinished = session.finished;
        session.finished = true;
        unregisterSession(session.resolveKey(), session);
        // once the session has timed out, only the timeout error is delivered
        if (session.timedOut && (code != 713 || wasFinished)) {
            return;
        }

        // Any code that AdError classes as no-fill reaches the listener with the message "No ad
        // fill" instead of msg.
        String message = AdError.isNoAdFillError(code) ? "No ad fill" : msg;
        this.dispatcher.onError(new AdError(code, message));
    }

    @Override
    public void loadAd(final T request) {
        // Each call to loadAd starts the request's retry count from zero.
        request.retryCount = 0;

        request.trace.placementId = this.placementId;

        // The session is keyed by the request's placement id, and its callbacks close over this
        // loader and the request.
        LoadSession loadSession = new LoadSession(this, request, request.placementId) {

            @Override
            public void onRequestFailed(final int format, final int errorCode, final String errorMessage, final Object userData) {
                final LoadSession session = this;
                final AdRequest2 userRequest = (AdRequest2) userData;
                TaskRunner.post(3, new Runnable() {
                    @Override
                    public void run() {
                        AbstractAdLoader.this.failLoad(session, errorCode, errorMessage, userRequest);
                    }
                });
            }

            @Override
            public void onRequestSucceeded(int format, Object userData, Object[] userParams) {
                AdRequest2 request = (AdRequest2) userData;
                AdRequestContext[] adRequest = (AdRequestContext[]) userParams;
                this.sources = AdInfoMapper.map(adRequest);

                // Marked started before the timeout check, so a timed-out request is also marked
                // started.
                request.markStarted();

                // When the timeout has already fired, the request result is dropped and failLoad
                // is called again with 713. Because the session is finished by then, the listener
                // is not told twice.
                if (this.timedOut) {
                    AbstractAdLoader.this.failLoad(this, 713, AdError.getMessage(713), this.tracker == null ? null : (AdRequest2) this.tracker.request);
                    return;
                }

                AdEventReporter.reportLoadSuccess(request, AdParamsUtils.first(AdInfoMapper.map(adRequest)));
                startLoad(this, format, request, adRequest);
            }
        };

        // An empty placement id records no load time.
        if (!TextUtils.isEmpty(loadSession.cacheKey)) {
            lastLoadTimes.put(loadSession.cacheKey, SystemClock.elapsedRealtime());
        }

        // Only when the enqueue returns a tracker does the session get one and a timeout get
        // armed. Without a tracker, timeoutTask would do nothing anyway.
        RequestTracker.TrackedRequest<AdRequest2> tracker = Talmevex.enqueueRequest(request, loadSession);
        if (tracker != null) {
            loadSession.tracker = tracker;
            AdController.getInstance();
            long timeout = AdController.getAdTimeout();
            // A timeout of zero or less means no timeout is scheduled.
            if (timeout > 0) {
                TaskRunner.postDelayed(3, loadSession.timeoutTask, timeout);
            }
        }
    }

    /**
     * Adds access to the loader that owns an ad callback.
     */
    public interface LoaderCallback<U extends Ad, T extends AdRequest2> extends AdLoader2.Callback<U> {

        public abstract AbstractAdLoader<U, T> getLoader();
    }

    /**
     * State of one loadAd call, shared by the request callbacks, the ad callback and the timeout
     * task. The flags finished, timedOut and cancelled decide which of them may still notify the
     * listener.
     */
    public abstract class LoadSession implements AdCallback {
        private final AbstractAdLoader owner;

        AdRequest2 request;

        RequestTracker.TrackedRequest<AdRequest2> tracker;
        final long startTime = SystemClock.elapsedRealtime();
        boolean timedOut = false;
        boolean cancelled = false;
        boolean finished = false;
        private boolean closed = false;
        String cacheKey;
        AdInfo2[] sources;

        public LoadSession(AbstractAdLoader owner, AdRequest2 request, String cacheKey) {
            this.cacheKey = cacheKey;
            this.owner = owner;
            this.request = request;
        }

        /**
         * The task does nothing once the session is finished or has no tracker. Otherwise it flags
         * the session and the tracker as timed out and fails the load with 713.
         */
        final Runnable timeoutTask = new Runnable() {
            @Override
            public void run() {
                RequestTracker.TrackedRequest<AdRequest2> tracker = AbstractAdLoader.LoadSession.this.tracker;
                if (tracker != null && !AbstractAdLoader.LoadSession.this.finished) {
                    AbstractAdLoader.LoadSession.this.timedOut = true;
                    tracker.timedOut = true;
                    // Only the first timeout records the stage, so timeoutStage keeps the earliest
                    // stage at which time ran out.
                    if (tracker.timeoutStage == 0) {
                        tracker.timeoutStage = tracker.stage;
                    }

                    AdRequest2 request = (AdRequest2) tracker.request;
                    AbstractAdLoader load = AbstractAdLoader.LoadSession.this.getOwner();
                    load.failLoad(AbstractAdLoader.LoadSession.this, 713, AdError.getMessage(713), request);
                }
            }
        };

        /**
         * Safe to call more than once: each call cancels the timeout, and closed only ever moves
         * from false to true.
         */
        public final void close() {
            TaskRunner.cancel(this.timeoutTask);
            if (!this.closed) {
                this.closed = true;
            }
        }

        /**
         * Prefers the placement id of the tracked request and falls back to the cache key given at
         * construction, so a session is still found without a tracker.
         */
        public final String resolveKey() {
            String key = this.tracker == null ? null : ((AdRequest2) this.tracker.request).placementId;
            return TextUtils.isEmpty(key) ? this.cacheKey : key;
        }

        final AbstractAdLoader getOwner() {
            return AbstractAdLoader.this;
        }
    }
}
