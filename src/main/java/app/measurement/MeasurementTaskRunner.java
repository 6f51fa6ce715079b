/*
 * Executes one deferred unit of work per instance, picking the branch with the int type set by the
 * constructor and casting the two Object payloads, first and second, to what that branch expects.
 * The branches deliver a font typeface, settle a constraint-tracking worker's future, query an
 * install referrer binder, run the full start-up of the measurement AppContext, answer session-id
 * and screen requests, store DMA consent, react to service connect and disconnect, queue work on a
 * MeasurementEngine, reply to billing listeners with a default result, and attach a bound service.
 * Each constructor fixes both the type and the payload slots, so a payload in the wrong slot fails
 * with ClassCastException only when run executes. All shared state lives in the objects passed in,
 * and the instance's own fields are final.
 */
package app.measurement;

import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.work.impl.workers.ConstraintTrackingWorker;

import com.google.android.gms.common.api.internal.q0_2;
import com.google.android.gms.internal.ads.is;
import com.google.android.gms.internal.ads.ma_2;
import com.google.android.gms.internal.measurement.d6_2;
import com.google.android.gms.internal.measurement.h4_2;
import com.google.android.gms.internal.measurement.o5_2;
import com.google.android.gms.internal.measurement.q5_2;
import com.google.android.gms.internal.measurement.r5_2;
import com.google.android.gms.internal.measurement.t5_2;
import com.google.android.gms.internal.measurement.zzdb;
import com.google.android.gms.internal.play_billing.o_2;
import com.google.android.gms.internal.play_billing.r_2;
import com.google.android.gms.internal.play_billing.v_2;
import com.google.android.gms.measurement.internal.zzr;
import com.google.common.util.concurrent.ListenableFuture;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import prefs.LongPreference;

import app.dispatch2.MultiTypeDispatcher;

import app.internal.TaggedHolder;

import measurement.Analytics;
import measurement.AppContext;
import measurement.AppIdResolver;
import measurement.AppInfo;
import measurement.ClassDescriptorImpl;
import app.measurement2.CollectionSettings;
import measurement.ConnectionComponent;
import measurement.ConnectionWrapper;
import measurement.ConsentKey;
import measurement.ConsentSettings;
import measurement.ConsentState;
import measurement.ConsentStatus;
import measurement.ConsentUpdateTask;
import measurement.DelayedTask;
import measurement.EventBuilder;
import measurement.EventDispatcher;
import app.measurement2.FlagRegistry;
import measurement.JobComponent;
import app.measurement2.LocaleInit;
import measurement.LogComponent;
import app.measurement2.MainThreadComponent;
import measurement.MeasurementEngine;
import measurement.MeasurementServiceClient;
import measurement.ModuleRef;
import measurement.PrefsListener;
import app.measurement2.RecordEntry;
import measurement.ScreenService;
import measurement.ServiceUpdateTask;
import measurement.TaskSource;

import app.ui.ReceiverDispatcher;

import billing.BillingClientImpl;
import billing.BillingConstants;
import billing.BillingListener;
import billing.BillingResult;
import billing.ProductDetailsListener;
import billing.ProductDetailsResponse;
import billing.PurchasesListener;

import wrappers.FlagUtils;
import wrappers.PackageWrappers;

import compat.ContextRegistrar;

import workresult.RetryResult;

import futures.ResultFuture;

import fontrequest.FontRequestHolder;

import fontcallback.TypefaceCallback;

import consent.ConsentWatcher;

import modules.ModuleDependency;

import binding.BindingTask;
import binding.ServiceBinding;

import logging.LogChannel;

import checks.Checks;

/** Runs one of several small tasks, chosen by {@code type}. */
public final class MeasurementTaskRunner implements Runnable {
    /**
     * Selects the branch in run: each of 0 through 12 has its own case, and any other value falls
     * to the service-binding branch under default.
     */
    public final int type;
    /**
     * First payload; its runtime type must match the cast made by the branch for type, e.g. a
     * FontRequestHolder for 0 or a MeasurementEngine for 9.
     */
    public final Object first;
    /**
     * Second payload, cast the same way; for type 1 it is the ConstraintTrackingWorker, and for 7
     * and 8 it is the ConnectionWrapper.
     */
    public final Object second;

    /**
     * Install-referrer form: always type 2, with the binder in first and the first client argument
     * in second, which is where case 2 reads them.
     */
    public MeasurementTaskRunner(ma_2 referrerClient, t5_2 referrerBinder, ma_2 referrerClient2) {
        this.type = 2;
        this.first = referrerBinder;
        this.second = referrerClient;
    }

    /**
     * General form: the caller supplies the type directly and the payloads in first, second order.
     */
    public MeasurementTaskRunner(Object firstValue, int type, Object secondValue) {
        this.type = type;
        this.first = firstValue;
        this.second = secondValue;
    }

    /**
     * Same as the general form, but the payloads are given second-then-first, so a caller can pass
     * them in that order without swapping.
     */
    public MeasurementTaskRunner(Object secondValue, Object firstValue, boolean unusedFlag, int type) {
        this.type = type;
        this.second = secondValue;
        this.first = firstValue;
    }

    /**
     * Queueing form: always type 9; the engine goes in first and the task to queue goes in second,
     * matching the casts in case 9.
     */
    public MeasurementTaskRunner(TaskSource source, MeasurementEngine engine, Runnable pendingTask) {
        this.type = 9;
        this.first = engine;
        this.second = pendingTask;
    }

    /**
     * Session-id form: always type 4. The dispatcher is null-checked here, so a missing dispatcher
     * fails at construction rather than later inside run.
     */
    public MeasurementTaskRunner(EventDispatcher dispatcher, d6_2 sessionIdCallback) {
        this.type = 4;
        this.first = sessionIdCallback;
        Objects.requireNonNull(dispatcher);
        this.second = dispatcher;
    }

    /**
     * Screen form: always type 6. The client must be non-null, but screenName may be null; case 6
     * turns a null entry into a screen with time 0 and null fields.
     */
    public MeasurementTaskRunner(MeasurementServiceClient client, RecordEntry screenName) {
        this.type = 6;
        this.first = screenName;
        Objects.requireNonNull(client);
        this.second = client;
    }

