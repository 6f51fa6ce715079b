/*
 * Holds process-wide SDK settings as one AdController instance plus several separate config
 * singletons, and fills them from a JSON document in applyConfig. applyConfig copies each
 * recognised section into AppSetStrategy, ThreadConfig, RequestDispatcher, CridConfig, EventConfig
 * and EventSink, then saves the JSON through SystemProperties so that refreshAll or
 * handleResultCode can apply it again later. lastUpdateTime records when configuration was last
 * refreshed and drives getStatusCode. The db, async and file stores start as ChannelInfo
 * placeholders and are opened on a TaskRunner task, which reads the context given to setAppContext
 * at the moment it runs.
 */
package com.talmevex.adsdk.controller.config;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.talmevex.adsdk.api.status.AdSettings;
import com.talmevex.adsdk.base.config.AppSetStrategy;
import com.talmevex.adsdk.base.config.CridConfig;
import com.talmevex.adsdk.base.config.EventConfig;
import com.talmevex.adsdk.base.config.EventSink;
import com.talmevex.adsdk.base.config.RequestDispatcher;
import com.talmevex.adsdk.base.config.ThreadConfig;
import com.talmevex.adsdk.base.common.ChannelInfo;
import com.talmevex.adsdk.base.common.file.FileChannelStore;
import com.talmevex.adsdk.base.common.db.DbChannelStore;
import com.talmevex.adsdk.base.common.task.TaskRunner;
import com.talmevex.adsdk.base.common.async.AsyncChannelStore;
import com.talmevex.adsdk.base.common.prefs.SystemProperties;
import com.talmevex.adsdk.base.common.utils.TimeSync;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Global SDK configuration holder.
 *
 * <p>Provides static access to all SDK configuration attributes.
 * Configuration is applied from a JSON document, which is persisted
 * and can be reapplied later.</p>
 */
public final class AdController implements AdSettings {
    private static final String emptyString = "";
    /**
     * Static, so every caller shares it; the store-opening tasks read it when they run, not when
     * they are scheduled.
     */
    private static Context appContext = null;
    /**
     * Each of the three stores starts null, becomes ChannelInfo.EMPTY on first access, and is
     * replaced by a background task while it reports itself as a placeholder.
     */
    protected ChannelInfo dbStore;
    protected ChannelInfo asyncStore;
    protected ChannelInfo fileStore;
    protected String country;
    protected String abTestIds;
    protected boolean enabled;
    /**
     * Starts true; applyConfig sets it false only when the status value it reads equals 2.
     */
    protected boolean strategyFlag = true;
    /**
     * Wall-clock milliseconds of the last refresh, where zero means none yet, which hasLastUpdate
     * tests. handleResultCode and applyConfig with async true set it to the current time, and
     * refreshAll loads it back from SystemProperties.
     */
    protected long lastUpdateTime;

    private AdController() {
    }

    public static void setAppContext(Context context) {
        appContext = context;
    }

    /**
     * Allows a retry while attempt is at most maxRetries and at least retryInterval milliseconds
     * of elapsed realtime have passed since lastAttemptTime. With maxRetries 1 and retryInterval
     * 60000, attempt 1 made 70000 ms after the last try returns true, while attempt 2 returns
     * false whatever the time.
     */
    public static boolean shouldRetry(int attempt, long lastAttemptTime) {
        if (attempt > AppSetStrategy.InstanceHolder.getInstance().maxRetries) {
            return false;
        }
        // elapsedRealtime is monotonic and keeps counting during sleep, so lastAttemptTime has to
        // come from the same clock for the subtraction to mean anything.
        long now = SystemClock.elapsedRealtime();
        return now - lastAttemptTime >= AppSetStrategy.InstanceHolder.getInstance().retryInterval;
    }

    // ==================== Singleton ====================

    public static AdController getInstance() {
        // The holder's static field is created when the holder class is first loaded, so the
        // instance is built lazily and exactly once under the JVM class-initialization rules.
        return InstanceHolder.getInstance();
    }

    // ==================== Config Accessors ====================

    public static ThreadConfig getThreadConfig() {
        return ThreadConfig.InstanceHolder.getInstance();
    }

    public static CridConfig getCridConfig() {
        return CridConfig.InstanceHolder.getInstance();
    }

    public static EventSink getMetricConfig() {
        return EventSink.InstanceHolder.getInstance();
    }

    public static EventConfig getEventConfig() {
        return EventConfig.InstanceHolder.getInstance();
    }

    // ==================== Convenience Accessors ====================

