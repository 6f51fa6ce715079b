/*
 * Drives initialization of one mediation adapter, held weakly, and queues native ad loaders until
 * it finishes. startInit or runInit move initState to 10, call the adapter's initAds and may arm a
 * timeout. The adapter then reports through onInitSuccess, which sets state 2 and hands queued
 * loaders to collectSignals, or through onError, which sets state 1, fails the queued loaders and
 * schedules a retry for codes 0 and 9. Parameters fall back from this object to the matched
 * mediation placement, which also supplies the app id.
 */
package com.velvovik.internal.content;

import android.content.ActivityNotFoundException;

import callback.AdCallback;
import flags.FlagType;
import log.AdLog;
import app.notification.NotificationDelegate;
import app.task.TaskRunnable;
import types.AdapterTypes;

import com.velvovik.internal.content.nativead.BaseAdLoader;
import com.velvovik.internal.main.AdapterRegistry;
import com.velvovik.internal.main.MainAdAdapter;
import com.velvovik.internal.main.PlacementGroup;
import com.velvovik.internal.mediation.AdNetwork;
import com.velvovik.internal.mediation.MediationPlacement;
import com.velvovik.internal.services.ServiceLocator;
import com.velvovik.mediation.core.AdapterInfo;
import com.velvovik.mediation.core.NativeContentHost;
import com.velvovik.sdk.base.AppThreads;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

import kotlin.jvm.internal.markers.KMappedMarker;

public final class MainAdContent extends AdContentBase implements NativeContentHost, Iterable, KMappedMarker {

    /**
     * Holds the adapter in a WeakReference; getAdapter returns null once it is collected.
     */
    public final NotificationDelegate adapterRef;

    /**
     * Type of adapter
     */
    public int adapterType = 33;

    /**
     * ID application if exists for network.
     */
    public String appId = "";

    public ArrayList<BaseAdLoader> pendingNatives;

    /**
     * 1 means idle or failed, 10 initializing, 2 initialized; volatile because init steps run on
     * both the main and background threads.
     */
    public volatile int initState;

    public int flags;

    /**
     * Last initialization error; while set, addNativeLoader fails new loaders with it at once.
     */
    public AdCallback initError;

    public MainAdContent() {
        super("");
        adapterRef = new NotificationDelegate((Object) null);
        initState = 1;
    }

    public final AdapterInfo getAdapter() {
        Reference reference = (WeakReference) adapterRef.reference;
        return (AdapterInfo) (reference != null ? reference.get() : null);
    }

    public final void startInit() {
        AdapterInfo weakAdapter = getAdapter();
        // Loaders queued for a lost adapter are failed so they do not wait forever.
        if (weakAdapter == null) {
            AdCallback error = new AdCallback(0, "Adapter instance is lost");
            ArrayList<BaseAdLoader> natives = pendingNatives;
            if (natives != null) {
                pendingNatives = null;
                for (BaseAdLoader native_ : natives) {
                    native_.onError(error);
                }
            }
        }
        AdapterInfo adapter = getAdapter();
        if (adapter == null) return;
        // startTime is not set here; it is set once runInit begins.
        initState = 10;
        initError = null;
        // Adapters that are not a MainAdAdapter take their app id and mediation placement from the
        // group registered for this placementId.
        if (!(adapter instanceof MainAdAdapter)) {
            String registryTag = AdapterRegistry.tag;
            MainAdAdapter mainAdAdapter = AdapterRegistry.findAdapter(placementId);
            PlacementGroup adapters = mainAdAdapter != null ? mainAdAdapter.manager.group : null;
            resolveAppId(adapters, null);
        }
        // Same thread choice as InitStepRunnable stage 0, with in_ui_init defaulting to 1 for
        // types 4, 10 and 15.
        boolean isUIInit = getInt(adapterType == 4
                || adapterType == 10
                || adapterType == 15 ? 1 : 0, "in_ui_init") == 1;
        if (AppThreads.isMainThread()) {
            if (isUIInit) {
                runInit();
            } else {
                AppThreads.background.post(
                        new InitStepRunnable(this, 2));
            }
        } else {
            if (isUIInit) {
                AppThreads.runOnMain(
                        new InitStepRunnable(this, 2));
            } else {
                runInit();
            }
        }
    }

    public final boolean canInitialize() {
        return ServiceLocator.isInitialized()
                && ServiceLocator.initAttempts < 4;
    }

