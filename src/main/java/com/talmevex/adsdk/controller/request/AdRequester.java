/*
 * Loads the global app configuration, one request at a time. dispatch checks the controller's
 * status and notifies the caller through a CallbackWrapper. For status 4 it also starts a
 * LoadTask, if none is pending and AdController.shouldRetry accepts the attempt counter and last
 * load time. The task answers through applyParams or onError; both run their work on TaskRunner,
 * free the pending slot, and report the outcome with the attempt number. pendingTask,
 * requestCounter and lastLoadTime are shared between the dispatching thread and those runnables.
 */
package com.talmevex.adsdk.controller.request;

import android.content.Context;
import android.os.SystemClock;

import com.talmevex.adsdk.api.AdError;
import com.talmevex.adsdk.base.common.BaseInfo;
import com.talmevex.adsdk.base.common.task.TaskRunner;
import com.talmevex.adsdk.base.common.utils.StringUtils;
import com.talmevex.adsdk.base.dispatch.RequestDispatcher;
import com.talmevex.adsdk.base.http.ErrorUtils;
import com.talmevex.adsdk.controller.BaseCallback;
import com.talmevex.adsdk.controller.config.AdController;
import com.talmevex.adsdk.controller.load.LoadTask;
import com.talmevex.adsdk.inner.event.AdEventReporter;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/**
 * 全局配置加载入口
 */
public final class AdRequester extends BaseCallback {
    private final Context context;
    private final BaseInfo baseInfo;
    /**
     * Non-null while a load is in flight, which blocks new loads in startLoad. It is cleared on
     * every outcome.
     */
    final AtomicReference<LoadTask> pendingTask;
    final AdController session;
    /**
     * Attempt counter read by shouldRetry. It is increased after failures and reset to 0 after a
     * successful load.
     */
    final AtomicInteger requestCounter;
    /**
     * -1 before any load, the elapsedRealtime of the last start while loading, and 0 after a
     * success.
     */
    long lastLoadTime = -1L;
    private int adType;
    int requestType;

    public AdRequester(Context context, AdController session, BaseInfo baseInfo) {
        this.context = context;
        this.baseInfo = baseInfo;
        this.session = session;
        this.pendingTask = new AtomicReference<>();
        this.requestCounter = new AtomicInteger(0);
    }

    private void startLoad(int requestType, int adType) {
        // Returns without loading while a task is pending or when shouldRetry rejects the current
        // count and last start time.
        if (this.pendingTask.get() != null || !AdController.shouldRetry(this.requestCounter.get(), this.lastLoadTime)) {
            return;
        }

        this.pendingTask.set(new LoadTask(this.baseInfo, RequestDispatcher.Holder.getInstance().client, this));
        this.requestType = requestType;
        this.adType = adType;

        // An empty app id aborts the load. The slot just filled is cleared again so a later call
        // can retry, and lastLoadTime is left unchanged.
        if (StringUtils.isEmpty((CharSequence) baseInfo.getAppId())) {
            AdError.getMessage(700);
            clearPending();
        } else {
            this.lastLoadTime = SystemClock.elapsedRealtime();
            this.pendingTask.get().start();
        }
    }

    @Override
    public final void onEvent() {
    }

    @Override
    public final void onError(int code, int statusCode, String msg, Object extra) {
        TaskRunner.execute(3, new Runnable() {
            @Override
            public final void run() {
                // lastUpdate is read before the slot is cleared. The report maps statusCode -1 to
                // 903, server errors per ErrorUtils to 902, and anything else to 0, and sends the
                // attempt number before increasing it.
                boolean lastUpdate = AdRequester.this.session.hasLastUpdate();
                AdRequester.this.clearPending();
                AdEventReporter.reportAppSetting(0, statusCode == -1 ? 903 : ErrorUtils.isServerError(statusCode) ? 902 : 0, msg, lastUpdate, AdRequester.this.requestType, AdRequester.this.requestCounter.getAndIncrement(), "");

            }
        });
    }

    public final void dispatch(Callback callback, int requestType) {
        // A new wrapper is made for each dispatch. Its constructor moves the shared ConfigState
        // from -1 to 0 only if it is still -1.
        CallbackWrapper callbackWrapper = new CallbackWrapper(baseInfo.getAppId(), callback, session, baseInfo, this);
        int statusCode = session.getStatusCode();

        // Status 4 notifies the callback and starts a load. Status 5 only notifies. Any other
        // status leaves the callback uncalled.
        if (statusCode != 4) {
            if (statusCode == 5) {
                callbackWrapper.onResult(statusCode);
            }
        } else {
            callbackWrapper.onResult(statusCode);
            startLoad(requestType, statusCode);
        }
    }

    @Override
    public final void applyParams(Map<String, Object> params, String config) {
        TaskRunner.execute(3, new Runnable() {
            @Override
            public final void run() {
                boolean lastUpdate = AdRequester.this.session.hasLastUpdate();
                try {
                    // The load succeeds only if handleResultCode returns true or applyConfig
                    // accepts the config. Otherwise the thrown exception, like any exception from
                    // these calls, leads to the failure branch.
                    if (!AdRequester.this.session.handleResultCode((Integer) params.get("code"), (String) params.get("msg")) && !AdRequester.this.session.applyConfig(config, true)) {
                        throw new Exception("Global config parsing failed");
                    }
                    AdRequester.this.pendingTask.set(null);
                    // getAndSet reports the attempt count and resets it to 0 in one atomic step.
                    AdEventReporter.reportAppSetting(1, (Integer) params.get("code"), (String) params.get("msg"), lastUpdate, AdRequester.this.requestType, AdRequester.this.requestCounter.getAndSet(0), AdRequester.this.session.getCountry());
                    AdRequester.this.lastLoadTime = 0;
                } catch (Exception e) {
                    AdRequester.this.clearPending();
                    // The pending slot is freed first so a later dispatch can start a new load.
                    final int attempt = AdRequester.this.requestCounter.getAndIncrement();
                    AdEventReporter.reportAppSetting(0, 902, "config parse error", lastUpdate, AdRequester.this.requestType, attempt, "");
                    AdRequester.this.requestCounter.incrementAndGet();
                }

            }
        });
    }

    public final void clearPending() {
        this.pendingTask.set(null);
    }

    public interface Callback {
        void onResult(int statusCode);
    }

    /**
     * Sets the shared ConfigState to 1 and clears its timestamps before forwarding the status.
     * Across a dispatch, the state goes from -1 to 0 at construction and to 1 on the result.
     */
    public static final class CallbackWrapper implements Callback {
        private final String placementId;
        private final Callback callback;
        private final BaseInfo info;
        private final AdController session;
        private final AdRequester owner;

        public CallbackWrapper(String placementId, Callback callback, AdController session, BaseInfo info, AdRequester owner) {
            this.placementId = placementId;
            this.callback = callback;
            this.info = info;
            this.session = session;
            this.owner = owner;
            ConfigState.getInstance().state.compareAndSet(-1, 0);
        }

        @Override
        public final void onResult(int statusCode) {
            ConfigState configState = ConfigState.getInstance();
            Map<String, Long> timestamps = configState.timestamps;
            // With no timestamps map, only the state is changed.
            if (timestamps != null) {
                timestamps.clear();
            }
            configState.state.set(1);

            if (callback != null) {
                callback.onResult(statusCode);
            }
        }
    }
}
