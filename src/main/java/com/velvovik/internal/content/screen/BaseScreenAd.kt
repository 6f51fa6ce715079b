/*
 * Runs the load-and-show cycle of one full-screen ad for a given ID and format, and acts as the
 * mediation listener for each network it loads. load() records which formats an ID uses in shared
 * preferences, picks a core placement through selectPlacement() and starts a per-format loader.
 * Results come back through onContentResult(), onAdLoaded() or onAdLoadFailed(), which set the
 * loading and loaded flags, keep readyAd and its AdContent, and schedule retries or the loaded
 * callback on the app threads. show() hands off to a task on the main handler, and the impression,
 * show, click, revenue and dismiss callbacks log stats events and post notifications. The
 * companion's activeScreenAd marks the instance currently on screen: while it is set, new content
 * is parked in pendingAd and loadAd() refuses to start, until onAdDismissed() clears it.
 */
package com.velvovik.internal.content.screen

import android.app.Activity
import android.app.Application
import android.content.Context
import android.util.Log
import collections.firstItemOrNull
import collections.itemAtOrNull
import com.velvovik.internal.JsonWriter
import com.velvovik.internal.bidding.BaseBidAd
import com.velvovik.internal.content.AdContent
import com.velvovik.internal.content.AdContentBase
import com.velvovik.internal.content.AdLoadedTask
import com.velvovik.internal.content.InitializeExceptionError
import com.velvovik.internal.content.NetworkFailureTask
import com.velvovik.internal.content.RetryTask
import com.velvovik.internal.content.banner.BannerAdConfig
import com.velvovik.internal.content.nativead.BaseAdLoader
import com.velvovik.internal.main.AdapterRegistry
import com.velvovik.internal.main.MainAdAdapter
import com.velvovik.internal.mediation.InvalidAdapter
import com.velvovik.internal.mediation.MediationPlacement
import com.velvovik.internal.services.AdEventTask
import com.velvovik.internal.services.ServiceLocator
import com.velvovik.mediation.ContextService
import com.velvovik.mediation.api.LogTagged
import com.velvovik.mediation.api.MediationAdListener
import com.velvovik.mediation.core.BannerRequest
import com.velvovik.mediation.core.MediationAd
import com.velvovik.mediation.core.MediationItem
import com.velvovik.mediation.core.MediationRequest
import com.velvovik.mediation.core.TaggedSource
import com.velvovik.sdk.base.AppThreads
import com.velvovik.sdk.base.JobRunnable
import com.telreno.shifts.SplashActivity
import com.google.android.gms.internal.ads.EventNode
import errors.AdCallback
import events.EventHolder
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicLong
import keys.sanitizeKey
import lifecycle.ActivityTracker
import logging.AdLog
import prefs.markUsage
import reporting.ErrorLogger
import requests.AdapterLoader
import settings.AdsSettings
import showing.ShowScreenTask
import ads.task.ActionRunnable
import ads.task.TaskRunner
import text.hasPrefix
import utils.getFlag
import utils.isBannerFormat
import utils.logThrowable
import utils.toIndex
import utils.toLogTag

/**
 * Subclasses supply getDelay(), the time in ms before a load or show may proceed. Values over
 * 60000 postpone loading, and any positive value blocks show().
 */
