/*
 * Drives one mediation load request for a placement. It picks an adapter, resolves the network
 * unit id from parameters, starts the load on the main or a background thread, and routes success,
 * failure or bidding signals back to listeners held by weak reference. A request normally goes
 * through startLoad (or collectSignals when a bid listener is attached), then loadAd, then either
 * deliverLoadedAd or onError. Requests of one placement type share a PlacementQueue kept on the
 * registry adapter, and processLoadQueue advances that queue whenever a request ends or loses its
 * listener. The inherited lock guards every access to the inherited parameters map.
 */
package com.velvovik.internal.content.nativead

import app.task.TaskRunnable
import ads.AdCallback
import ads.AdSize
import android.content.ActivityNotFoundException
import android.util.Log
import com.velvovik.internal.bidding.BidAd
import com.velvovik.internal.content.AdContentBase
import com.velvovik.internal.content.ContentAdConfig
import com.velvovik.internal.content.InitializeExceptionError
import com.velvovik.internal.content.MainAdContent
import com.velvovik.internal.content.ParameterHolder
import com.velvovik.internal.content.banner.BannerAdLoader
import com.velvovik.internal.content.screen.BaseScreenAd
import com.velvovik.internal.content.screen.ScreenAdLoader
import com.velvovik.internal.main.AdapterRegistry
import com.velvovik.internal.main.MainAdAdapter
import com.velvovik.internal.mediation.AdNetwork
import com.velvovik.internal.mediation.InvalidAdapter
import com.velvovik.internal.mediation.LoaderWork
import app.ui.LogUtils
import com.velvovik.mediation.api.MediationAdListener
import com.velvovik.mediation.core.AdContentLoader
import com.velvovik.mediation.core.AdLoadResult
import com.velvovik.mediation.core.AdapterInfo
import com.velvovik.mediation.core.AppOpenAdContent
import com.velvovik.mediation.core.BannerAdContent
import com.velvovik.mediation.core.MediationAd
import com.velvovik.mediation.core.MediationBid
import com.velvovik.mediation.core.MediationRequest
import com.velvovik.mediation.core.NativeAdContent
import com.velvovik.mediation.core.RewardedAdContent
import com.velvovik.mediation.core.ScreenAdContent
import com.velvovik.mediation.core.TaggedSource
import com.velvovik.sdk.base.AppThreads
import app.calendar.DeferredActionTask
import formats.FormatUtils
import http.RequestBuilder
import logging.AdLog
import queues.PlacementQueue
import app.notification.NotificationDelegate
import ads.task.ActionRunnable
import ads.task.TaskRunner
import java.lang.ref.WeakReference
import kotlin.jvm.internal.Ref

import org.json.JSONException

/**
 * Abstract base for concrete loaders; copy() builds either a ScreenAdLoader or a BannerAdLoader
 * depending on format.
 */