    @Override
    public final void run() {
        // Every branch ends with a return or a throw, so no case falls through into the next one.
        switch (this.type) {
            case 0: {
                FontRequestHolder fontRequestHolder = (FontRequestHolder) this.first;
                Typeface typeface = (Typeface) this.second;
                // The callback is read from the holder when the task runs, not when it is created,
                // so the callback set at that moment is the one used; a null callback makes the
                // task do nothing.
                TypefaceCallback callback = (TypefaceCallback) fontRequestHolder.callback;
                if (callback != null) {
                    callback.onTypefaceRetrieved(typeface);
                }
                return;
            }
            case 1: {
                ConstraintTrackingWorker worker = (ConstraintTrackingWorker) this.second;
                // Holding the worker's lock keeps the flag read and the future update together, so
                // other code that takes the same lock cannot change worker.i between the two
                // steps.
                synchronized (worker.h) {
                    boolean constraintsUnmet = worker.i;
                    ResultFuture future = worker.j;
                    // When worker.i is set, the future resolves with a RetryResult; otherwise it
                    // is chained to the ListenableFuture in first and completes when that one
                    // does.
                    if (constraintsUnmet) {
                        future.set(new RetryResult());
                    } else {
                        future.setFuture((ListenableFuture) this.first);
                    }
                }
                return;
            }
            case 2: {
                ma_2 referrerClient = (ma_2) this.second;
                // The AppContext is reached through the value of referrerClient.d, and its log
                // component must pass its init checks before any work starts.
                AppContext appContext = (AppContext) ((ModuleDependency) referrerClient.d).value;
                LogComponent logComponent = appContext.logComponent;
                AppContext.requireInit(logComponent);
                logComponent.checkInit();
                Bundle bundle = new Bundle();
                // The request bundle carries the string held in referrerClient.c under the key
                // package_name.
                bundle.putString("package_name", (String) referrerClient.c);
                t5_2 referrerBinder = (t5_2) this.first;
                // Any exception from the binder exchange is caught and logged with its message, so
                // a failure still reaches the final checks below.
                try {
                    // The binder is used through the r5_2 type. The request Parcel comes from g1
                    // and is passed to q5_2.b with the bundle. The reply from f1 is read back as a
                    // Bundle through q5_2.a with Bundle.CREATOR, and then recycled.
                    o5_2 referrerProxy = (r5_2) referrerBinder;
                    Parcel request = referrerProxy.g1();
                    q5_2.b(request, bundle);
                    Parcel reply = referrerProxy.f1(request, 1);
                    Bundle response = (Bundle) q5_2.a(reply, Bundle.CREATOR);
                    reply.recycle();
                    // A null Bundle raises no exception, so it is logged as an error on its own
                    // and the branch continues.
                    if (response == null) {
                        Analytics analytics = appContext.analytics;
                        AppContext.requireInit(analytics);
                        analytics.errorLog.log("Install Referrer Service returned a null response");
                    }
                } catch (Exception e) {
                    Analytics analytics = appContext.analytics;
                    AppContext.requireInit(analytics);
                    analytics.errorLog.logValue(e.getMessage(), "Exception occurred while retrieving the Install Referrer");
                }
                LogComponent logComponent2 = appContext.logComponent;
                AppContext.requireInit(logComponent2);
                logComponent2.checkInit();
                // Both the success path and the failure path reach this throw, so run never
                // returns normally for type 2; the caller sees the IllegalStateException after the
                // referrer call and its logging.
                throw new IllegalStateException("Unexpected call on client side");
            }
            case 3: {
                // Start-up of the measurement AppContext. The locale, app info, connection and
                // service components are created and attached first. Four initialized flags are
                // then tested in nesting order: the event builder's nonce flag, the preference
                // store, the app info and the job component. If any one of them is already set,
                // the branch stops with Can't initialize twice, so this task can complete only
                // once per AppContext.
                AppContext appContext = (AppContext) this.second;
                CollectionSettings collectionSettings = (CollectionSettings) this.first;
                // Stays empty unless the collection settings carry extras with a
                // runtime_google_app_id entry.
                String runtimeAppId = "";
                LogComponent logComponent = appContext.logComponent;
                Analytics analytics = appContext.analytics;
                ClassDescriptorImpl classDescriptorImpl = appContext.classDescriptor;
                EventBuilder eventBuilder = appContext.eventBuilder;
                AppContext.requireInit(logComponent);
                logComponent.checkInit();
                ModuleRef moduleRef = appContext.moduleRef;
                ((AppContext) moduleRef.appContext).getClass();
                LocaleInit localeInit = new LocaleInit(appContext);
                localeInit.setUp();
                appContext.localeInit = localeInit;
                zzdb zzdb = collectionSettings.d;
                // With no zzdb in the settings, the config version is 0; e.g. settings without it
                // give AppInfo a version of 0 and an empty runtime id.
                long configVersion = zzdb == null ? 0L : zzdb.b;
                if (zzdb != null) {
                    BaseBundle extras = zzdb.e;
                    if (extras != null) {
                        runtimeAppId = extras.getString("runtime_google_app_id", "");
                    }
                }
                // collectionTime is taken from the settings' c field and, together with the
                // version and the runtime id, seeds the new AppInfo.
                long collectionTime = collectionSettings.c;
                // AppInfo must be stored on the context before the nested checks below, because
                // they read it back as appContext.appInfo.
                AppInfo appInfo = new AppInfo(appContext, collectionTime, configVersion, runtimeAppId);
                appInfo.initialize();
                appContext.appInfo = appInfo;
                // ConnectionComponent and MeasurementServiceClient are each created, initialised
                // and stored on the context in turn, so later steps such as the GMP App Id reset
                // can reach appContext.serviceClient.
                ConnectionComponent connectionComponent = new ConnectionComponent(appContext);
                connectionComponent.initialize();
                appContext.connectionComponent = connectionComponent;
                MeasurementServiceClient measurementServiceClient = new MeasurementServiceClient(appContext);
                measurementServiceClient.initialize();
                appContext.serviceClient = measurementServiceClient;
                // eventAppContext is the event builder's own context; it is used later to register
                // the broadcast receiver and to look up the Remote Config class.
                boolean nonceInitialized = eventBuilder.nonceInitialized;
                AppContext eventAppContext = (AppContext) eventBuilder.appContext;
                if (!nonceInitialized) {
                    eventBuilder.checkInit();
                    // The nonce comes from SecureRandom. A zero draw is retried once; if the
                    // second draw is also zero, the debug message is logged and that value is
                    // stored as it is.
                    Random random = new SecureRandom();
                    long nextLong = random.nextLong();
                    if (nextLong == 0L) {
                        nextLong = random.nextLong();
                        if (nextLong == 0L) {
                            Analytics nonceAnalytics = ((AppContext) eventBuilder.appContext).analytics;
                            AppContext.requireInit(nonceAnalytics);
                            nonceAnalytics.debugLog.log("Utils falling back to Random for random id");
                        }
                    }
                    // Each component that completes its own set-up increments activeCount; further
                    // down the total is compared with expectedInit to report components that never
                    // finished.
                    eventBuilder.nonce.set(nextLong);
                    eventAppContext.activeCount.incrementAndGet();
                    eventBuilder.nonceInitialized = true;
                    if (!classDescriptorImpl.initialized) {
                        // Preferences are opened from the fixed
                        // com.google.android.gms.measurement.prefs file with mode 0, the private
                        // mode.
                        Context prefsContext = ((AppContext) classDescriptorImpl.appContext).androidContext;
                        SharedPreferences sharedPreferences = prefsContext.getSharedPreferences("com.google.android.gms.measurement.prefs", 0);
                        classDescriptorImpl.prefs = sharedPreferences;
                        // has_been_opened is read before it is written, so hasBeenOpened is false
                        // only on the first start-up that reaches this code; the flag is then
                        // persisted with apply, which writes asynchronously.
                        classDescriptorImpl.hasBeenOpened = sharedPreferences.getBoolean("has_been_opened", false);
                        if (!classDescriptorImpl.hasBeenOpened) {
                            SharedPreferences.Editor edit = classDescriptorImpl.prefs.edit();
                            edit.putBoolean("has_been_opened", true);
                            edit.apply();
                        }
                        // The health monitor flag is clamped at 0 and must then be positive, so a
                        // flag of 0 or below fails checkArgument; e.g. -5 becomes 0 and is
                        // rejected, while 100 passes unchanged.
                        long max = Math.max(0L, ((Long) FlagRegistry.healthMonitorFlag.get(null)).longValue());
                        is healthMonitorState = new is();
                        // The new health state object gets the preference store, the three
                        // health_monitor key names and the clamped value before it is stored as
                        // healthState.
                        healthMonitorState.f = classDescriptorImpl;
                        Checks.checkNotEmpty("health_monitor");
                        Checks.checkArgument(max > 0L);
                        healthMonitorState.c = "health_monitor:start";
                        healthMonitorState.d = "health_monitor:count";
                        healthMonitorState.e = "health_monitor:value";
                        healthMonitorState.b = max;
                        classDescriptorImpl.healthState = healthMonitorState;
                        ((AppContext) classDescriptorImpl.appContext).activeCount.incrementAndGet();
                        classDescriptorImpl.initialized = true;
                        AppInfo appInfo2 = appContext.appInfo;
                        if (!appInfo2.initialized) {
                            // Used as the fallback when neither the override nor the resolver
                            // yields a Google App Id.
                            String emptyAppId = "";
                            AppContext infoContext = (AppContext) appInfo2.appContext;
                            Analytics versionAnalytics = infoContext.analytics;
                            Analytics identityAnalytics = infoContext.analytics;
                            AppContext.requireInit(versionAnalytics);
                            versionAnalytics.detailLog.logValues(appInfo2.sdkVersion, appInfo2.dynamiteVersion, "sdkVersion bundled with app, dynamiteVersion");
                            Context context = infoContext.androidContext;
                            // The package name is the running app's own, and every identity error
                            // log below passes it through Analytics.anonymize.
                            String packageName = context.getPackageName();
                            PackageManager packageManager = context.getPackageManager();
                            String installer;
                            String versionName = "Unknown";
                            String appName = "Unknown";
                            int versionCode;
                            // Without a PackageManager no package data can be looked up, so the
                            // installer becomes unknown and the version code gets the
                            // Integer.MIN_VALUE marker.
                            if (packageManager == null) {
                                AppContext.requireInit(identityAnalytics);
                                identityAnalytics.errorLog.logValue(Analytics.anonymize(packageName), "PackageManager is null, app identity information might be inaccurate. appId");
                                versionCode = Integer.MIN_VALUE;
                                installer = "unknown";
                            } else {
                                // getInstallerPackageName throws IllegalArgumentException for a
                                // package the system does not know; that case is logged and
                                // recorded as unknown.
                                try {
                                    installer = packageManager.getInstallerPackageName(packageName);
                                } catch (IllegalArgumentException e) {
                                    AppContext.requireInit(identityAnalytics);
                                    identityAnalytics.errorLog.logValue(Analytics.anonymize(packageName), "Error retrieving app installer package name. appId");
                                    installer = "unknown";
                                }
                                // Installer normalisation: a null result becomes manual_install,
                                // com.android.vending becomes an empty string, and any other
                                // package name is kept unchanged.
                                if (installer == null) {
                                    installer = "manual_install";
                                } else if ("com.android.vending".equals(installer)) {
                                    installer = "";
                                }
                                try {
                                    // Flags 0 request no extra package data. appName stays Unknown
                                    // when the label is empty, versionName takes whatever the
                                    // PackageInfo holds, and a null PackageInfo leaves versionCode
                                    // at Integer.MIN_VALUE.
                                    PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
                                    if (packageInfo != null) {
                                        CharSequence applicationLabel = packageManager.getApplicationLabel(packageInfo.applicationInfo);
                                        if (!TextUtils.isEmpty(applicationLabel)) {
                                            appName = applicationLabel.toString();
                                        }
                                        versionName = packageInfo.versionName;
                                        versionCode = packageInfo.versionCode;
                                    } else {
                                        versionCode = Integer.MIN_VALUE;
                                    }
                                } catch (PackageManager.NameNotFoundException e) {
                                    AppContext.requireInit(identityAnalytics);
                                    identityAnalytics.errorLog.logValues(Analytics.anonymize(packageName), appName, "Error retrieving package info. appId, appName");
                                    versionCode = Integer.MIN_VALUE;
                                }
                            }
                            // All five identity fields are written in one place after the lookups,
                            // so each holds either a value found above or its default: Unknown,
                            // unknown, manual_install or Integer.MIN_VALUE.
                            appInfo2.packageName = packageName;
                            appInfo2.installer = installer;
                            appInfo2.versionName = versionName;
                            appInfo2.versionCode = versionCode;
                            appInfo2.appName = appName;
                            // installTime is set to 0 here on every run, whatever it held before.
                            appInfo2.installTime = 0L;
                            // requireState only chooses a log message here. 0 means collection is
                            // enabled and later gates the app-id log line, while 1, 3, 4, 6, 7 and
                            // 8 each name their own reason. Any other value logs both a generic
                            // disabled line and an invalid-state warning.
                            int requireState = infoContext.requireState();
                            if (requireState == 0) {
                                AppContext.requireInit(identityAnalytics);
                                identityAnalytics.detailLog.log("App measurement collection enabled");
                            } else if (requireState == 1) {
                                AppContext.requireInit(identityAnalytics);
                                identityAnalytics.verboseLog.log("App measurement deactivated via the manifest");
                            } else if (requireState == 3) {
                                AppContext.requireInit(identityAnalytics);
                                identityAnalytics.verboseLog.log("App measurement disabled by setAnalyticsCollectionEnabled(false)");
                            } else if (requireState == 4) {
                                AppContext.requireInit(identityAnalytics);
                                identityAnalytics.verboseLog.log("App measurement disabled via the manifest");
                            } else if (requireState == 6) {
                                AppContext.requireInit(identityAnalytics);
                                identityAnalytics.infoLog.log("App measurement deactivated via resources. This method is being deprecated. Please refer to https://firebase.google.com/support/guides/disable-analytics");
                            } else if (requireState == 7) {
                                AppContext.requireInit(identityAnalytics);
                                identityAnalytics.verboseLog.log("App measurement disabled via the global data collection setting");
                            } else if (requireState == 8) {
                                AppContext.requireInit(identityAnalytics);
                                identityAnalytics.verboseLog.log("App measurement disabled due to denied storage consent");
                            } else {
                                AppContext.requireInit(identityAnalytics);
                                identityAnalytics.verboseLog.log("App measurement disabled");
                                AppContext.requireInit(identityAnalytics);
                                identityAnalytics.warningLog.log("Invalid scion state in identity");
                            }
                            // googleAppId is cleared first, so a failed lookup below leaves it
                            // empty rather than holding a stale value.
                            appInfo2.googleAppId = "";
                            try {
                                // A non-empty appIdOverride wins; otherwise AppIdResolver is asked
                                // with the context and settings, and an empty result falls back to
                                // the empty id.
                                String resolvedAppId = appInfo2.appIdOverride;
                                if (TextUtils.isEmpty(resolvedAppId)) {
                                    resolvedAppId = AppIdResolver.resolve(context, infoContext.settings);
                                }
                                appInfo2.googleAppId = !TextUtils.isEmpty(resolvedAppId) ? resolvedAppId : emptyAppId;
                                if (requireState == 0) {
                                    AppContext.requireInit(identityAnalytics);
                                    identityAnalytics.detailLog.logValues(appInfo2.packageName, appInfo2.googleAppId, "App measurement enabled for app package, google app id");
                                }
                            } catch (IllegalStateException e) {
                                AppContext.requireInit(identityAnalytics);
                                identityAnalytics.errorLog.logValues(Analytics.anonymize(packageName), e, "Fetching Google App Id failed with exception. appId");
                            }
                            // safelistedEvents stays null unless a whole list is read and every
                            // name in it passes validation.
                            appInfo2.safelistedEvents = null;
                            ModuleRef metadataRef = infoContext.moduleRef;
                            AppContext metadataContext = (AppContext) metadataRef.appContext;
                            Checks.checkNotEmpty("analytics.safelisted_events");
                            // The manifest metadata entry analytics.safelisted_events holds the
                            // integer id of a string-array resource, not the list itself; a
                            // missing bundle or a missing key leaves that id null.
                            BaseBundle metadata = metadataRef.getMetadataBundle();
                            Integer metadataId;
                            if (metadata == null) {
                                Analytics metadataAnalytics = metadataContext.analytics;
                                AppContext.requireInit(metadataAnalytics);
                                metadataAnalytics.errorLog.log("Failed to load metadata: Metadata bundle is null");
                                metadataId = null;
                            } else if (metadata.containsKey("analytics.safelisted_events")) {
                                metadataId = metadata.getInt("analytics.safelisted_events");
                            } else {
                                metadataId = null;
                            }
                            List<String> eventList = null;
                            if (metadataId != null) {
                                try {
                                    // The resource id is resolved through the app's Resources; a
                                    // missing resource is logged and leaves eventList null.
                                    String[] stringArray = metadataContext.androidContext.getResources().getStringArray(metadataId.intValue());
                                    if (stringArray != null) {
                                        eventList = Arrays.asList(stringArray);
                                    }
                                } catch (Resources.NotFoundException e) {
                                    Analytics metadataAnalytics = metadataContext.analytics;
                                    AppContext.requireInit(metadataAnalytics);
                                    metadataAnalytics.errorLog.logValue(e, "Failed to load string array from metadata: resource not found");
                                }
                            }
                            if (eventList != null) {
                                // An empty array is logged and ignored, leaving safelistedEvents
                                // null.
                                if (eventList.isEmpty()) {
                                    AppContext.requireInit(identityAnalytics);
                                    identityAnalytics.infoLog.log("Safelisted event list is empty. Ignoring");
                                } else {
                                    // The loop stops at the first name that fails isValidName, so
                                    // one bad entry rejects the whole list; e.g. with three names
                                    // where the second is invalid, the third is never checked and
                                    // nothing is stored.
                                    boolean allValid = true;
                                    Iterator<String> it = eventList.iterator();
                                    while (it.hasNext()) {
                                        String next = it.next();
                                        EventBuilder validator = infoContext.eventBuilder;
                                        AppContext.requireNotNull(validator);
                                        if (!validator.isValidName("safelisted event", next)) {
                                            allValid = false;
                                            break;
                                        }
                                    }
                                    if (allValid) {
                                        appInfo2.safelistedEvents = eventList;
                                    }
                                }
                            }
                            // consentFlag is 1 only when a PackageManager exists and
                            // FlagUtils.isEnabledFor reports true for the context; otherwise it is
                            // 0.
                            if (packageManager != null) {
                                appInfo2.consentFlag = FlagUtils.isEnabledFor(context) ? 1 : 0;
                            } else {
                                appInfo2.consentFlag = 0;
                            }
                            ((AppContext) appInfo2.appContext).activeCount.incrementAndGet();
                            appInfo2.initialized = true;
                            JobComponent jobComponent = new JobComponent(appContext);
                            jobComponent.initialize();
                            appContext.jobComponent = jobComponent;
                            if (!jobComponent.initialized) {
                                // The scheduler is fetched under the jobscheduler system service
                                // name. This is the last of the four initialized checks; past it
                                // the branch completes the start-up of the whole context.
                                jobComponent.scheduler = (JobScheduler) ((AppContext) jobComponent.appContext).androidContext.getSystemService("jobscheduler");
                                ((AppContext) jobComponent.appContext).activeCount.incrementAndGet();
                                jobComponent.initialized = true;
                                AppContext.requireInit(analytics);
                                // The four log channels are captured once and reused for the
                                // remaining start-up messages.
                                LogChannel traceLog = analytics.traceLog;
                                LogChannel verboseLog = analytics.verboseLog;
                                LogChannel detailLog = analytics.detailLog;
                                LogChannel errorLog = analytics.errorLog;
                                moduleRef.ensureLoaded();
                                verboseLog.logValue(161000L, "App measurement initialized, version");
                                AppContext.requireInit(analytics);
                                verboseLog.log("To enable debug logging run: adb shell setprop log.tag.FA VERBOSE");
                                String appInstanceId = appInfo.getAppInstanceId();
                                // isDebugMode is given the app instance id and the module's appId;
                                // depending on its answer, the log tells how to switch debug event
                                // logging off, or prints the adb command to switch it on with the
                                // current instance id appended.
                                if (eventBuilder.isDebugMode(appInstanceId, moduleRef.appId)) {
                                    AppContext.requireInit(analytics);
                                    verboseLog.log("Faster debug mode event logging enabled. To disable, run:\n  adb shell setprop debug.firebase.analytics.app .none.");
                                } else {
                                    AppContext.requireInit(analytics);
                                    verboseLog.log("To enable faster debug mode event logging run:\n  adb shell setprop debug.firebase.analytics.app ".concat(String.valueOf(appInstanceId)));
                                }
                                AppContext.requireInit(analytics);
                                traceLog.log("Debug-level message logging enabled");
                                int expectedInit = appContext.expectedInit;
                                AtomicInteger activeCount = appContext.activeCount;
                                // A mismatch between expectedInit and activeCount means some
                                // component never reached its increment. It is only logged, and
                                // start-up goes on; e.g. expectedInit 9 with activeCount 8 logs
                                // both numbers and continues.
                                if (expectedInit != activeCount.get()) {
                                    AppContext.requireInit(analytics);
                                    errorLog.logValues(appContext.expectedInit, activeCount.get(), "Not all components initialized");
                                }
                                // From here the context counts as initialised, even if the
                                // component count check above failed.
                                appContext.initialized = true;
                                long firstOpenTime = appContext.firstOpenTime;
                                ConsentKey consentKey = ConsentKey.ANALYTICS_STORAGE;
                                EventDispatcher eventDispatcher = appContext.eventDispatcher;
                                LogComponent logComponent2 = appContext.logComponent;
                                AppContext.requireInit(logComponent2);
                                logComponent2.checkInit();
                                AppContext.requireReady(appContext.jobComponent);
                                // A policy of 2 from the job component both forces receiver
                                // registration and asks for a scheduled job. When the ga flag is
                                // on, a retry count of exactly 1 also forces registration, but
                                // schedules no job.
                                int policy = appContext.jobComponent.getPolicy();
                                h4_2.a();
                                // The ga flag is read twice in this branch, here for receiver
                                // registration and again near the end for the trigger fetch, with
                                // h4_2.a called before each read.
                                boolean isFlagEnabled = moduleRef.isFlagEnabled(null, FlagRegistry.gaFlag);
                                boolean jobPolicy = policy == 2;
                                boolean registerReceiver = jobPolicy;
                                if (isFlagEnabled) {
                                    eventBuilder.checkInit();
                                    if (eventBuilder.getRetryCount() == 1L) {
                                        registerReceiver = true;
                                    }
                                }
                                if (registerReceiver) {
                                    eventBuilder.checkInit();
                                    // The receiver listens for the TRIGGERS_AVAILABLE and
                                    // BATCHES_AVAILABLE measurement actions and is registered
                                    // through ContextRegistrar on the event builder's context.
                                    IntentFilter intentFilter = new IntentFilter();
                                    intentFilter.addAction("com.google.android.gms.measurement.TRIGGERS_AVAILABLE");
                                    intentFilter.addAction("com.google.android.gms.measurement.BATCHES_AVAILABLE");
                                    ReceiverDispatcher receiverDispatcher = new ReceiverDispatcher(eventAppContext);
                                    ContextRegistrar.registerReceiver(eventAppContext.androidContext, receiverDispatcher, intentFilter, null);
                                    Analytics receiverAnalytics = eventAppContext.analytics;
                                    AppContext.requireInit(receiverAnalytics);
                                    receiverAnalytics.traceLog.log("Registered app receiver");
                                    if (jobPolicy) {
                                        AppContext.requireReady(appContext.jobComponent);
                                        // The value passed to scheduleJob comes from
                                        // triggerDelayFlag, read with a null argument.
                                        appContext.jobComponent.scheduleJob((Long) FlagRegistry.triggerDelayFlag.get(null));
                                    }
                                }
                                q0_2 featureRollouts = classDescriptorImpl.featureRollouts;
                                // storedConsent is read before any defaults are applied, so its
                                // stateCode reflects what the preferences hold at this point.
                                ConsentState storedConsent = classDescriptorImpl.getConsent();
                                int stateCode = storedConsent.stateCode;
                                // Manifest consent defaults for ad and analytics storage are read
                                // with false as the second argument; any result other than
                                // UNINITIALIZED counts as a default given in the manifest.
                                ConsentStatus consentDefault = moduleRef.getConsentDefault("google_analytics_default_allow_ad_storage", false);
                                ConsentStatus consentDefault2 = moduleRef.getConsentDefault("google_analytics_default_allow_analytics_storage", false);
                                ConsentStatus uninitialized = ConsentStatus.UNINITIALIZED;
                                ConsentState consentState;
                                // Manifest defaults carry source precedence -10 and are used only
                                // if hasPrecedence lets -10 win over the stored consent_source,
                                // which reads as 100 when absent. Otherwise, a non-empty app id
                                // together with a stored state code of 0, 10, 30 or 40 sends a
                                // plain ConsentState(-10) with false, and the stored state is
                                // kept.
                                if ((consentDefault != uninitialized || consentDefault2 != uninitialized) && ConsentState.hasPrecedence(-10, classDescriptorImpl.getPrefs().getInt("consent_source", 100))) {
                                    EnumMap enumMap = new EnumMap<>(ConsentKey.class);
                                    enumMap.put(ConsentKey.AD_STORAGE, consentDefault);
                                    enumMap.put(consentKey, consentDefault2);
                                    consentState = new ConsentState(enumMap, -10);
                                } else {
                                    if (!TextUtils.isEmpty(appContext.getSettings().getAppId()) && (stateCode == 0 || stateCode == 30 || stateCode == 10 || stateCode == 40)) {
                                        AppContext.requireAvailable(eventDispatcher);
                                        eventDispatcher.setConsent(new ConsentState(-10), false);
                                    }
                                    consentState = null;
                                }
                                // Whichever state was chosen, the one built from the manifest or
                                // the stored one, is passed to applyConsent exactly once below.
                                if (consentState != null) {
                                    AppContext.requireAvailable(eventDispatcher);
                                    eventDispatcher.setConsent(consentState, true);
                                } else {
                                    consentState = storedConsent;
                                }
                                AppContext.requireAvailable(eventDispatcher);
                                AppContext dispatcherContext = (AppContext) eventDispatcher.appContext;
                                eventDispatcher.applyConsent(consentState);
                                classDescriptorImpl.checkInit();
                                // The DMA precedence comes from the stored dma_consent_settings
                                // string; parse receives null when the key is missing.
                                int dmaPrecedence = ConsentSettings.parse(classDescriptorImpl.getPrefs().getString("dma_consent_settings", null)).precedence;
                                // The ad personalization default is only logged here; it is not
                                // applied.
                                ConsentStatus consentDefault3 = moduleRef.getConsentDefault("google_analytics_default_allow_ad_personalization_signals", true);
                                if (consentDefault3 != uninitialized) {
                                    AppContext.requireInit(analytics);
                                    detailLog.logValue(consentDefault3, "Default ad personalization consent from Manifest");
                                }
                                ConsentStatus consentDefault4 = moduleRef.getConsentDefault("google_analytics_default_allow_ad_user_data", true);
                                // An ad user data default is applied with precedence -10 when
                                // hasPrecedence lets it beat the stored DMA precedence. Otherwise,
                                // with a non-empty app id and a stored precedence of 0 or 30, a
                                // ConsentSettings holding only the -10 precedence is sent.
                                if (consentDefault4 != uninitialized && ConsentState.hasPrecedence(-10, dmaPrecedence)) {
                                    AppContext.requireAvailable(eventDispatcher);
                                    EnumMap enumMap2 = new EnumMap<>(ConsentKey.class);
                                    enumMap2.put(ConsentKey.AD_USER_DATA, consentDefault4);
                                    eventDispatcher.setAdUserData(new ConsentSettings(enumMap2, -10, null, null), true);
                                } else if (!TextUtils.isEmpty(appContext.getSettings().getAppId()) && (dmaPrecedence == 0 || dmaPrecedence == 30)) {
                                    AppContext.requireAvailable(eventDispatcher);
                                    eventDispatcher.setAdUserData(new ConsentSettings((Boolean) null, -10, (Boolean) null, (String) null), true);
                                }
                                Boolean optionalBoolean = moduleRef.getOptionalBoolean("google_analytics_tcf_data_enabled");
                                // TCF handling is on unless google_analytics_tcf_data_enabled is
                                // explicitly false; a missing value counts as enabled.
                                if (optionalBoolean == null || optionalBoolean.booleanValue()) {
                                    AppContext.requireInit(analytics);
                                    traceLog.log("TCF client enabled.");
                                    AppContext.requireAvailable(eventDispatcher);
                                    eventDispatcher.checkInit();
                                    Analytics tcfAnalytics = dispatcherContext.analytics;
                                    AppContext.requireInit(tcfAnalytics);
                                    tcfAnalytics.traceLog.log("Register tcfPrefChangeListener.");
                                    // The delayed task and the preference listener are created
                                    // only once per dispatcher, so later registrations reuse the
                                    // same listener object.
                                    if (eventDispatcher.prefsListener == null) {
                                        eventDispatcher.prefsTask = new DelayedTask(eventDispatcher, dispatcherContext, 2);
                                        eventDispatcher.prefsListener = new PrefsListener(eventDispatcher);
                                    }
                                    ClassDescriptorImpl dispatcherPrefs = dispatcherContext.classDescriptor;
                                    AppContext.requireNotNull(dispatcherPrefs);
                                    dispatcherPrefs.getDefaultPrefs().registerOnSharedPreferenceChangeListener(eventDispatcher.prefsListener);
                                    AppContext.requireAvailable(eventDispatcher);
                                    eventDispatcher.registerListeners();
                                }
                                LongPreference longPreference = classDescriptorImpl.firstOpen;
                                // The first open time is persisted only while the stored value is
                                // 0, so later start-ups keep the first one; only the GMP App Id
                                // change path below overwrites it.
                                if (longPreference.get() == 0L) {
                                    AppContext.requireInit(analytics);
                                    detailLog.logValue(firstOpenTime, "Persisting first open");
                                    longPreference.set(firstOpenTime);
                                }
                                AppContext.requireAvailable(eventDispatcher);
                                ConsentWatcher consentWatcher = eventDispatcher.consentWatcher;
                                // When the consent watcher is both ready and active, consentPref.t
                                // is called with null on its context's preference store.
                                if (consentWatcher.isReady() && consentWatcher.isActive()) {
                                    ClassDescriptorImpl watcherPrefs = ((AppContext) consentWatcher.appContext).classDescriptor;
                                    AppContext.requireNotNull(watcherPrefs);
                                    watcherPrefs.consentPref.t(null);
                                }
                                // isDisabled picks between two paths. One only checks permissions
                                // and manifest components and logs the result. The other
                                // reconciles the stored ids and starts collection.
                                if (!appContext.isDisabled()) {
                                    if (appContext.isEnabled()) {
                                        if (!eventBuilder.hasPermission("android.permission.INTERNET")) {
                                            AppContext.requireInit(analytics);
                                            errorLog.log("App is missing INTERNET permission");
                                        }
                                        if (!eventBuilder.hasPermission("android.permission.ACCESS_NETWORK_STATE")) {
                                            AppContext.requireInit(analytics);
                                            errorLog.log("App is missing ACCESS_NETWORK_STATE permission");
                                        }
                                        Context appAndroidContext = appContext.androidContext;
                                        // Receiver and service registration are checked only
                                        // outside instant apps, and only when the module does not
                                        // skip manifest checks.
                                        if (!PackageWrappers.of(appAndroidContext).isInstantApp() && !moduleRef.skipsManifestChecks()) {
                                            if (!EventBuilder.isReceiverEnabled(appAndroidContext)) {
                                                AppContext.requireInit(analytics);
                                                errorLog.log("AppMeasurementReceiver not registered/enabled");
                                            }
                                            if (!EventBuilder.isServiceEnabled(appAndroidContext)) {
                                                AppContext.requireInit(analytics);
                                                errorLog.log("AppMeasurementService not registered/enabled");
                                            }
                                        }
                                        AppContext.requireInit(analytics);
                                        errorLog.log("Uploading is not possible. App measurement disabled");
                                    }
                                } else {
                                    // gmp_app_id holds the app id stored by an earlier start-up.
                                    // When both ids are non-empty and differ, the preferences are
                                    // cleared except for measurement_enabled, the service client
                                    // is reset and its session refreshed, first open is reset to
                                    // this start's time, and featureRollouts.t is called with
                                    // null. The current id is then stored.
                                    if (!TextUtils.isEmpty(appContext.getSettings().getAppId())) {
                                        String appId = appContext.getSettings().getAppId();
                                        classDescriptorImpl.checkInit();
                                        String string = classDescriptorImpl.getPrefs().getString("gmp_app_id", null);
                                        if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(string)) {
                                            Checks.checkNotNull(appId);
                                            if (!appId.equals(string)) {
                                                AppContext.requireInit(analytics);
                                                verboseLog.log("Rechecking which service to use due to a GMP App Id change");
                                                classDescriptorImpl.checkInit();
                                                classDescriptorImpl.checkInit();
                                                Boolean measurementEnabled;
                                                // measurement_enabled is read before the clear and
                                                // written back after it, which keeps its three
                                                // states intact: true, false, or absent when it was
                                                // never set.
                                                if (classDescriptorImpl.getPrefs().contains("measurement_enabled")) {
                                                    measurementEnabled = classDescriptorImpl.getPrefs().getBoolean("measurement_enabled", true);
                                                } else {
                                                    measurementEnabled = null;
                                                }
                                                SharedPreferences.Editor edit2 = classDescriptorImpl.getPrefs().edit();
                                                edit2.clear();
                                                edit2.apply();
                                                if (measurementEnabled != null) {
                                                    classDescriptorImpl.checkInit();
                                                    SharedPreferences.Editor edit3 = classDescriptorImpl.getPrefs().edit();
                                                    edit3.putBoolean("measurement_enabled", measurementEnabled.booleanValue());
                                                    edit3.apply();
                                                }
                                                appContext.getMainThread().initHandler();
                                                appContext.serviceClient.resetState();
                                                appContext.serviceClient.refreshSession();
                                                longPreference.set(firstOpenTime);
                                                featureRollouts.t(null);
                                            }
                                        }
                                        String appId2 = appContext.getSettings().getAppId();
                                        classDescriptorImpl.checkInit();
                                        SharedPreferences.Editor edit4 = classDescriptorImpl.getPrefs().edit();
                                        edit4.putString("gmp_app_id", appId2);
                                        edit4.apply();
                                    }
                                    // Without analytics storage consent, featureRollouts.t is
                                    // called with null before its value is handed to the
                                    // dispatcher.
                                    if (!classDescriptorImpl.getConsent().isGranted(consentKey)) {
                                        featureRollouts.t(null);
                                    }
                                    AppContext.requireAvailable(eventDispatcher);
                                    // The value from featureRollouts.s, possibly just cleared
                                    // above, becomes the dispatcher's appInstanceId.
                                    String rolloutsState = featureRollouts.s();
                                    eventDispatcher.appInstanceId.set(rolloutsState);
                                    // Loading FirebaseRemoteConfig through the class loader only
                                    // tests whether that class is present; when it is absent, a
                                    // non-empty staleRollouts value is logged and then cleared
                                    // with t(null).
                                    try {
                                        eventAppContext.androidContext.getClassLoader().loadClass("com.google.firebase.remoteconfig.FirebaseRemoteConfig");
                                    } catch (ClassNotFoundException e) {
                                        q0_2 staleRollouts = classDescriptorImpl.staleRollouts;
                                        if (!TextUtils.isEmpty(staleRollouts.s())) {
                                            AppContext.requireInit(analytics);
                                            analytics.debugLog.log("Remote config removed with active feature rollouts");
                                            staleRollouts.t(null);
                                        }
                                    }
                                    // The rest of this path runs only when the settings hold a
                                    // non-empty app id.
                                    if (!TextUtils.isEmpty(appContext.getSettings().getAppId())) {
                                        boolean isEnabled = appContext.isEnabled();
                                        SharedPreferences sharedPreferences2 = classDescriptorImpl.prefs;
                                        // A preference store that has not been opened yet counts
                                        // as lacking deferred_analytics_collection.
                                        if ((sharedPreferences2 == null ? true : !sharedPreferences2.contains("deferred_analytics_collection"))
                                                && !moduleRef.isAnalyticsDeferred()) {
                                            classDescriptorImpl.setMeasurementEnabled(!isEnabled);
                                        }
                                        // Triggers start only when isEnabled returned true.
                                        if (isEnabled) {
                                            AppContext.requireAvailable(eventDispatcher);
                                            eventDispatcher.startTriggers();
                                        }
                                        // The main-thread callback is cancelled before the service
                                        // client receives a fresh AtomicReference and the stored
                                        // session id.
                                        MainThreadComponent mainThreadComponent = appContext.mainThread;
                                        AppContext.requireAvailable(mainThreadComponent);
                                        mainThreadComponent.callback.cancel();
                                        appContext.getServiceClient().initHandler(new AtomicReference<>());
                                        appContext.getServiceClient().setScreenState(classDescriptorImpl.sessionId.get());
                                    }
                                }
                                h4_2.a();
                                if (moduleRef.isFlagEnabled(null, FlagRegistry.gaFlag)) {
                                    eventBuilder.checkInit();
                                    if (eventBuilder.getRetryCount() == 1L) {
                                        // The trigger fetch waits until the flag times 1000 ms
                                        // plus up to 5000 ms of jitter after boot, measured by
                                        // elapsedRealtime, with a floor of 500 ms. E.g. a flag of
                                        // 30, jitter 1200 and 20000 ms since boot give 30000 +
                                        // 1200 - 20000 = 11200 ms; at 60000 ms since boot the
                                        // result is negative and becomes 500.
                                        long triggerDelaySeconds = ((Integer) FlagRegistry.triggerFlag.get(null)).intValue();
                                        int jitter = new Random().nextInt(5000);
                                        appContext.clock.getClass();
                                        long delay = Math.max(500L, triggerDelaySeconds * 1000L + jitter - SystemClock.elapsedRealtime());
                                        // Only delays above the 500 ms floor are logged.
                                        if (delay > 500L) {
                                            AppContext.requireInit(analytics);
                                            detailLog.logValue(delay, "Waiting to fetch trigger URIs until some time after boot. Delay in millis");
                                        }
                                        AppContext.requireAvailable(eventDispatcher);
                                        eventDispatcher.checkInit();
                                        // The trigger task is created once per dispatcher and
                                        // reused for every later schedule call.
                                        if (eventDispatcher.triggerTask == null) {
                                            eventDispatcher.triggerTask = new DelayedTask(eventDispatcher, dispatcherContext, 0);
                                        }
                                        eventDispatcher.triggerTask.schedule(delay);
                                    }
                                }
                                // initSignal is set only on this success path; each Can't
                                // initialize twice exit below leaves it untouched.
                                classDescriptorImpl.initSignal.set(true);
                                return;
                            }
                            // Reached when the job component was already initialized.
                            MultiTypeDispatcher.fail("Can't initialize twice");
                            return;
                        }
                        // Reached when the app info was already initialized.
                        MultiTypeDispatcher.fail("Can't initialize twice");
                        return;
                    }
                    // Reached when the preference store was already initialized.
                    MultiTypeDispatcher.fail("Can't initialize twice");
                    return;
                }
                // Reached when the event builder's nonce was already initialized.
                MultiTypeDispatcher.fail("Can't initialize twice");
                return;
            }
            case 4: {
                // Session lookup: a stored session id is returned only with analytics storage
                // consent, only when isSessionExpired is false for the current wall-clock time,
                // and only when the stored value is not 0; every other case yields null.
                d6_2 sessionIdCallback = (d6_2) this.first;
                EventDispatcher eventDispatcher = (EventDispatcher) this.second;
                AppContext appContext = (AppContext) eventDispatcher.appContext;
                AppContext loggingContext = (AppContext) eventDispatcher.appContext;
                MainThreadComponent mainThreadComponent = appContext.mainThread;
                AppContext.requireAvailable(mainThreadComponent);
                AppContext mainContext = (AppContext) mainThreadComponent.appContext;
                ClassDescriptorImpl classDescriptorImpl = mainContext.classDescriptor;
                AppContext.requireNotNull(classDescriptorImpl);
                Long sessionId;
                if (!classDescriptorImpl.getConsent().isGranted(ConsentKey.ANALYTICS_STORAGE)) {
                    Analytics analytics = mainContext.analytics;
                    AppContext.requireInit(analytics);
                    analytics.infoLog.log("Analytics storage consent denied; will not get session id");
                    sessionId = null;
                } else {
                    AppContext.requireNotNull(classDescriptorImpl);
                    LongPreference sessionStore = classDescriptorImpl.sessionStore;
                    mainContext.clock.getClass();
                    if (!classDescriptorImpl.isSessionExpired(System.currentTimeMillis()) && sessionStore.get() != 0L) {
                        sessionId = sessionStore.get();
                    } else {
                        sessionId = null;
                    }
                }
                // A found id goes through the event builder's sendSessionId; a null id is passed
                // straight to sessionIdCallback.V0, and a RemoteException from that call is
                // logged, not thrown.
                if (sessionId != null) {
                    EventBuilder eventBuilder = loggingContext.eventBuilder;
                    AppContext.requireNotNull(eventBuilder);
                    eventBuilder.sendSessionId(sessionIdCallback, sessionId);
                } else {
                    try {
                        sessionIdCallback.V0(null);
                    } catch (RemoteException e) {
                        Analytics analytics = loggingContext.analytics;
                        AppContext.requireInit(analytics);
                        analytics.errorLog.logValue(e, "getSessionId failed with exception");
                    }
                }
                return;
            }
            case 5: {
                // Stores new DMA consent settings when their source precedence beats the stored
                // one, then notifies the measurement service; otherwise the proposal is only
                // logged. The stored settings are parsed from dma_consent_settings, with null when
                // the key is absent.
                EventDispatcher eventDispatcher = (EventDispatcher) this.second;
                AppContext appContext = (AppContext) eventDispatcher.appContext;
                ClassDescriptorImpl classDescriptorImpl = appContext.classDescriptor;
                Analytics analytics = appContext.analytics;
                AppContext.requireNotNull(classDescriptorImpl);
                classDescriptorImpl.checkInit();
                classDescriptorImpl.checkInit();
                ConsentSettings stored = ConsentSettings.parse(classDescriptorImpl.getPrefs().getString("dma_consent_settings", null));
                ConsentSettings proposed = (ConsentSettings) this.first;
                int proposedPrecedence = proposed.precedence;
                // hasPrecedence takes the proposed precedence first and the stored one second, the
                // same argument order as the -10 checks during start-up.
                if (ConsentState.hasPrecedence(proposedPrecedence, stored.precedence)) {
                    SharedPreferences.Editor edit = classDescriptorImpl.getPrefs().edit();
                    edit.putString("dma_consent_settings", proposed.serialized);
                    edit.apply();
                    AppContext.requireInit(analytics);
                    analytics.detailLog.logValue(proposed, "Setting DMA consent(FE)");
                    AppContext serviceContext = (AppContext) eventDispatcher.appContext;
                    // When the service client reports disabled, a ConsentUpdateTask runs on the
                    // service. Otherwise a ServiceUpdateTask carrying a buildRequest(false)
                    // request is sent, but only while the client is bound. Both paths run the init
                    // and connection checks first.
                    if (serviceContext.getServiceClient().isDisabled()) {
                        MeasurementServiceClient serviceClient = serviceContext.getServiceClient();
                        serviceClient.checkInit();
                        serviceClient.checkConnected();
                        serviceClient.executeOnService(new ConsentUpdateTask(serviceClient, 1));
                    } else {
                        MeasurementServiceClient serviceClient = serviceContext.getServiceClient();
                        serviceClient.checkInit();
                        serviceClient.checkConnected();
                        if (serviceClient.isBound()) {
                            zzr request = serviceClient.buildRequest(false);
                            serviceClient.executeOnService(new ServiceUpdateTask(serviceClient, request, 1));
                        }
                    }
                } else {
                    AppContext.requireInit(analytics);
                    analytics.verboseLog.logValue(proposedPrecedence, "Lower precedence consent source ignored, proposed source");
                }
                return;
            }
            case 6: {
                // Sends the current screen to the remote ScreenService. With no service yet,
                // nothing is sent and an error is logged. A null entry is sent as time 0 with a
                // null key and label. notifyUpdate runs only after a send that did not throw.
                MeasurementServiceClient measurementServiceClient = (MeasurementServiceClient) this.second;
                ScreenService screenService = measurementServiceClient.screenService;
                AppContext appContext = (AppContext) measurementServiceClient.appContext;
                if (screenService == null) {
                    Analytics analytics = appContext.analytics;
                    AppContext.requireInit(analytics);
                    analytics.errorLog.log("Failed to send current screen to service");
                } else {
                    try {
                        RecordEntry recordEntry = (RecordEntry) this.first;
                        if (recordEntry == null) {
                            screenService.sendScreen(0L, null, null, appContext.androidContext.getPackageName());
                        } else {
                            screenService.sendScreen(recordEntry.createdAt, recordEntry.key, recordEntry.label, appContext.androidContext.getPackageName());
                        }
                        measurementServiceClient.notifyUpdate();
                    } catch (RemoteException e) {
                        Analytics analytics = ((AppContext) measurementServiceClient.appContext).analytics;
                        AppContext.requireInit(analytics);
                        analytics.errorLog.logValue(e, "Failed to send current screen to the service");
                    }
                }
                return;
            }
            // Forwards a service disconnect, with the ComponentName taken from first, to the
            // wrapper's client.
            case 7:
                ((ConnectionWrapper) this.second).client.onServiceDisconnected((ComponentName) this.first);
                return;
            case 8: {
                ConnectionWrapper connectionWrapper = (ConnectionWrapper) this.second;
                // The wrapper's lock covers clearing connected and installing the service, so
                // these steps do not interleave with other code that holds the same lock.
                synchronized (connectionWrapper) {
                    connectionWrapper.connected = false;
                    MeasurementServiceClient client = connectionWrapper.client;
                    // The service is installed only if the client is not already connected, so an
                    // existing connection is not replaced; checkNotNull rejects a null service
                    // before it is stored.
                    if (!client.isConnected()) {
                        Analytics analytics = ((AppContext) client.appContext).analytics;
                        AppContext.requireInit(analytics);
                        analytics.traceLog.log("Connected to remote service");
                        ScreenService screenService = (ScreenService) this.first;
                        client.checkInit();
                        Checks.checkNotNull(screenService);
                        client.screenService = screenService;
                        client.notifyUpdate();
                        client.cleanup();
                    }
                }
                // Outside the lock, the client's executor is shut down with shutdownNow, which
                // tries to interrupt running tasks and drops queued ones. The field is then
                // nulled, so a later run skips this step.
                MeasurementServiceClient client = ((ConnectionWrapper) this.second).client;
                ExecutorService executorService = client.executor;
                if (executorService != null) {
                    executorService.shutdownNow();
                    client.executor = null;
                }
                return;
            }
            case 9: {
                // ensureInit runs before the log check, and the pending list is created on first
                // use. Each task is appended and flushPending is called right away, so tasks join
                // the list in the order these runners execute.
                MeasurementEngine engine = (MeasurementEngine) this.first;
                engine.ensureInit();
                Runnable runnable = (Runnable) this.second;
                engine.getLogComponent().checkInit();
                if (engine.pendingTasks == null) {
                    engine.pendingTasks = new ArrayList<>();
                }
                engine.pendingTasks.add(runnable);
                engine.flushPending();
                return;
            }
            case 10: {
                // Each billing branch answers its listener with BillingConstants.defaultResult
                // after calling logBillingEvent with 24 and a per-branch second code: 9 here, 3
                // and 7 in the next two cases.
                BillingClientImpl billingClientImpl = (BillingClientImpl) this.first;
                PurchasesListener purchasesListener = (PurchasesListener) this.second;
                BillingResult billingResult = BillingConstants.defaultResult;
                billingClientImpl.logBillingEvent(24, 9, billingResult);
                o_2 listHolder = r_2.c;
                // The purchase list passed to the listener is v_2.f.
                purchasesListener.onQueryPurchasesResponse(billingResult, v_2.f);
                return;
            }
            case 11: {
                BillingClientImpl billingClientImpl = (BillingClientImpl) this.first;
                BillingListener billingListener = (BillingListener) this.second;
                BillingResult billingResult = BillingConstants.defaultResult;
                billingClientImpl.logBillingEvent(24, 3, billingResult);
                billingListener.onBillingResult(billingResult);
                return;
            }
            case 12: {
                BillingClientImpl billingClientImpl = (BillingClientImpl) this.first;
                ProductDetailsListener productDetailsListener = (ProductDetailsListener) this.second;
                BillingResult billingResult = BillingConstants.defaultResult;
                billingClientImpl.logBillingEvent(24, 7, billingResult);
                o_2 listHolder = r_2.c;
                v_2 emptyList = v_2.f;
                // The product details response is built with v_2.f for both of its lists.
                productDetailsListener.onProductDetailsResponse(billingResult, new ProductDetailsResponse(emptyList, emptyList));
                return;
            }
            default: {
                // Any type without its own case attaches a bound service while holding the
                // ServiceBinding's lock. A null binder, or a RemoteException while wrapping it in
                // TaggedHolder, is logged and returns with state and client unchanged.
                IBinder iBinder = (IBinder) this.second;
                ServiceBinding serviceBinding = (ServiceBinding) this.first;
                synchronized (serviceBinding) {
                    if (iBinder == null) {
                        serviceBinding.logError("Null service connection");
                        return;
                    }
                    try {
                        serviceBinding.client = new TaggedHolder(iBinder);
                    } catch (RemoteException e) {
                        serviceBinding.logError(e.getMessage());
                        return;
                    }
                    // state is set to 2 before the BindingTask is queued, and the task goes to the
                    // binding's scheduled executor while the lock is still held.
                    serviceBinding.state = 2;
                    BindingTask bindingTask = new BindingTask(serviceBinding, 1);
                    ((ScheduledExecutorService) serviceBinding.executorHolder.scheduler).execute(bindingTask);
                }
                return;
            }
        }
    }
}
