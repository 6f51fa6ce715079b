/*
 * Static entry point holding process-wide SDK state: init progress flags, GDPR consent and status,
 * do-not-track and the browser agent. initializeSdk checks its inputs, marks initialization as
 * started, records the application context and hands the rest to an SdkInitTask on the task
 * executor. Consent is kept both in memory and in PrefStorage, and reads prefer the in-memory
 * copy. Callbacks go through runCallback, either directly or on the main thread via
 * safeCallbackOnMainThread.
 */
package com.vallania.sdk.base.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ironsource.xh_2;
import com.vallania.sdk.base.common.bid.BiddingTokenProvider;
import com.vallania.sdk.base.common.executor.TaskExecutor;
import com.vallania.sdk.base.common.logging.VallaniaLog;
import com.vallania.sdk.base.common.prefs.PrefKeys;
import com.vallania.sdk.base.common.prefs.PrefStorage;
import com.vallania.sdk.flow.components.AdActivityTracker;
import com.vallania.sdk.flow.model.ComponentError;
import com.vallania.sdk.track.EventTracker;
import com.vallania.sdk.track.TrackEvent;

import java.util.concurrent.atomic.AtomicBoolean;

public class VallaNiaAds {
    public static final String SDK_VERSION = "2.0.7.0";
    
    /**
     * Here only initializeSdk sets the initializing flag; both AtomicBooleans are handed out by
     * getters, so other code can change them.
     */
    private static final AtomicBoolean sSdkInitialized = new AtomicBoolean(false);
    private static final AtomicBoolean sSdkInitializing = new AtomicBoolean(false);
    
    /**
     * Null until setGDPRConsent runs in this process; from then on reads stop consulting stored
     * prefs.
     */
    private static volatile Boolean sGdprConsentCache = null;
    
    public enum BrowserAgent {
        NONE,
        IN_APP,
        NATIVE
    }

    private static volatile boolean sIsBrowserAgentOverriddenByClient = false;

    /**
     * Bound to the main looper, so it can be created during class loading on any thread.
     */
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    /**
     * Starts at 3; setGdprStatus only writes 1 for consent or 2 for refusal, so 3 means no setter
     * has run yet.
     */
    private static volatile int gdprStatus = 3;

    private static volatile BrowserAgent sBrowserAgent = BrowserAgent.NONE;

    public static String getSDKVersion() {
        return SDK_VERSION;
    }