    public static int getAdWrapThreads() {
        return ThreadConfig.InstanceHolder.getInstance().adWrap;
    }

    public static long getAdTimeout() {
        return RequestDispatcher.InstanceHolder.getInstance().adTimeout;
    }

    public static boolean isAppSetIdEmpty() {
        return TextUtils.isEmpty(SystemProperties.getAppSetId());
    }

    public static String getAppSetId() {
        return SystemProperties.getAppSetId();
    }

    public static int getAppSetScope() {
        return SystemProperties.getAppSetScope();
    }

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * Applies the JSON last saved by applyConfig again, passing async false so that neither
     * lastUpdateTime nor the saved update time changes; a null saved value is replaced before the
     * call so applyConfig never receives null.
     */
    private void refreshAppSetId() {
        String json = SystemProperties.getConfigJson();
        if (TextUtils.isEmpty(json)) {
            json = emptyString;
        }
        this.applyConfig(json, false);
    }

    @Override
    public final long getNetTimeout() {
        return RequestDispatcher.InstanceHolder.getInstance().netTimeout;
    }

    /**
     * Handles an AppSet result code. Codes 100-102 store the message and
     * reapply the stored configuration; code 1 resets the stored status.
     */
    public final boolean handleResultCode(int code, String msg) {
        // For 100, 101 or 102 it records the code and message, applies the saved configuration
        // again and then stamps lastUpdateTime, so getStatusCode reports 5 until the AppSet
        // interval has passed. It returns true even if that reapply fails. Code 1 resets the
        // stored message and returns false, and any other code changes nothing.
        switch (code) {
            case 100:
            case 101:
            case 102:
                SystemProperties.setStatusCode(code);
                SystemProperties.setMessage(msg);
                refreshAppSetId();
                lastUpdateTime = System.currentTimeMillis();
                return true;
            case 1:
                SystemProperties.setStatusCode(1);
                SystemProperties.setMessage("");
                return false;
            default:
                return false;
        }
    }

    /**
     * Applies a JSON configuration to this controller.
     */
    public final boolean applyConfig(String json, boolean async) {
        // Empty or null input returns false without changing any field or saving anything.
        if (TextUtils.isEmpty(json)) {
            return false;
        }

        try {
            JSONObject root = new JSONObject(json);

            // A missing value counts as 1, so strategyFlag stays true; state also defaults to 1,
            // so a document without it leaves the controller enabled.
            int status = root.optInt("", 1);
            this.strategyFlag = (status != 2);
            this.enabled = (root.optInt("state", 1) == 1);
            this.country = root.optString("country", "");
            this.abTestIds = root.optString("abtest_ids", "");

            // AppSet strategy
            AppSetStrategy appSetCfg = AppSetStrategy.InstanceHolder.getInstance();
            JSONObject appSetCfgs = root.optJSONObject("appset_strategy");
            // A section absent from the document leaves that singleton's current values untouched.
            // A section that is present but lacks a key resets that key to the default written
            // here, e.g. an appset_strategy holding only appset_retry sets interval back to
            // 3600000.
            if (appSetCfgs != null) {
                appSetCfg.interval = appSetCfgs.optInt("appset_interval", 3600000);
                appSetCfg.maxRetries = appSetCfgs.optInt("appset_retry", 1);
                appSetCfg.retryInterval = appSetCfgs.optInt("appset_retry_interval", 60000);
            }
            // Thread
            ThreadConfig threadCfg = ThreadConfig.InstanceHolder.getInstance();
            JSONObject threads = root.optJSONObject("thread");
            if (threads != null) {
                threadCfg.adWrap = threads.optInt("ad_wrap", 20);
                threadCfg.download = threads.optInt("download", 20);
                threadCfg.appsetMetric = threads.optInt("appset_metric", 20);
                threadCfg.eventTrack = threads.optInt("event_track", 20);

            }
            // Timeout
            RequestDispatcher timeoutCfg = RequestDispatcher.InstanceHolder.getInstance();
            JSONObject timeouts = root.optJSONObject("timeout");
            if (timeouts != null) {
                timeoutCfg.netTimeout = timeouts.optInt("net_timeout", 30000);
                // ad_timeout falls back to 0 when the timeout section omits it.
                timeoutCfg.adTimeout = timeouts.optInt("ad_timeout", 0);
            }
            // Crid
            CridConfig cridCfg = CridConfig.InstanceHolder.getInstance();
            JSONObject crids = root.optJSONObject("crid_download");
            if (crids != null) {
                cridCfg.maxVideo = crids.optInt("max_video", 20);
                cridCfg.videoExpire = crids.optLong("video_expire", 259200000);
                cridCfg.maxImg = crids.optInt("max_img", 20);
                cridCfg.imgExpire = crids.optLong("img_expire", 259200000);
            }
            // Event
            EventConfig eventConfig = EventConfig.InstanceHolder.getInstance();
            JSONObject events = root.optJSONObject("event");
            if (events != null) {
                eventConfig.eventExpire = events.optLong("event_exp", 3600000);
                eventConfig.eventRetry = events.optInt("event_retry", 1);
            }
            // Metric
            EventSink.InstanceHolder.getInstance().apply(root.optJSONObject("metric"));
            // Persist lastUpdateTime
            if (async) {
                // Only the async path stamps and saves the update time, so reloading the saved
                // config through refreshAppSetId does not count as a fresh update.
                lastUpdateTime = System.currentTimeMillis();
                SystemProperties.setLastUpdate(lastUpdateTime);
            }
            // Saved on both paths, so refreshAppSetId always reads back the last document that
            // parsed.
            SystemProperties.setConfigJson(json);

            return true;
        } catch (JSONException e) {
            // The JSONObject constructor throws before any field is assigned, so a document that
            // fails to parse returns false, changes nothing and is not saved.
            return false;
        }
    }