    public final void onInitSuccess() {
        final AdapterInfo adapter = getAdapter();
        if (adapter == null) return;
        if (AdLog.isLoggable(this, 3)) {
            ServiceLocator.log(3, this,
                    "Successes [" + elapsedTime() + " ms]");
        }
        cancelTimeout();
        initState = 2;
        initError = null;
        // An adapter that reports success but is not initialized is treated as a NOT_READY error.
        if (adapter.isInitialized()) {
            ArrayList<BaseAdLoader> natives = pendingNatives;
            if (natives != null) {
                pendingNatives = null;
                int delayMs = 0;
                // Type 5 waits 500 ms, and type 24 waits 2500 ms when adDelayMode is 1;
                // after_init_ms overrides either, and 0 or less releases loaders at once.
                if (adapterType == 5) {
                    delayMs = 500;
                } else if (adapterType == 24 && ServiceLocator.adDelayMode == 1) {
                    delayMs = 2500;
                }
                delayMs = getInt(delayMs, "after_init_ms");
                if (delayMs > 0) {
                    AppThreads.background.schedule(delayMs, new TaskRunnable(25, natives));
                } else {
                    for (BaseAdLoader content : natives) {
                        content.collectSignals();
                    }
                }
            }
        } else {
            onError(AdCallback.NOT_READY);
        }
    }

    public final String getAppId() {
        if (appId.length() == 0) {
            // Code 10 gets no retry in onError, so a missing id stops initialization until it is
            // started again.
            onError(new AdCallback(10, "App ID not configured"));
            return null;
        }
        return appId;
    }

    public final void runInit() {
        AdapterInfo adapter = getAdapter();
        if (adapter == null) {
            AdCallback exception = new AdCallback(0, "Adapter instance is lost");
            ArrayList<BaseAdLoader> loaders = pendingNatives;
            if (loaders != null) {
                pendingNatives = null;
                for (BaseAdLoader task : loaders) {
                    task.onError(exception);
                }
            }
        }
        adapter = getAdapter();
        if (adapter == null) return;
        initState = 10;
        startTime = System.currentTimeMillis();
        if (AdLog.isLoggable(this, 3)) {
            ServiceLocator.log(3, this,
                    "Begin [" + adapter.getAdapterVersion() + "; "
                            + (AppThreads.isMainThread() ? "UI" : "BG")
                            + "; " + appId + ']');
        }
        try {
            adapter.initAds(this);
            // Still 10 means initAds did not report synchronously, so a timeout is armed, except
            // for a MainAdAdapter or a network whose name contains Core. With the default
            // init_timeout of 8 the delay is 8000 ms, and when it fires run() reports TIMEOUT.
            if (initState == 10
                    && !(adapter instanceof MainAdAdapter)
                    && !getNetworkName().contains("Core")) {
                int timeoutMs = getInt(8, "init_timeout") * 1000;
                // Drops any earlier timeout so only one is queued.
                cancelTimeout();
                AppThreads.background.schedule(timeoutMs, this);
            }
        } catch (ActivityNotFoundException ignored) {
            // Retried through stage 0, run by the activity helper when it accepts the job,
            // otherwise after 1000 ms on the background thread.
            ServiceLocator.log(3, this, "Delayed to wait Activity");
            InitStepRunnable delay = new InitStepRunnable(this, 0);
            if (!ServiceLocator.tryRunOnActivity(delay)) {
                AppThreads.background.schedule(1000, delay);
            }
        } catch (Throwable e) {
            // A missing class means the network SDK is absent, code 10, never retried; any other
            // throwable becomes code 0 and is retried after 60 s.
            AdCallback error = e instanceof NoClassDefFoundError
                    || e instanceof ClassNotFoundException
                    ? new AdCallback(10, "SDK Not Found")
                    : new InitializeExceptionError("Initialize exception", e);
            onError(error);
        }
    }

    @Override
    public final Object getParameter(String key) {
        Object value = super.getParameter(key);
        // Own parameters win; the mediation placement answers only keys missing here.
        return value == null && mediationContent != null
                ? mediationContent.getParameter(key) : value;
    }

    @Override
    public final Iterator iterator() {
        String registryTag = AdapterRegistry.tag;
        MainAdAdapter mainAdAdapter = AdapterRegistry.findAdapter(placementId);
        PlacementGroup adapters = mainAdAdapter != null ? mainAdAdapter.manager.group : null;
        MediationPlacement content = mediationContent;
        AdNetwork network = content != null ? content.network : null;
        // Filters by the matched placement's network id, falling back to adapterType.
        return new AdapterIterator(adapters, network != null
                ? network.id : adapterType);
    }