internal abstract class BaseAdLoader(
    format: Int,
    placementId: String
) : AdContentBase(placementId), NativeAdContent, MediationRequest, TaggedSource {
    /**
     * Holds the listener as a WeakReference in data, so the loader does not keep the listener
     * reachable; getCallback turns a collected referent into null.
     */
    val callbackRef = NotificationDelegate(null)
    /**
     * Weakly held bid listener; while it is set, collectSignals collects signals instead of
     * loading content, and onError reports to it instead of the content listener.
     */
    val biddingCallbackRef = NotificationDelegate(null)

    /**
     * Stays empty until ensureUnitId or resolveUnitId fills it, or selectAdapter sets "Core".
     * loadAd does nothing while it is empty, and deliverLoadedAd uses emptiness to choose its log
     * level.
     */
    var unitId: String = ""
        private set

    /**
     * Cached by getAdapter once a valid adapter is found; selectAdapter replaces it directly.
     */
    private var adapter: AdapterInfo? = null

    /**
     * resolveUnitId can switch this to 7 when it finds a combined-format unit key.
     */
    var format: Int = format
        private set

    /**
     * When non-null, it is logged in shortened form, and a price taken over by deliverLoadedAd
     * then gets revenue precision 1 instead of 2.
     */
    var markup: String? = null

    var costPerMille = 0.0

    var priority: Int = 1

    var optionFlag: Boolean? = null

    open fun canCopy(another: BaseAdLoader): Boolean {
        return true
    }

    fun copy(): BaseAdLoader {
        // Any format that is neither a banner nor 7 becomes a ScreenAdLoader; banners and format 7
        // become a BannerAdLoader.
        val copy: BaseAdLoader = if (!FormatUtils.isBanner(format) && format != 7) {
            ScreenAdLoader(format, placementId)
        } else {
            BannerAdLoader(format, placementId)
        }
        // copyStateFrom is open, so the concrete copy's override runs here, before the base fields
        // below are assigned.
        copy.copyStateFrom(this)
        copy.unitId = unitId
        copy.mediationContent = mediationContent
        copy.adapter = adapter
        copy.markup = markup
        copy.costPerMille = costPerMille
        // Read under the lock, like every other access to parameters in this class.
        synchronized(lock) {
            copy.parameters = parameters
        }
        return copy
    }

    fun getCallback(): MediationAdListener? {
        // Returns null when no listener was set or its referent has already been collected.
        return (callbackRef.data as WeakReference<*>?)?.get() as MediationAdListener?
    }

    fun setCallback(callback: MediationAdListener?) {
        callbackRef.data = callback?.let { WeakReference(it) }
    }

    fun getAdapter(): AdapterInfo? {
        // Resolves lazily from the mediation content's network and caches only a usable adapter. A
        // missing adapter or InvalidAdapter is reported through onError and yields null, so
        // callers just stop.
        return adapter ?: let {
            val manager = mediationContent?.network
            val adapterInfo = manager?.getAdapter(true)
            if (adapterInfo == null) {
                onError(InitializeExceptionError("Not set required info to load ad", Error()))
                return@let null
            }

            // Identity check against the InvalidAdapter object; this case reports code 7 and
            // leaves the cache empty.
            if (adapterInfo === InvalidAdapter) {
                onError(AdCallback(7, null))
                return null
            }

            adapter = adapterInfo
            return adapterInfo
        }
    }

    fun selectAdapter(networkId: Int) {
        // For any network other than 33, the adapter is swapped only when its network id differs.
        // mediationContent is cleared so that getParameter and getAdapter stop drawing on the
        // previous network's content.
        if (networkId != 33) {
            if (adapter?.config?.networkId != networkId) {
                mediationContent = null
                adapter = AdNetwork.get(networkId).getAdapter(true)
            }
            return
        }

        // Network 33 takes the registry's core content and this placement's registry adapter, and
        // fixes unitId to "Core".
        mediationContent = AdapterRegistry.coreContent
        adapter = AdapterRegistry.get(placementId)
        unitId = "Core"
    }

    fun setBiddingCallbackRef(bidAd: BidAd?) {
        biddingCallbackRef.data = bidAd?.let { WeakReference(it) }
    }

    open fun copyStateFrom(source: BaseAdLoader) {
        priority = source.priority
        optionFlag = source.optionFlag
    }

    /**
     * The listener's own tag wins; otherwise it is the format log name plus the adapter tag, or
     * "(Adapter not set)" before an adapter is cached.
     */
    final override fun getLogTag(): String {
        val callback = getCallback()
        callback?.logTag?.let {
            return it
        }
        return "${FormatUtils.getLogName(format)} > ${adapter?.logTag ?: "(Adapter not set)"}"
    }

    final override fun getParameter(key: String): Any? {
        // Parameters from the mediation content take precedence; the base class lookup is only the
        // fallback.
        return mediationContent?.getParameter(key)
            ?: super.getParameter(key)
    }

    /**
     * With a non-null reason on a non-banner format, every waiting loader fails with that reason
     * and the queue is reset. Otherwise the finished request is removed and, if this loader is
     * current (or none is), the next waiting loader with a BaseScreenAd listener becomes current
     * and is resumed on the main thread.
     */
    fun processLoadQueue(request: BaseScreenAd?, reason: AdCallback?) {
        // With no registry adapter for the placement there is no queue to advance.
        val adapter = AdapterRegistry.get(placementId) ?: return
        // The queue for this placement type is created on first use and stored back on the
        // adapter.
        val queue = adapter.queues[FormatUtils.getPlacementType(format)] ?: let {
            PlacementQueue(2).also { adapter.queues[FormatUtils.getPlacementType(format)] = it }
        }
        if (reason != null && !FormatUtils.isBanner(format)) {
            val synchronizedLoaders: ArrayDeque<BaseAdLoader>
            val synchronizedAds: ArrayList<Any?>
            // Fresh collections are swapped in under the lock and the old loaders fail outside it,
            // so listener code and re-entrant processLoadQueue calls never run while the lock is
            // held.
            synchronized(queue.lock) {
                synchronizedLoaders = queue.waiting as ArrayDeque<BaseAdLoader>
                queue.waiting = ArrayDeque<BaseAdLoader>()
                synchronizedAds = queue.pending as ArrayList<Any?>
                queue.pending = ArrayList<BaseScreenAd>()
                queue.current = null
            }
            for (loader in synchronizedLoaders) {
                loader.onError(reason)
            }
            synchronizedAds.clear()
            return
        }

        synchronized(queue.lock) {
            request?.let {
                (queue.pending as ArrayList<Any?>).remove(it)
            }

            // Another loader owns the queue, so this one only leaves the waiting list and does not
            // touch current.
            val current = queue.current as BaseAdLoader?
            if (current != null && this !== current) {
                LogUtils.log(Log.VERBOSE, this, "Load queue completed not active request")
                (queue.waiting as ArrayDeque<BaseAdLoader>).remove(this)
                return
            }

            queue.current = null
            // Shared with the task that continues the queue
            val callbackAd = Ref.ObjectRef<BaseScreenAd?>()
            var nextAd: BaseAdLoader? = null
            val waiting = queue.waiting as ArrayDeque<BaseAdLoader>
            // Waiting loaders whose listener was lost or is not a BaseScreenAd are discarded. For
            // example, waiting [A with lost listener, B with screen listener] removes both, makes
            // B current and leaves the queue empty.
            while (waiting.isNotEmpty() && callbackAd.element == null) {
                nextAd = waiting.removeFirst()
                callbackAd.element = nextAd.getCallback() as? BaseScreenAd
            }
            val screenAd = callbackAd.element
            if (screenAd != null) {
                queue.current = nextAd
                LogUtils.log(Log.VERBOSE, screenAd,
                    "Load queue continue, left ${(queue.waiting as ArrayDeque<BaseAdLoader>).size}")
                // Posting defers the next load until after this method has returned and released
                // the lock.
                AppThreads.mainHandler.post(TaskRunner(callbackAd, 9, queue))
            } else {
                // Nothing is left to run, so pending screen ads are dropped.
                LogUtils.log(Log.VERBOSE, this, "Load queue done")
                (queue.pending as ArrayList<Any?>).clear()
            }
        }
    }

    /**
     * Returns true when a unit id is already set or gets resolved. Networks 2, 7, 13, 26, 31 and
     * 33 need no key and use the network name. Others try a network-specific key first (network 1
     * tries "PlacementID"), then "id"; if both miss, code 10 goes to onError and the result is
     * false.
     */
    fun ensureUnitId(config: MainAdContent): Boolean {
        if (unitId.isEmpty()) {
            val unitKey = when (config.networkId) {
                2, 7, 13, 26, 31, 33 -> null
                else -> "id"
            } ?: run {
                unitId = getNetworkName()
                return true
            }

            val selectedUnitKey = when (config.networkId) {
                0 -> "AdUnit"
                1, 4 -> "PlacementID"
                5 -> "zoneID"
                10 -> "PlacementID"
                else -> null
            }
            if ((selectedUnitKey == null || !resolveUnitId(config, selectedUnitKey)) &&
                !resolveUnitId(config, unitKey)
            ) {
                // For a network name ending in "Bid", the message says the unit is unsupported for
                // bidding instead of naming the missing key.
                val message = if (getNetworkName().endsWith("Bid")) {
                    FormatUtils.getLogName(format) + " Unit for Bidding Ad not supported"
                } else {
                    "Required ${FormatUtils.getLogName(format)} Unit Id not set for key '${selectedUnitKey ?: unitKey}'"
                }

                onError(AdCallback(10, message))
                return false
            }
        }
        return true
    }

    /**
     * For formats other than 7, the combined key of this format's name and format 7's name, plus
     * key, is tried first; banners also try it without the last separator when key is "id". A hit
     * switches format to 7 for the rest of the request.
     */
    fun resolveUnitId(config: MainAdContent, key: String): Boolean {
        val custom = if (format != 7) {
            val customKey = FormatUtils.formatName(format) + "_" +
                    FormatUtils.formatName(7)
            val found = getParameter(customKey + "_" + key)
                ?: if (FormatUtils.isBanner(format) && key == "id") {
                    getParameter(customKey + key)
                } else {
                    null
                }
            if (found != null) {
                format = 7
            }
            found
        } else {
            null
        }

        // Otherwise the plain key of the format name, "_" and key is used. Format 4 appends "mrec"
        // when the config's uniq_mrec is 1, defaulting to 1 for the listed networks and 0 for
        // others, unless AdapterRegistry.skipMrecSuffix is set.
        val unitParam = custom ?: let {
            val ext = if (!AdapterRegistry.skipMrecSuffix && format == 4) {
                val mrecDefault = when (config.networkId) {
                    1, 5, 11, 14, 16, 22, 24, 73, 19, 20, 27, 28, 29 -> 1
                    else -> 0
                }
                if (config.getInt(mrecDefault, "uniq_mrec") == 1) "mrec" else ""
            } else ""
            getParameter(FormatUtils.formatName(format) + "_" + key + ext)
        }
        if (unitParam != null) {
            unitId = unitParam.toString()
            return true
        }
        return false
    }

    /**
     * Starts a content load. A lost listener only advances the queue. A missing adapter or unit id
     * ends here after onError has reported it. A BaseScreenAd listener still waiting for
     * MainAdAdapter initialization gets a restart action posted instead.
     */
    fun startLoad() {
        val completion = getCallback()
        if (completion == null) {
            LogUtils.log(Log.ERROR, this, "Callback lost due loading process")
            processLoadQueue(null, null)
            return
        }
        val adapter = getAdapter() ?: return
        if (!ensureUnitId(adapter.config)) return

        if (adapter is MainAdAdapter && completion is BaseScreenAd && completion.initPending) {
            LogUtils.log(Log.VERBOSE, completion, "Restart load process after Main adapter initialized")
            AppThreads.mainHandler.post(ActionRunnable(10, completion, adapter, this))
            return
        }

        val taskAction = TaskRunnable(24, this)
        val config = adapter.config
        val formatFlag = FormatUtils.getFlag(format)
        // The network picks the default; the "in_ui_load" flags decide the thread
        val loadInUIThread = config.getInt(if (
            when (config.networkId) {
                0 -> format == 7
                2, 26 -> FormatUtils.isBanner(format)
                28 -> format == 7
                74 -> false
                9 -> format == 7
                10 -> false
                else -> true
            }) 0 else formatFlag,
            "in_ui_load") and formatFlag == formatFlag
        if (loadInUIThread) {
            AppThreads.onMain(taskAction)
        } else {
            AppThreads.onBackground(taskAction)
        }
    }

    /**
     * No-op hook that subclasses may override.
     */
    open fun onAdConfigured(size: AdSize) {}

    fun failFormatNotImplemented() {
        onError(AdCallback(10, "Format not implemented"))
    }

    @Throws(JSONException::class)
    open fun loadAdByFormat(adapter: AdapterInfo): AdLoadResult? {
        when (FormatUtils.getPlacementType(format)) {
            0, 5, 6 -> return adapter.loadAd(this as BannerAdContent)

            1 -> return adapter.loadAd(this as ScreenAdContent)

            2 -> return adapter.loadAd(this as RewardedAdContent)

            3 -> return adapter.loadAd(this as AppOpenAdContent)

            4 -> return adapter.loadAd(this)

            else -> {
                failFormatNotImplemented()
                return null
            }
        }
    }

    /**
     * Fills a missing unit id, and replaces source id 33 with a concrete network id, preferring
     * the mediation content's network over the adapter config.
     */
    fun applyUnitAndSource(ad: MediationAd) {
        if (ad.unitId.isEmpty()) {
            ad.unitId = unitId
        }
        if (ad.sourceId == 33) {
            val content = mediationContent
            if (content != null) {
                ad.sourceId = content.network.id
                return
            }
            adapter?.let {
                ad.sourceId = it.config.networkId
            }
        }
    }

    /**
     * Silently returns while unitId is empty; a lost listener only advances the queue.
     */
    fun loadAd() {
        if (unitId.isEmpty()) return
        if (getCallback() == null) {
            LogUtils.log(Log.ERROR, this, "Callback lost due loading process")
            processLoadQueue(null, null)
            return
        }
        val adapter = getAdapter() ?: return

        if (AdLog.isEnabled(this, Log.DEBUG)) {
            val threadName = if (AppThreads.isMainThread()) "UI" else "BG"
            // Bid markup is cut to 40 characters with newlines removed, for the log only.
            val logBid: String = markup?.let { "${it.take(40).replace("\n", "")}..." } ?: ""
            val price = LogUtils.priceFormat.format(costPerMille)
            LogUtils.log(Log.DEBUG, this,
                "Load Ad [$unitId; \$$price; $threadName; ${logBid}]"
            )
        }

        // Timing starts right before the adapter call, so elapsedTime in deliverLoadedAd covers
        // the adapter's work.
        startTime = System.currentTimeMillis()

        // ActivityNotFoundException maps to code 0; any other throwable is wrapped as an
        // initialize error.
        val ad = try {
            loadAdByFormat(adapter)
        } catch (e: ActivityNotFoundException) {
            onError(AdCallback(0,
                "Required context (Activity) not found"))
            return
        } catch (exception: Throwable) {
            onError(InitializeExceptionError("Adapter loader exception", exception))
            return
        }

        // The listener hears of the start even when ad is null, for example after
        // failFormatNotImplemented.
        getCallback()?.onLoadStarted(this, ad)

        if (ad == null) return

        if (ad is MediationAd) {
            applyUnitAndSource(ad)
        }
        // LoaderWork results get this loader as their container, and failures there are reported
        // the same way as load failures.
        if (ad is LoaderWork) {
            try {
                ad.setContainer(this)
            } catch (e: ActivityNotFoundException) {
                onError(AdCallback(0,
                    "Required context (Activity) not found"))
                return
            } catch (exception: Throwable) {
                onError(InitializeExceptionError("Loader Work exception", exception))
                return
            }
        }

        // AdContentLoader results continue on the main thread through a task that carries both
        // this loader and the ad.
        if (ad is AdContentLoader) {
            AppThreads.onMain(TaskRunner(this, 8, ad))
        }
    }

    protected fun finalize() {}

    /**
     * Registers this loader with the adapter config for the placement. When a loader config comes
     * back, it inherits the mediation content if it has none, receives every extra parameter under
     * the lock, and then starts initialization; any throwable becomes an initialize error.
     */
    fun initializeAdapter() {
        val config = getAdapter()?.config ?: return
        if (!ensureUnitId(config)) return

        try {
            val loaderConfig = config.addNativeLoader(placementId, this)
            if (loaderConfig != null) {
                if (config.mediationContent == null) {
                    config.mediationContent = mediationContent
                }
                synchronized(lock) {
                    parameters?.forEach {
                        loaderConfig.setParameter(it.value, it.key)
                    }
                }
                loaderConfig.startInit()
            }
        } catch (exception: Throwable) {
            onError(InitializeExceptionError("Initialize adapter exception", exception))
            return
        }
    }

    fun deliverLoadedAd(ad: MediationAd, source: BaseAdLoader?) {
        // Cancelling the timeout first keeps a late timeout from also failing this request.
        cancelTimeout()
        applyUnitAndSource(ad)

        val completion = getCallback()
        // With no listener, the ad is destroyed and the queue advanced. An empty unitId logs at
        // debug level; otherwise error level, since a loaded ad lost its instance.
        if (completion == null) {
            val adlessMessage: String
            val level: Int
            if (unitId == "") {
                adlessMessage = "The request was successful, but the loader has already been destroyed."
                level = Log.DEBUG
            } else {
                adlessMessage = "The ad content has been loaded, but the ad instance has been lost. " +
                        "Please make sure that destroy() is called for each created ad instance."
                level = Log.ERROR
            }
            if (AdLog.isEnabled(this, level)) {
                LogUtils.log(level, this, "${ad.sourceName}: $adlessMessage")
            }

            try {
                ad.destroy()
            } catch (itself: AssertionError) {
                throw itself
            } catch (exception: Throwable) {
                LogUtils.log(Log.ERROR, this, "On Destroy ad ${Log.getStackTraceString(exception)}")
            }

            processLoadQueue(null, null)
            return
        }

        // cas_bid_crid is removed so it is not copied into extras below, and it only fills a
        // missing creative id.
        val bidCRID = synchronized(lock) {
            parameters?.remove("cas_bid_crid") as? String
        }
        if (bidCRID != null && ad.creativeId == null) {
            ad.creativeId = bidCRID
        }
        // Remaining parameters go into existing extras. Non-bid ads without extras get new ones: a
        // matching source id keeps the content label, otherwise the label is "Lost" with the ad's
        // own network.
        synchronized(lock) {
            parameters?.takeIf { it.isNotEmpty() }?.let {
                ad.extras?.let { holder ->
                    for ((key, value0) in it) {
                        (holder as ParameterHolder).setParameter(value0, key)
                    }
                }
            }

            mediationContent?.let { content ->
                if (ad.extras == null && ad !is MediationBid) {
                    val map = parameters?.takeIf { it.isNotEmpty() }?.let { HashMap(it) }
                    ad.extras = if (content.network.id == ad.sourceId) {
                        ContentAdConfig(map, content.label, "cas", content.network)
                    } else {
                        ContentAdConfig(map, "Lost", "cas", AdNetwork.get(ad.sourceId))
                    }
                }
            }
        }

        // A zero price is taken from this request unless the ad is a bid or its precision is
        // already 0. Precision becomes 1 with markup and 2 without.
        if (ad.costPerMille == 0.0 && ad.revenuePrecision != 0 && ad !is MediationBid) {
            ad.costPerMille = costPerMille
            ad.revenuePrecision = if (markup == null) 2 else 1
        }

        if (AdLog.isEnabled(this, Log.DEBUG)) {
            val timeDuration = elapsedTime()
            // A negative elapsed time is logged as "After timeout".
            val timeText = if (timeDuration >= 0) "$timeDuration ms" else "After timeout"
            val adType = if (ad is MediationBid) "Bid " else "Content loaded "
            val price = LogUtils.priceFormat.format(ad.costPerMille)
            LogUtils.log(Log.DEBUG, this, "${ad.sourceName}: ${adType}\$$price [$timeText]")
        }

        // The listener is detached before notification, so any later error or delivery finds none
        // and only advances the queue.
        setCallback(null)

        completion.onAdLoaded(source ?: this, ad)
    }

    /**
     * With a bid listener attached, the error goes to it as a signal error, it is detached, and
     * the content listener is left untouched.
     */
    final override fun onError(reason: AdCallback) {
        val code = reason.code
        val signalCallback = (biddingCallbackRef.data as WeakReference<*>?)?.get() as BidAd?
        if (signalCallback != null) {
            super.onError(reason)
            setBiddingCallbackRef(null)
            try {
                signalCallback.onSignalError(reason)
            } catch (itself: AssertionError) {
                throw itself
            } catch (exception: Throwable) {
                LogUtils.log(Log.ERROR, this, "Signal failure ${Log.getStackTraceString(exception)}")
            }
            return
        }
        super.onError(reason)
        val completion = getCallback()
        // A failure that arrives after completion is only logged and advances the queue.
        if (completion == null) {
            LogUtils.log(Log.ERROR, this, "Ad load failure after request completed")
            processLoadQueue(null, null)
            return
        }
        // Code 8 keeps the listener attached so a later result can still reach it; every other
        // code detaches it.
        if (code != 8) {
            setCallback(null)
        }
        // A loss URL is removed from parameters and fired once, unless it still holds the
        // unreplaced AUCTION_LOSS macro.
        synchronized(lock) {
            parameters?.remove("cas_loss_url")
        }?.let {
            val lossURL = it.toString()
            if (!lossURL.contains("\${AUCTION_LOSS}")) {
                LogUtils.log(Log.VERBOSE, this, "Loss notice on load content failed")
                val request = RequestBuilder()
                request.url(lossURL)
                com.bumptech.glide.f_2.P(request)
                DeferredActionTask(request, this, 0).run()
            }
        }

        try {
            var callResult = reason
            mediationContent?.let {
                val adManager = it.network
                // Code 10 from a network other than 33 whose label does not start with "Core" is
                // rewritten into a configuration message that names the network.
                if (code == 10 &&
                    adManager.id != 33 &&
                    !it.label.startsWith("Core")
                ) {
                    callResult = AdCallback(10,
                        "Invalid configuration ${adManager.name}: ${reason.message}" +
                                " Please contact support with CAS ID for assistance.")
                }
            }

            completion.onAdFailed(this, callResult)
        } catch (itself: AssertionError) {
            throw itself
        } catch (fatal: Throwable) {
            LogUtils.log(Log.ERROR, this, "Load failure ${Log.getStackTraceString(fatal)}")
        }
    }

    /**
     * Cancels the timeout and detaches the bid listener before applying the signal, so it is
     * applied once. A lost listener only logs a warning.
     */
    fun onSignalsSuccess(signal: String) {
        cancelTimeout()
        val signalCallback = (biddingCallbackRef.data as WeakReference<*>?)?.get() as BidAd?
        if (signalCallback == null) {
            LogUtils.log(Log.WARN, this, "Collect signals success but callback is lost")
            return
        }

        setBiddingCallbackRef(null)

        if (AdLog.isEnabled(this, Log.DEBUG)) {
            LogUtils.log(Log.DEBUG, this, "Signals [${elapsedTime()} ms]: ${signal.replace('\n', ' ')}")
        }
        try {
            signalCallback.applySignals(signal)
        } catch (itself: AssertionError) {
            throw itself
        } catch (exception: Throwable) {
            LogUtils.log(Log.ERROR, this, "Signal success ${Log.getStackTraceString(exception)}")
        }
    }

    fun collectSignals() {
        // With a bid listener, signal collection runs as an action through onMain when
        // in_ui_signals is 1, else posted to the main handler; in_ui_signals defaults to 1 for
        // network 10 and 0 otherwise. Without one, it falls back to startLoad.
        val bidCallback = (biddingCallbackRef.data as WeakReference<*>?)?.get() as BidAd?
        if (bidCallback != null) {
            setBiddingCallbackRef(bidCallback)
            val adapter = getAdapter() ?: return
            val action = ActionRunnable(11, this, adapter, bidCallback)
            val config = adapter.config
            val inUIThread = config.getInt(
                if (config.networkId == 10) 1 else 0,
                "in_ui_signals") == 1
            if (inUIThread) {
                AppThreads.onMain(action)
            } else {
                AppThreads.mainHandler.post(action)
            }
        } else {
            startLoad()
        }
    }
}