    public static void adapterEventReport(String adapterName, String describe) {
        // 上报适配器初始化报错信息
        EventTracker.getInstance().track(new TrackEvent(null, adapterName).put("describe", describe));
    }
    /**
     * Runs the callback on the calling thread with no thread switch.
     */
    public static void invokeCallback(boolean success, SDKInitCallback callback, ComponentError e) {
        runCallback(success, callback, e);
    }
    /**
     * A failure with a null error calls neither callback method. Anything thrown, including the
     * NullPointerException from a null callback, is caught and logged rather than rethrown.
     */
    private static void runCallback(boolean success, SDKInitCallback callback, ComponentError e) {
            try {
                if (success) {
                    callback.onSuccess();
                } else if (e != null) {
                    callback.onError(e);
                }
            } catch (Throwable t) {
                VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM, MessageUtil.concat("SDK init error=", t));
            }
    }

    public static AtomicBoolean getSdkInitialized() {
        return sSdkInitialized;
    }
    
    public static AtomicBoolean getSdkInitializing() {
        return sSdkInitializing;
    }

    public static boolean canCollectPersonalInformation() {
        return true;
    }

    public static String getBiddingToken(String placementId, long timeout) {
        return BiddingTokenProvider.getBiddingToken(placementId, timeout);
    }

    /**
     * Returns the cached GDPR consent if set, otherwise the stored value.
     */
    public static boolean isGDPRConsent() {
        // A cached value wins even if the stored pref holds a different one.
        if (sGdprConsentCache != null) {
            return sGdprConsentCache;
        }

        return (Boolean) PrefKeys.gdprConsent.getValue();
    }

    public static boolean isGDPRConsentSet() {
        // True once either the in-memory cache or a stored pref value exists.
        return sGdprConsentCache != null || PrefKeys.gdprConsent.hasStoredValue();
    }

    /**
     * @return {@code true} if isDoNotTrack status is ON, {@code false}
     * otherwise
     */
    public static boolean isDoNotTrackStatus() {
        return (Boolean) PrefKeys.notTrackStatus.getValue();
    }


    /**
     * @return initialize state
     */
    public static boolean isSdkInitialized() {
        return sSdkInitialized.get();
    }

    public static BrowserAgent getBrowserAgent() {
        return sBrowserAgent;
    }




    public static void initializeSdk(final Context context, final UploadCallback uploadCallback, final SDKInitCallback callback) {
        // The mute setting is applied before any state check, so it takes effect even when the SDK
        // is already initialized or initializing.
        if (uploadCallback != null) {
            VideoMuteConfig.globalMuted = uploadCallback.muted;
            VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM, "    >> [VideoMuteConfig] global muted = " + VideoMuteConfig.globalMuted);
        }
        if (sSdkInitialized.get()) {
            VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM, "SDK is already initialized");
            // A repeat call reports success again, on the caller's thread.
            if (callback != null) {
                runCallback(true, callback, null);
            }
            return;
        }

        // A call arriving while initialization is running returns without invoking the callback at
        // all.
        if (sSdkInitializing.get()) {
            VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM, "SDK is currently initializing.");
            return;
        }

        // This check runs after the muted flag has already been read. A missing upload callback
        // or app key fails with error 10100 and leaves the
        // initializing flag clear.
        if (uploadCallback == null || TextUtils.isEmpty(uploadCallback.appKey)) {
            if (callback != null) {
                runCallback(false, callback, ComponentError.create(10100));
            }
            return;
        }

        // Set before the task is queued so that calls arriving meanwhile are turned away by the
        // check above.
        sSdkInitializing.set(true);
        SdkContextProvider contextProvider = SdkContextProvider.getInstance();
        // A null context leaves any earlier application context in place, yet null is still passed
        // to the calls and the task below.
        if (context != null) {
            contextProvider.applicationContext = context.getApplicationContext();
        }
        CommonConstants.loadDeveloperPrimaryDomain(context);
        AdActivityTracker.init(context);
        // The remaining work runs on the executor under the name "sdk-init", and the callback is
        // handed to that task rather than called here.
        TaskExecutor.execute(new SdkInitTask(context, uploadCallback, callback), "sdk-init");
    }
    public static void setGdprStatus(boolean isConsent) {
        if (isConsent) {
            gdprStatus = 1;
        } else {
            gdprStatus = 2;
        }
    }
    public static int getGdprStatus() {
        return gdprStatus;
    }
    /**
     * Call to override default browser agent.
     *
     * @param agent the {@link BrowserAgent} to use
     */
    @Deprecated
    @SuppressWarnings("deprecation")
    public static void setBrowserAgent(final BrowserAgent agent) {
        sBrowserAgent = agent;

        // Mark as overridden by the client
        sIsBrowserAgentOverriddenByClient = true;
    }


    public static void setDoNotTrackStatus(final boolean isTrue) {
        PrefStorage.put(PrefKeys.notTrackStatus, isTrue);
    }

    /**
     * Informs the SDK about user's GDPR consent, caches it, updates the GDPR
     * status and stores the value.
     *
     * @param isConsentGranted pass true if the user agrees that their data can be
     */
    public static void setGDPRConsent(final boolean isConsentGranted) {
        // Cache, status and stored pref are all updated, so isGDPRConsent, isGDPRConsentSet and
        // getGdprStatus agree afterwards.
        sGdprConsentCache = isConsentGranted;
        setGdprStatus(isConsentGranted);
        PrefStorage.put(PrefKeys.gdprConsent, isConsentGranted);
    }

    public static void safeCallbackOnMainThread(final SDKInitCallback callback,
                                                final boolean success,
                                                final ComponentError error) {
        if (callback == null) {
            return;
        }
        // Off the main thread, a task built from the same three arguments is posted to
        // MAIN_HANDLER; on the main thread the callback runs at once.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            MAIN_HANDLER.post(new xh_2(success, callback, error, 3));
        } else {
            runCallback(success, callback, error);
        }
    }
}