    /**
     * Returns this only when the caller should start initialization: adapter alive, not
     * initialized, no stored error and state not 10. Otherwise it returns null after the loader
     * has been served, failed or queued.
     */
    public final MainAdContent addNativeLoader(String placementId, BaseAdLoader content) {
        placementId.getClass();
        final AdapterInfo adapter = getAdapter();
        if (adapter == null) {
            if (content != null) content.onError(new AdCallback(0, "Weak adapter lost"));
            return null;
        }
        if (adapter.isInitialized()) {
            if (content != null) content.collectSignals();
            return null;
        }
        AdCallback error = initError;
        if (error != null) {
            if (content != null) content.onError(error);
            return null;
        }
        if (content != null) {
            if (pendingNatives == null) pendingNatives = new ArrayList<>();
            pendingNatives.add(content);
        }
        if (initState == 10)
            return null;
        // The placement id is replaced only on the path that returns this.
        this.placementId = placementId;
        return this;
    }

    public final void resolveAppId(PlacementGroup adapters, MediationPlacement placement) {
        if (mediationContent == null) {
            // Set once: an explicit placement wins, else the first matching placement in the
            // group, which may be null.
            mediationContent = placement != null ? placement : new AdapterIterator(adapters, adapterType).nextAdapter;
        }
        // Resolved once; a non-empty appId is never recomputed.
        if (appId.length() == 0) {
            Object id = null;
            switch (adapterType) {
                case 0:
                    id = adapters != null ? adapters.primaryId : null;
                    break;
                case 1:
                    // Keys are lowercased on lookup, so this mixed-case name matches a lowercase
                    // stored key.
                    id = getParameter("ApplicationID");
                    break;
                case 4:
                    id = getParameter("GameID");
                    break;
                case 5:
                    id = adapters != null ? adapters.secondaryId : null;
                    break;
                case 10:
                    id = getParameter("AccountID");
                    break;
                case 28:
                    id = getParameter("publisherId");
                    break;
            }
            // Falls back to appid, then to empty, which getAppId reports as not configured.
            if (id == null) {
                id = getParameter("appid");
                if (id == null) id = "";
            }
            appId = id.toString();
        }
    }

    public final void addFlag(int flag, boolean force) {
        // 0 stands for no flag value
        if (flag == 0) {
            throw null;
        }
        int mask = FlagType.getMask(flag);
        // Nothing changes when every bit of the mask is already set.
        if ((flags & mask) != mask) {
            if (!force) {
                int type = adapterType;
                // hybrid_flow defaults to 1 for types 0, 1, 3, 10, 11, 14, 15, 19, 24 and 27;
                // while it is 1 an unforced flag is not added.
                if (getInt(type != 0 && type != 1 && type != 3 && type != 19 && type != 24 && type != 27
                        && type != 10 && type != 11 && type != 14 && type != 15 ? 0 : 1, "hybrid_flow") == 1) {
                    return;
                }
            }
            flags = mask | flags;
        }
    }

    @Override
    public final String getLogTag() {
        String tag;
        if (adapterType == 33) {
            tag = "Main";
        } else {
            Object companion = AdNetwork.Companion;
            tag = AdapterTypes.get(adapterType).name.concat("Adapter");
        }
        return tag.concat(initState == 10 ? " > Initialization" : "");
    }

    @Override
    public final void onError(AdCallback error) {
        error.getClass();
        super.onError(error);
        // For type 0 a timeout counts as success.
        if (error == AdCallback.TIMEOUT) {
            if (adapterType == 0) {
                onInitSuccess();
                return;
            }
        }
        // With the adapter gone, state, error and queued loaders are left unchanged.
        if (getAdapter() == null) return;
        initState = 1;
        initError = error;

        ArrayList<BaseAdLoader> loaders = pendingNatives;
        if (loaders != null) {
            pendingNatives = null;
            for (BaseAdLoader content : loaders) {
                content.onError(error);
            }
        }
        int retryDelay;
        // Code 0 retries through stage 1 after 60 s and code 9 after 10 s; other codes are not
        // retried.
        switch (error.code) {
            case 0:
                retryDelay = 60000;
                break;
            case 9:
                retryDelay = 10000;
                break;
            default:
                return;
        }
        AppThreads.background.schedule(retryDelay,
                new InitStepRunnable(this, 1));
    }
}