    public static final class InstanceHolder {
        private static final AdController instance = new AdController();

        public static AdController getInstance() {
            return instance;
        }
    }

    /**
     * Starts the lazy opening of all three stores and returns before the background open tasks
     * have finished.
     */
    public final void initStores() {
        getDbStore();
        if (asyncStore == null) {
            asyncStore = ChannelInfo.EMPTY;
        }
        if (asyncStore.isPlaceholder()) {
            TaskRunner.execute(0, new Runnable() {
                @Override
                public final void run() {
                    asyncStore = AsyncChannelStore.open(getAppContext());
                    asyncStore.setValue("");
                }
            });
        }
        getFileStore();
    }

    /**
     * Returns 4 when the last update is older than the AppSet interval, otherwise 5.
     */
    public final int getStatusCode() {
        // Compares the absolute gap between TimeSync.now() and lastUpdateTime with the AppSet
        // interval. With interval 3600000, a last update 4000000 ms ago gives 4 and one 1000000 ms
        // ago gives 5. Because of Math.abs, a lastUpdateTime ahead of now counts the same as one
        // behind it.
        long interval = AppSetStrategy.InstanceHolder.getInstance().interval;
        long timeDiff = Math.abs(TimeSync.now() - lastUpdateTime);
        return timeDiff > interval ? 4 : 5;
    }

    public final String getAbTestIds() {
        return abTestIds;
    }

    public final String getCountry() {
        return country;
    }

    public final boolean isEnabled() {
        return enabled;
    }

    public final boolean isStrategyFlag() {
        return strategyFlag;
    }

    /**
     * Returns the current field at once, so callers get ChannelInfo.EMPTY or a placeholder until
     * the background open has replaced it; each call made while the field is still a placeholder
     * schedules its own open task.
     */
    public final ChannelInfo getDbStore() {
        if (dbStore == null) {
            dbStore = ChannelInfo.EMPTY;
        }
        if (dbStore.isPlaceholder()) {
            TaskRunner.execute(0, new Runnable() {
                @Override
                public final void run() {
                    dbStore = DbChannelStore.open(getAppContext());
                    dbStore.setValue("");
                }
            });
        }
        return dbStore;
    }

    /**
     * Uses the same lazy background opening as getDbStore, applied to the file-backed store.
     */
    public final ChannelInfo getFileStore() {
        if (fileStore == null) {
            fileStore = ChannelInfo.EMPTY;
        }
        if (fileStore.isPlaceholder()) {
            TaskRunner.execute(0, new Runnable() {
                @Override
                public final void run() {
                    fileStore = FileChannelStore.open(getAppContext());
                    fileStore.setValue("");
                }
            });
        }
        return fileStore;
    }

    public final boolean hasLastUpdate() {
        return (this.lastUpdateTime != 0);
    }

    /**
     * Applies the saved config again and sets all three stores to fresh values from
     * ChannelInfo.of. initStores then reopens any store that reports itself as a placeholder.
     * Finally lastUpdateTime is restored from the value that applyConfig saved when called with
     * async true.
     */
    public final void refreshAll() {
        refreshAppSetId();
        dbStore = ChannelInfo.of("");
        asyncStore = ChannelInfo.of("");
        fileStore = ChannelInfo.of("");
        initStores();
        lastUpdateTime = SystemProperties.getLastUpdate();
    }
}