@Suppress("LeakingThis")
abstract class BaseScreenAd(casId: String, format: Int) :
    MediationAdListener, LogTagged {

    /**
     * The companion holds a single on-screen ad reference and task shared by all instances.
     */
    companion object {
        /**
         * Compared by identity in onContentResult(), loadAd(), onAdImpressed() and onAdShown().
         * onAdDismissed() resets it to null, and releaseAd() only starts its reload while it is
         * null.
         */
        @JvmField
        var activeScreenAd: BaseScreenAd? = null

        /**
         * Cancelled and cleared by both releaseAd() and onAdShown().
         */
        @JvmField
        var activeScreenTask: JobRunnable? = null

        @JvmField
        val sequence = AtomicLong(0L)
    }

    /**
     * Holds the pending job, either a RetryTask on the background handler or an AdLoadedTask on
     * the main handler. Each place that assigns it cancels the previous job first.
     */
    var loadTask: JobRunnable? = null

    /**
     * Counts automatic retries. scheduleReload() stops once it passes 50 and multiplies the delay
     * by it, and onAdLoadFailed() resets it to 0 on error codes 1 and 7.
     */
    var autoReloadCount = 0

    /**
     * True from load() until onAdLoaded() or onAdLoadFailed(). load() ignores calls while this or
     * loaded is set, and onAdExpired() skips the release while it is set.
     */
    var loading = false

    /**
     * Set when a finished ad is delivered and cleared by releaseAd(). scheduleReload() and the
     * delayed branch of loadAd() do nothing while it is true.
     */
    var loaded = false

    /**
     * Content handed over via setAdContent() while loading. onAdLoadFailed() destroys it on every
     * code except 8, and a successful load or releaseAd() drops it.
     */
    var currentContent: TaggedSource? = null

    /**
     * Reason for the current load, written to stats as a letter: 0 M, 1 A, 2 R, 3 I.
     * onAdLoadFailed() sets it to 3 when it moves to the next auction level.
     */
    var loadMode = 0

    /**
     * The loaded ad waiting to be shown. setAd() fills it, and releaseAd() clears it and posts
     * notification 3 for the old ad.
     */
    var readyAd: MediationAd? = null

    /**
     * Per-ad tracking object built by setAd(). Its flags gate the show, impression and click
     * reporting.
     */
    var contentController: AdContent? = null

    /**
     * An ad that arrived while this instance was on screen. The next loadAd() feeds it back
     * through onContentResult() instead of loading again.
     */
    var pendingAd: MediationAd? = null

    var lastImpressionTime: Long = 0

    /**
     * Set by show(). It picks the show_mode value (A or M) and decides which show errors reach the
     * listener in onShowFailed().
     */
    var activityShow: Boolean = false

    var activityClass: Class<*>? = null

    var fallbackActivityClass: Class<*>? = null

    /**
     * Consulted only when adConfig has no listener, in dispatchLoadFailed() and onSplashLoaded().
     */
    var eventHolder: EventHolder? = null

    /**
     * Activity passed to loadAd(). load() uses it once to initialize storage while initialization
     * is pending, then always clears it, so it is not held past the next load.
     */
    var appContext: Context? = null

    /**
     * Request state shared with the loaders: format, ID, chosen placement, target adapter, unit ID
     * and markup. Failure paths null the placement, target and markup so that the next load
     * selects again.
     */
    val adConfig = AdConfig(format, casId)

    /**
     * True until selectPlacement() finds the adapter initialized. While it is true, load() records
     * usage and selects a placement on every call, and startLoad() sends no event.
     */
    var initPending = true

    // Loading mode 5 disables automatic loading
    var autoLoadEnabled: Boolean =
        !adConfig.format.isBannerFormat() && AdsSettings.current.loadingMode != 5

    /**
     * releaseAd() starts a mode-0 load only when this holder's data is non-null.
     */
    val eventSource = EventHolder()

    /**
     * Entry point for content from a network, and the order of checks matters. The on-screen check
     * comes first, so a showing ad is never replaced. Bids go to onAdLoaded() to fetch their
     * content, and only finished ads become readyAd.
     */
    final override fun onContentResult(request: MediationRequest, ad: MediationAd) {
        if (activeScreenAd === this) {
            pendingAd = ad
            if (AdLog.isLogEnabled(this, Log.VERBOSE)) {
                ServiceLocator.log(
                    Log.VERBOSE, this,
                    "${ad.getSourceName()}: Saved as pending content during impression"
                )
            }
            return
        }
        if (ad is MediationItem) {
            onAdLoaded(request, ad)
            return
        }
        // Keeps a paid ad over a back-fill one. For example, with readyAd at CPM 1.5 and a new ad
        // at -1.0, the existing ad is delivered again and the new one is not stored.
        val lastAd = readyAd
        if (lastAd != null && ad.getCostPerMille() < 0.0
            && lastAd.getCostPerMille() > 0.0
        ) {
            if (AdLog.isLogEnabled(this, Log.DEBUG)) {
                ServiceLocator.log(
                    Log.DEBUG, this,
                    "${ad.getSourceName()}: Skip back fill ad as live ad is applied"
                )
            }
            onAdLoaded(request, lastAd)
            return
        }
        // A different ad releases the old one, clearing loaded and readyAd, before setAd()
        // installs the new one. The same reference is only delivered again.
        if (readyAd != ad) {
            releaseAd(false)
            setAd(ad)
        }
        onAdLoaded(request, ad)
    }

    /**
     * Starts one load for the given format. It rejects overlapping calls and an empty ID, and
     * resets the placement when the format changes. It records format usage and selects a
     * placement only while initialization is pending or no placement is set, then starts the
     * loader cached in the adapter for the format's index.
     */
    open fun load(format: Int) {
        val index = format.toIndex()
        if (loading || loaded) {
            ServiceLocator.log(
                Log.DEBUG, this,
                "Loading Ad in progress, please wait for the load response"
            )
            return
        }
        val adConfig = adConfig
        // Reported through onAdLoadFailed() with code 10 before loading is set.
        if (adConfig.casId.isEmpty()) {
            onAdLoadFailed(
                adConfig, AdCallback(
                    10,
                    "The CAS ID cannot be empty. You can use `BuildConfig.APPLICATION_ID` to set CAS ID for your application or `CAS.TEST_ID` to test integration."
                )
            )
            return
        }
        // Cancels any scheduled retry or loaded callback so that it cannot fire during this load.
        loadTask?.cancel()
        loadTask = null
        loading = true
        // The placement and unit ID belong to the old format. Clearing the placement forces
        // selectPlacement() below.
        if (adConfig.format != format) {
            adConfig.placement = null
            adConfig.unitId = ""
            adConfig.format = format
        }
        if (initPending) appContext?.let { context ->
            ServiceLocator.initStorage(context)
        }
        appContext = null

        val info = ServiceLocator.mediationInfo
        // loading is already true at this point, and onAdLoadFailed() resets it.
        if (info.application == null) {
            onAdLoadFailed(adConfig, AdCallback("Application context not found"))
            return
        }
        val adapter = AdapterRegistry.adapterFor(adConfig.casId)
        val loaders = adapter.loaders
        if (initPending || adConfig.placement == null) {
            // The size and format bits are merged into the stored masks and written only when
            // something new appears. For example, sizeMode 1 (bit 2) with an adaptive size adds
            // bit 8, giving 10. A stored 2 gives 2 and 10 = 2, which differs from 10, so 10 or 2 =
            // 10 is saved, together with format bit 1 (32 is used only for sizeMode 2).
            if (format.isBannerFormat() && adConfig is BannerRequest) {
                // Remember the banner sizes and formats used by this CAS ID
                val sp = ServiceLocator.sharedPreferences()
                try {
                    val id = sanitizeKey(adConfig.casId)
                    val oldSizes = sp.getInt("using_banner_size$id", 0)
                    val oldAds = sp.getInt("using_ad_formats$id", 0)
                    val bannerConfig = adConfig as BannerAdConfig
                    val size = bannerConfig.size
                    var sizes = when (bannerConfig.sizeMode) {
                        0 -> 1
                        1 -> 2
                        2 -> 4
                        3 -> 16
                        else -> 0
                    }
                    if (size.isAdaptive()) {
                        sizes = sizes or 8
                    } else if (size.isSmart()) {
                        sizes = sizes or 0x20
                    }
                    val adFormat = if (bannerConfig.sizeMode == 2) 32 else 1
                    // Any write also removes the adsremotelasttime key for this ID and calls
                    // markUsage() on the same editor before a single apply().
                    if ((oldSizes and sizes) != sizes || (oldAds and adFormat) != adFormat) {
                        val newSizes = sizes or oldSizes
                        val editor = sp.edit()
                            .putInt("using_banner_size$id", newSizes)
                            .putInt("using_ad_formats$id", adFormat or oldAds)
                        editor.remove("adsremotelasttime$id")
                        markUsage(editor, sp, id)
                        editor.apply()
                        ServiceLocator.log(Log.VERBOSE, ServiceLocator, "Update banner usage $newSizes")
                    }
                } catch (e: AssertionError) {
                    // Assertion errors propagate; any other failure is logged and the load
                    // continues.
                    throw e
                } catch (t: Throwable) {
                    logThrowable("Save banner size usage ", t, ServiceLocator, 6)
                }
            } else {
                // Remember the formats used by this CAS ID
                val sp = ServiceLocator.sharedPreferences()
                // The format's flag is or-ed into the stored mask. For example, a stored 3 and a
                // flag of 4 give 3 and 4 = 0, so 7 is written, while a flag already in the mask
                // writes nothing.
                val adFormat = format.getFlag()
                val casId = adConfig.casId
                try {
                    val id = sanitizeKey(casId)
                    val oldFormats = sp.getInt("using_ad_formats$id", 0)
                    if ((oldFormats and adFormat) != adFormat) {
                        val newFormats = adFormat or oldFormats
                        val editor = sp.edit()
                            .putInt("using_ad_formats$id", newFormats)
                        editor.remove("adsremotelasttime$id")
                        markUsage(editor, sp, id)
                        editor.apply()
                        ServiceLocator.log(Log.VERBOSE, ServiceLocator, "Update format usage $newFormats")
                    }
                } catch (e: AssertionError) {
                    throw e
                } catch (t: Throwable) {
                    logThrowable("Save used formats ", t, ServiceLocator, 6)
                }
            }
            selectPlacement(adapter)
        }
        // This is only a warning, and loading continues with whichever placement was chosen.
        if (adapter.initTask == null) {
            ServiceLocator.log(
                Log.WARN, ServiceLocator,
                "Ad load was called before CAS SDK initialization started"
            )
        }

        // One loader per format index is created lazily and kept in the adapter's array, so later
        // loads for the same ID and format reuse it.
        var loader = loaders[index]
        if (loader == null) {
            loader = AdapterLoader(2)
            loaders[index] = loader
        }
        loader.start(this, adapter)
    }

    /**
     * Chooses where the next load goes. Before initialization, or when no core placement exists,
     * it targets the main adapter with the fallback placement and unit ID Main. Otherwise it picks
     * the first core placement whose network has a real adapter and requests a load on that
     * adapter's config.
     */
    open fun selectPlacement(adapter: MainAdAdapter) {
        val initialized = adapter.isInitialized()
        initPending = !initialized
        if (!initialized) {
            ServiceLocator.log(Log.DEBUG, this, "Ads has not been initialized yet")
            adConfig.placement = AdapterRegistry.fallbackPlacement
            adConfig.target = adapter
            adConfig.unitId = "Main"
            return
        }
        // Search core ad network for load ad
        while (true) {
            val mediation = adapter.mediation
            val format = adConfig.format
            val index = format.toIndex()
            // The core list is built once per format index under the mediation lock, from
            // positions with a weight above zero whose network name starts with Core. For example,
            // weights [0, 0.5, 1] over placements [CoreA, CoreB, Other] give [CoreB]. Missing or
            // empty weights cache an empty list, so later calls get null straight away.
            val corePlacement: MediationPlacement? = synchronized(mediation.lock) {
                val cached = mediation.corePlacements[index]
                if (cached != null) {
                    firstItemOrNull(cached)
                } else {
                    val list = ArrayList<MediationPlacement>()
                    mediation.corePlacements[index] = list
                    val weights = mediation.config.weights[index]
                    var first: MediationPlacement? = null
                    if (weights != null && weights.isNotEmpty()) {
                        var position = 0
                        for (weight in weights) {
                            val next = position + 1
                            if (weight > 0.0f) {
                                val placement: MediationPlacement? =
                                    itemAtOrNull(position, mediation.config.placements)
                                if (placement != null && hasPrefix(placement.networkName, "Core", false)) {
                                    list.add(placement)
                                }
                            }
                            position = next
                        }
                        first = firstItemOrNull(list)
                    }
                    first
                }
            }
            // With no core placement, the same fallback as the uninitialized case applies.
            if (corePlacement == null) {
                adConfig.placement = AdapterRegistry.fallbackPlacement
                adConfig.target = adapter
                adConfig.unitId = "Main"
                return
            }

            val coreAdapter = corePlacement.network.getAdapter(true)
            val network = corePlacement.network
            // A missing adapter is reported, the placement is removed from mediation for this
            // format, and the loop looks again. It exits on the first valid adapter or on an empty
            // result.
            if (coreAdapter !== InvalidAdapter.instance) {
                ServiceLocator.log(Log.DEBUG, this, "Select core ${network.name} loader")
                AdapterRegistry.lastPlacement = adConfig.casId
                adConfig.placement = corePlacement
                adConfig.target = coreAdapter
                adConfig.unitId = ""
                coreAdapter.config.requestLoad(adConfig.format, true)
                return
            }
            ServiceLocator.log(
                Log.WARN, this,
                "Ads configuration requires integration of ${network.name} adapter version ${network.version}. Please contact your account manager for support."
            )
            adapter.mediation.removePlacement(adConfig.format, corePlacement)
        }
    }

    /**
     * Called with null by onAdLoaded() and with the error by onAdLoadFailed(); both cases go to
     * adConfig.dispatchLoadResult().
     */
    open fun notifyLoadFailed(adError: AdCallback?) {
        adConfig.dispatchLoadResult(this, adError)
    }

    /**
     * Linear back-off: the delay is the configured seconds times 1000 times the attempt count,
     * with 6 seconds used when no adapter config is found. That gives 6000, 12000 and 18000 ms,
     * and so on, stopping once the count passes 50.
     */
    fun scheduleReload() {
        if (autoReloadCount > 50 || loaded) return
        autoReloadCount++
        val adapter = AdapterRegistry.findAdapter(adConfig.casId)
        val delaySec = adapter?.config?.getInt(6, "reload_delay_sec") ?: 6
        val delayMs = delaySec * 1000 * autoReloadCount

        if (loaded) return
        ServiceLocator.log(Log.DEBUG, this, "Wait of automatic load ad after $delayMs ms")
        loadTask?.cancel()
        // RetryTask holds only a weak reference, so a pending retry does not keep this ad
        // reachable.
        loadTask = AppThreads.backgroundHandler.schedule(
            delayMs,
            RetryTask(WeakReference(this))
        )
    }

    /**
     * There are two paths here. A bid (MediationItem) becomes a content request, and the method
     * returns without finishing the load. Any other ad completes the load and schedules the loaded
     * callback on the main handler after getDelay() ms.
     */
    fun onAdLoaded(request: MediationRequest, ad: MediationAd) {
        loadTask?.cancel()
        if (ad is MediationItem) {
            if (AdLog.isLogEnabled(this, Log.VERBOSE)) {
                ServiceLocator.log(
                    Log.VERBOSE, this,
                    "${ad.getSourceName()}: Loaded bid, init load ad content"
                )
            }
            // The content loader is a copy, taken from the bid's own loader when there is one. It
            // carries the bid's source, unit, price and markup, with this instance as its
            // callback.
            val loader = request as BaseAdLoader
            loader.copyStateFrom(adConfig)
            val contentLoader = if (ad is BaseBidAd) ad.loader.copy() else loader.copy()
            contentLoader.selectAdapter(ad.getSourceId())
            contentLoader.unitId = ad.getUnitId()
            contentLoader.costPerMille = ad.getCostPerMille()
            contentLoader.markup = ad.getMarkup()
            contentLoader.setCallback(this)
            // A throw from the network becomes an InitializeExceptionError. In onAdLoadFailed()
            // this yields event flag 8 if markup is set, else 16, and a retry at the next auction
            // level when the loader has a placement.
            try {
                ad.loadAd(contentLoader, 0.0, 33)
            } catch (t: Throwable) {
                onAdLoadFailed(contentLoader, InitializeExceptionError("Load ad content", t))
            }
            return
        }
        // loaded is set before the delayed callback runs, so load() calls made during the delay
        // are ignored.
        currentContent = null
        loaded = true
        loading = false
        notifyLoadFailed(null)
        val delayMs = getDelay()
        if (delayMs > 0) {
            ServiceLocator.log(Log.DEBUG, this, "Wait of loaded callback after $delayMs ms")
        }
        loadTask = AppThreads.mainHandler.schedule(
            delayMs, AdLoadedTask(WeakReference(this), ad)
        )
    }

    /**
     * Milliseconds before this ad may load or show, read by loadAd(), onAdLoaded() and show().
     */
    abstract fun getDelay(): Int

    /**
     * The public request path, checked in order. It refuses while this ad is on screen (posting
     * code 12), reuses a ready unexpired ad, replays a pending ad, and refuses when the stored
     * mode is 5. It then branches on getDelay(): more than 60000 ms either schedules a retry or
     * reports code 11, and anything else posts the load to the background handler.
     */
    fun loadAd(activity: SplashActivity?, loadType: Int) {
        if (activeScreenAd === this) {
            ServiceLocator.log(
                Log.WARN, this,
                "Ad load requested, but a screen ad is still being displayed. " +
                        "Please wait for the screen ad to be dismissed before loading a new one."
            )
            val message =
                "Ad load requested, but a screen ad is still being displayed"
            val error = AdCallback(12, message)
            AppThreads.postToMain(TaskRunner(this, 10, error))
            return
        }
        val ad = readyAd
        if (ad != null && !ad.isExpired()) {
            ServiceLocator.log(
                Log.DEBUG, this,
                "Ad load requested, but an ad is already ready to be shown."
            )
            onSplashLoaded(ad)
            return
        }
        val pendingContent = pendingAd
        if (pendingContent != null) {
            pendingAd = null
            if (AdLog.isLogEnabled(this, Log.VERBOSE)) {
                ServiceLocator.log(
                    Log.VERBOSE, this,
                    "${pendingContent.getSourceName()}: Restore as pending content"
                )
            }
            onContentResult(adConfig, pendingContent)
            return
        }
        // loadMode still holds the previous request's mode here; it is overwritten only after this
        // check.
        if (loadMode == 5) {
            ServiceLocator.log(
                Log.ERROR, this,
                "Loading a new ad directly from the onAdFailedToLoad() callback is not supported. Please implement controlled retry logic to prevent continuous failed ad requests, especially in cases of poor or limited network connectivity."
            )
            return
        }
        loadMode = loadType
        val untilLoadMs = getDelay()
        when {
            // Loading starts 60000 ms before the delay ends, so a getDelay() of 90000 schedules a
            // retry after 30000 ms.
            untilLoadMs > 60000 && autoLoadEnabled -> {
                val waitingLoadMs = untilLoadMs - 60000

                // Loading ads has been started
                if (loaded) return

                ServiceLocator.log(
                    Log.DEBUG, this,
                    "Wait of automatic load ad after $waitingLoadMs ms"
                )
                loadTask?.cancel()
                loadTask = AppThreads.backgroundHandler.schedule(
                    waitingLoadMs,
                    RetryTask(WeakReference(this))
                )
            }

            // Without autoload the caller gets code 11. The minutes use integer division, so 90000
            // logs 0 minutes.
            untilLoadMs > 60000 -> {
                ServiceLocator.log(
                    Log.DEBUG, this,
                    "Load ad will be available in ${(untilLoadMs - 60000) / 60000} minutes"
                )
                val error = AdCallback(11, null)
                AppThreads.postToMain(TaskRunner(this, 10, error))
            }

            else -> {
                // Kept for load(), which uses it to initialize storage and then clears it.
                if (activity != null) {
                    appContext = activity
                }
                ServiceLocator.log(Log.DEBUG, this, "Load ad instance [Mode $loadType]")
                AppThreads.backgroundHandler.post(LoadAdRunnable(this, 1))
            }
        }
    }

    final override fun setAdContent(source: BaseAdLoader, content: TaggedSource) {
        currentContent = content
    }

    /**
     * Registers this instance as the ad's listener and builds a fresh AdContent with the current
     * loadMode. App-open ads switch to format 6 before the controller is built, so the controller
     * receives that format.
     */
    fun setAd(ad: MediationAd) {
        readyAd = ad
        ad.setListener(this)
        if (this is AppOpenScreenAd) {
            adConfig.format = 6
        }
        contentController = AdContent(ad, adConfig, loadMode)
    }

    /**
     * With a listener, a failure that arrives before the splash is initialized is logged, sent to
     * analytics, and lets the splash proceed. A splash that is already initialized is left alone.
     */
    open fun dispatchLoadFailed(adError: AdCallback) {
        val adConfig = adConfig
        val listener = adConfig.listener
        if (listener != null) {
            val splashActivity = listener.activity as SplashActivity
            if (!splashActivity.isInitialized) {
                ErrorLogger.instance.log("CAS onAdFailedToLoad - $adError")
                splashActivity.analytics.logEventWithParam(
                    "N_CAS_AD_2_FAILED_TO_LOAD", "Error", adError.message
                )
                splashActivity.proceed()
                return
            }
        } else {
            val holder = eventHolder
            if (holder != null) {
                var event = holder.data as EventNode?
                if (event != null && (this is InterstitialScreenAd || this is AppOpenScreenAd)) {
                    // Each registered event fails the cast and is only logged
                    while (event != null) {
                        event = event.next as EventNode?
                        try {
                            throw ClassCastException()
                        } catch (t: Throwable) {
                            Log.e("CAS.AI", "From event", t)
                        }
                    }
                    return
                }
            }
        }
    }

    /**
     * Logs an analytics click event only when both a controller and a listener exist.
     */
    fun dispatchClicked(ad: MediationAd) {
        if (contentController != null) {
            val listener = adConfig.listener
            if (listener != null) {
                val splashActivity = listener.activity as SplashActivity
                splashActivity.analytics.logEvent("N_CAS_AD_CLICKED", null)
            }
        }
    }

    /**
     * Ignores expiry of anything other than readyAd, and does nothing while a load is running.
     * Otherwise it calls releaseAd(true), which skips its own reload, then reloads in mode 1 with
     * autoload or posts AD_EXPIRED without it.
     */
    fun onAdExpired(ad: MediationAd) {
        if (readyAd == ad) {
            if (AdLog.isLogEnabled(this, Log.WARN)) {
                ServiceLocator.log(Log.WARN, this, "${ad.getSourceName()}: Ad Expired")
            }
            if (!loading) {
                releaseAd(true)
                if (autoLoadEnabled) {
                    loadAd(null, 1)
                    return
                }
                AppThreads.postToMain(TaskRunner(this, 10, AdCallback.AD_EXPIRED))
            }
        }
    }

    /**
     * Records the activity for the tracker, fills in the application if missing, and sends show
     * stats event 7 with show_mode. A positive getDelay() fails the show with code 11; otherwise
     * ShowScreenTask runs on the main handler with no delay.
     */
    fun show(activity: Activity, fromSplash: Boolean) {
        val service = ServiceLocator.mediationInfo
        (service.activityTracker as ActivityTracker).activityRef = WeakReference(activity)
        if (service.application == null) {
            val applicationContext = activity.applicationContext
            service.application = applicationContext as? Application
        }
        activityShow = fromSplash
        val adConfig = adConfig
        val stats = AdapterRegistry.statsTask(7, adConfig.casId)
        if (stats != null) {
            stats.setFormat(adConfig.format)
            val writer = stats.writer as JsonWriter
            val mode = if (activityShow) "A" else "M"
            writer.name("show_mode")
            writer.value(mode)
            AppThreads.postToBackground(stats)
        }
        val delay = getDelay()
        if (delay > 0) {
            ServiceLocator.log(Log.DEBUG, this, "Ad will be available in ${delay / 1000} seconds")
            // Routed through onShowFailed(), so when activityShow is true, code 11 is not passed
            // to the listener.
            onShowFailed(null, AdCallback(11, null))
            return
        }
        AppThreads.mainHandler.schedule(0, ShowScreenTask(this, true, 1))
    }

    /**
     * Sends load event 0 with the format (6 for app-open ads) and load_mode, but not while
     * initialization is pending. Modes outside 0 to 3 omit the field, and the event runs on the
     * calling thread.
     */
    fun startLoad(adapter: MainAdAdapter) {
        if (initPending) return
        val adFormat = if (this is AppOpenScreenAd) 6 else adConfig.format
        adapter.mediation.events.create(0)?.let {
            it.setFormat(adFormat)
            val writer = it.writer as JsonWriter
            val mode = when (loadMode) {
                0 -> "M"
                1 -> "A"
                2 -> "R"
                3 -> "I"
                else -> null
            }
            if (mode != null) {
                writer.name("load_mode")
                writer.value(mode)
            }
            it.run()
        }
    }

    /**
     * Called when an ad is ready for the splash flow. With a controller, it logs one of three
     * analytics events, marks the splash initialized and stops its timer. It then shows the
     * splash's interstitial unless the splash is already loaded or the ad is to be hidden.
     */
    fun onSplashLoaded(ad: MediationAd) {
        val progressListener = adConfig.listener
        if (progressListener != null) {
            if (contentController != null) {
                val splashActivity = progressListener.activity as SplashActivity
                if (!splashActivity.isInitialized) {
                    // Event choice: shouldShowAds with a hard paywall logs LOADED_LATE,
                    // shouldShowAds without one logs LOADED_LATE_NO_SHOW, and otherwise LOADED is
                    // logged.
                    if (splashActivity.shouldShowAds) {
                        if (splashActivity.paywallConfig.isHardPaywall()) {
                            splashActivity.analytics.logEvent(
                                "N_CAS_AD_2_LOADED_LATE",
                                SplashActivity.buildTimingParams(splashActivity)
                            )
                        } else {
                            splashActivity.analytics.logEvent(
                                "N_CAS_AD_2_LOADED_LATE_NO_SHOW",
                                SplashActivity.buildTimingParams(splashActivity)
                            )
                        }
                    } else {
                        splashActivity.analytics.logEvent(
                            "N_CAS_AD_2_LOADED",
                            SplashActivity.buildTimingParams(splashActivity)
                        )
                    }
                }

                splashActivity.isInitialized = true
                splashActivity.splashTimer?.cancel()
                // forceHide is true only when shouldShowAds is true and the paywall is not hard.
                // For example, shouldShowAds true with a hard paywall leaves it false, so the
                // interstitial is shown.
                val forceHide = !(!splashActivity.shouldShowAds || splashActivity.paywallConfig.isHardPaywall())
                if (!splashActivity.isLoaded && !forceHide) {
                    val progress = splashActivity.splashProgress
                    if (progress != null) {
                        (progress.screenAd as InterstitialScreenAd).show(splashActivity, false)
                        return
                    }
                }
            }
        } else {
            val holder = eventHolder
            if (holder != null && (this is InterstitialScreenAd || this is AppOpenScreenAd)) {
                // Each registered event fails the cast and is only logged
                var event = holder.data as EventNode?
                while (event != null) {
                    event = event.next as EventNode?
                    try {
                        throw ClassCastException()
                    } catch (t: Throwable) {
                        Log.e("CAS.AI", "From event", t)
                    }
                }
                return
            }
        }
    }

    /**
     * Logs the error, reports it to the listener unless filtered, and sends show-failure stats
     * event 8 with the error code and show_mode.
     */
    fun onShowFailed(ad: MediationAd?, adError: AdCallback) {
        val adErrorCode = adError.code
        val message = "Show Failed: $adError"
        if (ad != null) {
            if (AdLog.isLogEnabled(this, Log.ERROR)) {
                ServiceLocator.log(Log.ERROR, this, "${ad.getSourceName()}: $message")
            }
        } else {
            ServiceLocator.log(Log.ERROR, this, message)
        }

        val adConfig = adConfig
        // Errors of a show started by the activity are not reported to the listener
        if (!activityShow || adErrorCode != 1
            && adErrorCode != 11
            && adErrorCode != 12
            && adErrorCode != 13
        ) {
            // Reached when activityShow is false or the code is outside {1, 11, 12, 13}, because
            // && binds tighter than ||. For example, activityShow true with code 11 is skipped,
            // while code 5 is reported.
            try {
                adConfig.listener?.onAdFailedToShow(adConfig.format, adError)
            } catch (e: AssertionError) {
                throw e
            } catch (t: Throwable) {
                ServiceLocator.log(
                    Log.ERROR, this,
                    "On Ad Failed To Show " + Log.getStackTraceString(t)
                )
            }
        }

        val stats = AdapterRegistry.statsTask(8, adConfig.casId)
        if (stats != null) {
            val writer = stats.writer as JsonWriter
            writer.name("error_code")
            writer.value(adErrorCode)
            val mode = if (activityShow) "A" else "M"
            writer.name("show_mode")
            writer.value(mode)
            val controller = contentController
            // The stats carry the full ad content only when a specific ad failed; otherwise they
            // carry just the format.
            if (ad != null && controller != null) {
                stats.attachContent(controller, null)
            } else {
                stats.setFormat(adConfig.format)
            }
            AppThreads.postToBackground(stats)
        }
    }

    /**
     * Resets the load state and clears readyAd, posting notification 3 for the released ad on the
     * main thread. With releaseTask false and no ad on screen, it also starts a mode-0 load when
     * eventSource has data; onAdExpired() passes true to avoid that load.
     */
    open fun releaseAd(releaseTask: Boolean) {
        activeScreenTask?.cancel()
        activeScreenTask = null
        currentContent = null
        loaded = false
        readyAd?.let {
            readyAd = null
            AppThreads.postToMain(NotifyAdRunnable(this, it, 3))
        }
        if (!releaseTask && activeScreenAd == null && eventSource.data != null) {
            AppThreads.backgroundHandler.post(LoadAdRunnable(this, 0))
        }
    }

    /**
     * Turning autoload off cancels the pending retry or loaded callback. Turning it on with no
     * readyAd starts a mode-1 load straight away.
     */
    fun setAutoLoad(enabled: Boolean) {
        if (autoLoadEnabled == enabled) return
        autoLoadEnabled = enabled
        if (!enabled) {
            loadTask?.cancel()
            loadTask = null
        }
        ServiceLocator.log(Log.DEBUG, this, "Set autoload enabled: $enabled")
        if (enabled && readyAd == null) {
            loadAd(null, 1)
        }
    }

    final override fun getContextService(): ContextService = ServiceLocator.mediationInfo

    /**
     * Read from the request parameters; it is null when unset.
     */
    final override val placement: String?
        get() = adConfig.getParameter("cas_placement")?.toString()

    final override val format: Int
        get() = adConfig.format

    final override fun getLogTag(): String = adConfig.format.toLogTag()

    /**
     * Central failure handler. It clears loading and the pending job and logs stats event 1. By
     * error code, it then resets the retry counter, hands off to NetworkFailureTask, or flags the
     * placement and retries the next auction level. Any path that does not return early schedules
     * an automatic retry (if enabled) and reports the error.
     */
    final override fun onAdLoadFailed(request: MediationRequest, adError: AdCallback) {
        ServiceLocator.log(Log.WARN, this, "Failed: $adError")

        var eventFlags = 0
        loading = false
        val adErrorCode = adError.code
        // Code 8 keeps currentContent; every other code destroys it, logging a destroy failure
        // instead of letting it escape.
        if (adErrorCode != 8) {
            try {
                (currentContent as? MediationAd)?.destroy()
            } catch (e: AssertionError) {
                throw e
            } catch (t: Throwable) {
                ServiceLocator.log(Log.ERROR, this, "On Destroy ad " + Log.getStackTraceString(t))
            }
            currentContent = null
        }
        loadTask?.cancel()
        loadTask = null

        val source = request as AdContentBase
        val adapter = AdapterRegistry.findAdapter(source.casId)
        val adConfig = adConfig

        // Save Stats
        if (adapter != null) {
            val stats = adapter.mediation.events.create(1)
            if (stats != null) {
                val writer = stats.writer as JsonWriter
                stats.setFormat(adConfig.format)
                writer.name("error_code")
                writer.value(adErrorCode)
                val latency = adConfig.elapsedTime()
                writer.name("latency")
                writer.value(latency)
                val mode = when (loadMode) {
                    0 -> "M"
                    1 -> "A"
                    2 -> "R"
                    3 -> "I"
                    else -> null
                }
                if (mode != null) {
                    writer.name("load_mode")
                    writer.value(mode)
                }
                AppThreads.postToBackground(stats)
            }
        }
        when (adErrorCode) {
            1, 7 -> {
                autoReloadCount = 0
            }

            // Codes 2 and 6 with a placement clear the selection and return without notifying;
            // NetworkFailureTask receives this instance and the error.
            2, 6 -> {
                val placement = (request as BaseAdLoader).placement
                if (placement != null) {
                    adConfig.placement = null
                    adConfig.target = null
                    adConfig.markup = null
                    AppThreads.backgroundHandler.post(
                        NetworkFailureTask(placement, adapter, adConfig.format, adError, this)
                    )
                    return
                }
            }

            8, 9 -> Unit

            // Code 10 is flagged with 4 only for networks whose name has the Core prefix.
            10 -> {
                if (hasPrefix(source.getNetworkName(), "Core", false)) {
                    eventFlags = 4
                }
            }

            else -> {
                if ((request as BaseAdLoader).markup != null) {
                    eventFlags = 8
                } else if (adError is InitializeExceptionError) {
                    eventFlags = 16
                }
            }
        }
        // A flagged failure with a placement posts an AdEventTask and clears the selection so that
        // load() selects again. It then reloads in mode 3 without telling the listener.
        if (eventFlags != 0) {
            val loader = request as BaseAdLoader
            val placement = loader.placement
            if (placement != null) {
                AppThreads.postToBackground(
                    AdEventTask(eventFlags, loader.casId, adConfig.format, placement, adError)
                )
                // Load from next auction level
                adConfig.placement = null
                adConfig.target = null
                adConfig.markup = null
                loadMode = 3
                AppThreads.backgroundHandler.post(LoadAdRunnable(this, 1))
                return
            }
        }
        // Reached for codes 1, 7, 8 and 9, for unflagged failures, and for any failure whose
        // loader has no placement.
        if (autoLoadEnabled) {
            scheduleReload()
        }
        notifyLoadFailed(adError)
        AppThreads.postToMain(TaskRunner(this, 10, adError))
    }

    override fun onAdPrepared(ad: MediationAd) = Unit

    /**
     * Acts only for the on-screen ad. Notification 0 is posted after 100 ms when there is no
     * controller or markFlag(16) returns false.
     */
    final override fun onAdImpressed(ad: MediationAd) {
        if (this === activeScreenAd) {
            val controller = contentController
            if (controller == null || !controller.markFlag(16)) {
                AppThreads.mainHandler.schedule(
                    100, NotifyAdRunnable(this, ad, 0)
                )
            }
        }
    }

    /**
     * Acts only for the on-screen ad, and markFlag(1) returning true ends it early. Unless flag
     * bit 2 is set, the ad's unit, creative, precision, source and extras are first copied into
     * the controller. Revenue is processed here only when the network config sets irld_on_show to
     * 1, and the listener notification and event 9 happen only when a listener exists.
     */
    final override fun onAdShown(ad: MediationAd) {
        if (this !== activeScreenAd) return
        val controller = contentController ?: return
        activeScreenTask?.cancel()
        activeScreenTask = null
        if (controller.markFlag(1)) return
        if (controller.flags and 2 != 2) {
            controller.unitId = ad.getUnitId()
            controller.creativeId = ad.getCreativeId()
            controller.revenuePrecision = ad.getRevenuePrecision()
            controller.updateSource(ad)
            controller.applyExtras(ad)
        }
        val message = "Shown creative ${ad.getCreativeId()} "
        if (AdLog.isLogEnabled(this, Log.DEBUG)) {
            ServiceLocator.log(Log.DEBUG, this, "${ad.getSourceName()}: $message")
        }
        if (controller.network.getConfig().getInt(0, "irld_on_show") == 1) {
            controller.processRevenue(ad, this)
        }
        // Report show to delegates
        if (adConfig.listener == null) return
        AppThreads.postToMain(ShowAdRunnable(this, controller, 0))
        controller.mediation.events
            .create(9)
            ?.let { shown ->
                val writer = shown.writer as JsonWriter
                val mode = if (activityShow) "A" else "M"
                writer.name("show_mode")
                writer.value(mode)
                shown.attachContent(controller, null)
                AppThreads.postToBackground(shown)
            }
    }

    /**
     * Click stats event 4 is sent only when a controller exists and markFlag(8) returns false.
     * Notification 1 is posted on every click, even without a controller.
     */
    final override fun onAdClicked(ad: MediationAd) {
        contentController?.let { controller ->
            if (AdLog.isLogEnabled(this, Log.DEBUG)) {
                ServiceLocator.log(Log.DEBUG, this, "${ad.getSourceName()}: Click")
            }
            if (!controller.markFlag(8)) {
                controller.mediation.events
                    .create(4)
                    ?.let { clicked ->
                        clicked.attachContent(controller, null)
                        AppThreads.postToBackground(clicked)
                    }
            }
        }
        AppThreads.postToMain(NotifyAdRunnable(this, ad, 1))
    }

    final override fun onAdEnded(ad: MediationAd) {
        AppThreads.postToMain(NotifyAdRunnable(this, ad, 2))
    }

    /**
     * Acts only when processRevenue() returns true. If flag bit 1 is not yet set, it runs
     * onAdShown() first, so the show is reported before notification 1.
     */
    final override fun onAdCompleted(ad: MediationAd) {
        val controller = contentController
        if (controller != null && controller.processRevenue(ad, this)) {
            if (controller.flags and 1 != 1) {
                onAdShown(ad)
            }
            AppThreads.postToMain(ShowAdRunnable(this, controller, 1))
        }
    }

    /**
     * Pushes the shared ad timer 10000 ms into the future and clears activeScreenAd before
     * releasing. As a result, releaseAd(false) can start its reload, and later results are no
     * longer parked as pending. The splash then logs the dismissal and proceeds after 150 ms, with
     * failures logged, and with autoload on a mode-1 load is finally requested.
     */
    open fun onAdDismissed(ad: MediationAd) {
        val adTimer = ServiceLocator.adTimer
        adTimer.lastTime = System.currentTimeMillis() + 10000L
        activeScreenAd = null
        if (AdLog.isLogEnabled(this, Log.DEBUG)) {
            ServiceLocator.log(Log.DEBUG, this, "${ad.getSourceName()}: Closed")
        }
        releaseAd(false)
        try {
            if (contentController != null) {
                val listener = adConfig.listener
                if (listener != null) {
                    val splashActivity = listener.activity as SplashActivity
                    splashActivity.analytics.logEvent("N_CAS_AD_DISMISSED", null)
                    splashActivity.proceedDelayed(150L)
                }
            }
        } catch (e: AssertionError) {
            throw e
        } catch (t: Throwable) {
            ServiceLocator.log(Log.ERROR, this, "On Ad Dismissed " + Log.getStackTraceString(t))
        }
        if (autoLoadEnabled) {
            loadAd(null, 1)
        }
    }

    /**
     * Sets the controller flags to 19, which is bits 1, 2 and 16, so the checks of those bits in
     * onAdShown() and onAdCompleted() find them set. Code 0 also posts an AdEventTask with 128,
     * and notification 12 is posted in every case.
     */
    final override fun onShowError(ad: MediationAd, adError: AdCallback) {
        contentController?.let { c ->
            c.flags = 19
            if (adError.code == 0) {
                AppThreads.postToBackground(
                    AdEventTask(
                        128, c.casId, adError, c.adType,
                        c.network.priority, c.bidCode, 64
                    )
                )
            }
        }
        AppThreads.postToMain(ActionRunnable(12, this, ad, adError))
    }

    /**
     * Returns the current activity only when it is neither finishing nor destroyed. Otherwise it
     * reports show error 13 through onShowError() and returns null.
     */
    final override fun getActivity(ad: MediationAd): Activity? {
        val activity = ServiceLocator.mediationInfo.currentActivity()
        if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
            return activity
        }
        onShowError(ad, AdCallback(13, null))
        return null
    }
}
