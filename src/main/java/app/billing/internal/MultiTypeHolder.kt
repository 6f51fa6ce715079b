/*
 * Packs many unrelated roles into one class with two untyped slots, primary and secondary, whose
 * meaning is set by the integer kind chosen by the constructor. Each method casts the slots to the
 * types its role needs, so calling a method that doesn't match the kind fails with a cast
 * exception. The roles are a per-class serializer cache, a per-class value cache, an animation
 * frame holder, an HTTP header list, a retry handler for trigger registration, a Play Services
 * availability cache and an extension-field writer. It is also a billing event logger, which wraps
 * each event with the context held in primary and sends it through the EventSink in secondary.
 */
package app.billing.internal

import android.content.Context
import android.os.Bundle
import android.util.SparseIntArray

import animation.FrameValue
import apiclient.ApiClient
import apiclient.BaseApiClient
import apiclient.Checks
import availability.AvailabilityChecker
import billing.BillingLogger
import billing.BillingOutcome
import card.CardFrame
import checks.ArgumentChecks
import com.google.android.gms.internal.ads.l3_2
import com.google.android.gms.internal.play_billing.b3_2
import com.google.android.gms.internal.play_billing.d3_2
import com.google.android.gms.internal.play_billing.e3
import com.google.android.gms.internal.play_billing.f3_2
import com.google.android.gms.internal.play_billing.h3_2
import com.google.android.gms.internal.play_billing.i3_2
import com.google.android.gms.internal.play_billing.j3
import com.google.android.gms.internal.play_billing.m3
import com.google.android.gms.internal.play_billing.o3
import com.google.android.gms.internal.play_billing.p3_2
import com.google.android.gms.internal.play_billing.q3_2
import com.google.android.gms.internal.play_billing.q_2
import com.google.android.gms.internal.play_billing.t1_2
import com.google.android.gms.internal.play_billing.u3_2
import com.google.android.gms.internal.play_billing.w3_2
import com.google.android.gms.internal.play_billing.x3
import com.google.android.gms.internal.play_billing.y2_2
import com.google.android.gms.internal.play_billing.z2_2
import com.google.android.gms.measurement.internal.zzoh
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import common.ExecutorProvider
import components.ComponentSource
import connector.ListenerHandle
import connector.ListenerRegistry
import destinations.Destination
import encodings.Encoding
import frames.FrameInfo
import http.HeaderBuilder
import listeners.EventNamesListener
import logging.EventSink
import measurement.DelayedTask
import measurement.KindedCallback
import measurement.Logger
import measurement.MeasurementFlags
import measurement.MeasurementRuntime
import measurement.MeasurementService
import measurement.TaskContinuations
import messaging.MessagingRpc
import proto.ExtendableMessage
import proto.FieldDescriptor
import proto.FieldSet
import proto.MessageBase
import proto.WireFieldType
import runtime.TransportRegistry
import serialcore.Serializer
import solver.GoalVariable

import java.util.Collections
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong
import kotlin.reflect.KClass
import kotlin.reflect.KType

/** Holder whose two slots are interpreted according to [kind]. */
@Suppress("UNCHECKED_CAST")
open class MultiTypeHolder(
    secondary: Any?,
    @JvmField val kind: Int,
    primary: Any?
) : ParameterizedCache, BillingLogger, ListenerHandle, Continuation<Any?, Any?> {
    /**
     * Slot contents depend on kind and several methods reassign them, so they aren't fixed after
     * construction. For example, logEventWithDelay replaces the billing context, and
     * writeFieldsUpTo advances the current extension entry.
     */
    @JvmField var primary: Any? = primary
    @JvmField var secondary: Any? = secondary

    /**
     * Only kinds 3 and 10 get their slots filled here; any other kind starts with both slots null.
     * Kind 3 gets a fresh FrameInfo that setFrameParams later fills in, and kind 10 gets two
     * counters starting at 0.
     */
    constructor(kind: Int) : this(null, kind, null) {
        when (kind) {
            3 -> {
                primary = FrameInfo(0)
                secondary = null
            }
            10 -> {
                primary = AtomicLong()
                secondary = AtomicLong()
            }
        }
    }

    constructor(kind: Int, secondary: Any?) : this(secondary, kind, null)

    /**
     * Billing logger (kind 7): primary holds the billing context attached to logged events, and
     * secondary holds the EventSink that every log is sent through.
     */
    constructor(context: Context, billingContext: j3) : this(null, 7, null) {
        val sink = EventSink(14)
        try {
            TransportRegistry.initialize(context)
            sink.transport = TransportRegistry.getInstance().newFactory(Destination.DEFAULT)
                .getTransport("PLAY_BILLING_LIBRARY", Encoding("proto"), KindedCallback(22))
        } catch (e: Throwable) {
            // Any failure while setting up the transport is recorded on the sink instead of
            // propagating, so the constructor always completes.
            sink.failed = true
        }
        secondary = sink
        primary = billingContext
    }

    /**
     * Kind 3 with a delegate: unwrapDelegate in this class returns this value for every frame.
     */
    constructor(value: FrameValue?) : this(null, 3, null) {
        primary = FrameInfo(0)
        secondary = value
    }

    /**
     * Argument order differs from the primary constructor: primary comes first here, and the flag
     * is ignored.
     */
    constructor(primary: Any?, secondary: Any?, @Suppress("UNUSED_PARAMETER") isLegacy: Boolean, kind: Int) :
        this(secondary, kind, primary)

    /**
     * Kind 2: primary computes a value per class and secondary caches the results; see
     * cachedValueFor.
     */
    constructor(compute: (Class<*>) -> Any?) : this(null, 2, null) {
        primary = compute
        secondary = ConcurrentHashMap<Class<*>, Any?>()
    }

    /**
     * Kind 0: primary is the serializer factory, and secondary maps each class to a CacheEntry
     * keyed by type arguments; see callWithCache.
     */
    constructor(factory: (KClass<Any>, List<KType>) -> Serializer<Any>?) : this(null, 0, null) {
        primary = factory
        secondary = ConcurrentHashMap<Class<*>, CacheEntry>()
    }

    /**
     * Kind 12: secondary is a synchronized HashMap, so each single get or put on it is serialized
     * on the map's lock.
     */
    constructor(source: ComponentSource) : this(null, 12, null) {
        secondary = Collections.synchronizedMap(HashMap<Any?, Any?>())
        primary = source
    }

    /**
     * Kind 15: primary caches availability codes by minimum APK version, and secondary performs
     * the uncached checks; see checkPlayServicesCode.
     */
    constructor(checker: AvailabilityChecker) : this(null, 15, null) {
        primary = SparseIntArray()
        Checks.notNull(checker)
        secondary = checker
    }

    /**
     * Kind 13: primary is the iterator over the message's extension fields and secondary is the
     * current entry. With no extensions, secondary stays null and writeFieldsUpTo writes nothing.
     */
    constructor(message: ExtendableMessage) : this(null, 13, null) {
        val fieldSet = message.extensions
        val iterator = fieldSet.fields.entries.iterator()
        primary = iterator
        if (iterator.hasNext()) {
            secondary = iterator.next()
        }
    }

    /**
     * Forwards the names only when the origin in primary is exactly "fiam", the registry in
     * secondary holds a non-null listener for it, and the set is non-null and non-empty. Otherwise
     * the call does nothing.
     */
    override fun dispatch(eventNames: Set<String>?) {
        val registry = secondary as ListenerRegistry
        val origin = primary as String
        val listeners = registry.listeners
        if (origin.isNotEmpty() && listeners.containsKey(origin) && listeners[origin] != null &&
            origin == "fiam" && eventNames != null && eventNames.isNotEmpty()
        ) {
            (listeners[origin] as EventNamesListener).registerEventNames(eventNames)
        }
    }

    /**
     * Two-level cache: first by Java class, then by the list of type arguments wrapped as TypeKey.
     * Example: asking twice for List with [String] runs the factory once and returns the same
     * Result, while [Int] gets its own entry.
     */
    override fun callWithCache(kClass: KClass<Any>, types: ArrayList<KType>): Result<Serializer<Any>?> {
        val entriesByClass = secondary as ConcurrentHashMap<Class<*>, CacheEntry>
        val entry = entriesByClass.getOrPut(kClass.java) { CacheEntry() }
        val keys = types.map { TypeKey(it) }
        // Failures are cached as well, so the factory runs at most once per type list
        return entry.cache.getOrPut(keys) {
            runCatching { (primary as (KClass<Any>, List<KType>) -> Serializer<Any>?)(kClass, types) }
        }
    }

    /**
     * On a miss, compute runs outside any lock. If two threads miss together, both compute, but
     * putIfAbsent makes both return whichever value was stored first.
     */
    fun cachedValueFor(clazz: Class<*>): Any? {
        val cache = secondary as ConcurrentHashMap<Class<*>, Any?>
        val cached = cache[clazz]
        if (cached == null) {
            val created = (primary as (Class<*>) -> Any?)(clazz)
            return cache.putIfAbsent(clazz, created) ?: created
        }
        return cached
    }

    /**
     * The base version ignores the frame and returns the delegate from secondary; subclasses may
     * override it to derive a value from the frame.
     */
    open fun unwrapDelegate(frameInfo: FrameInfo?): Any? {
        return secondary as FrameValue?
    }

    /**
     * Overwrites the single FrameInfo in primary instead of allocating a new one, so the object
     * passed to unwrapDelegate is reused and changed by the next call.
     */
    fun setFrameParams(
        startFrame: Float,
        endFrame: Float,
        startValue: Any?,
        endValue: Any?,
        linearProgress: Float,
        interpolatedProgress: Float,
        overallProgress: Float
    ): Any? {
        val frameInfo = primary as FrameInfo
        frameInfo.startFrame = startFrame
        frameInfo.endFrame = endFrame
        frameInfo.startValue = startValue
        frameInfo.endValue = endValue
        frameInfo.linearProgress = linearProgress
        frameInfo.interpolatedProgress = interpolatedProgress
        frameInfo.overallProgress = overallProgress
        return unwrapDelegate(frameInfo)
    }

    /**
     * Checks the name, then the value, and stops at the first char at or below 0x1f or at or above
     * 0x7f. It reports that char through ArgumentChecks.fail and leaves the list unchanged.
     * Example: name "X-Id" with value "a\tb" fails at index 1.
     */
    fun addHeader(name: String, value: String?) {
        // Names and values alternate in one list: a name at each even index, its value right after
        // it.
        val namesAndValues = (secondary as HeaderBuilder).namesAndValues as ArrayList<Any?>
        if (name.isNotEmpty()) {
            for (index in 0 until name.length) {
                val ch = name[index]
                if (ch <= '\u001f' || ch >= '\u007f') {
                    ArgumentChecks.fail(
                        String.format(Locale.US, "Unexpected char %#04x at %d in header name: %s", ch.code, index, name)
                    )
                    return
                }
            }
            if (value != null) {
                for (index in 0 until value.length) {
                    val ch = value[index]
                    if (ch <= '\u001f' || ch >= '\u007f') {
                        ArgumentChecks.fail(
                            String.format(Locale.US, "Unexpected char %#04x at %d in header value: %s", ch.code, index, value)
                        )
                        return
                    }
                }
                // Drop every existing name/value pair with the same name
                var i = 0
                while (i < namesAndValues.size) {
                    // Names match ignoring case. After a pair is removed, i steps back by 2 so the
                    // following += 2 re-checks the same index, which now holds the next name.
                    if (name.equals(namesAndValues[i] as String?, ignoreCase = true)) {
                        namesAndValues.removeAt(i)
                        namesAndValues.removeAt(i)
                        i -= 2
                    }
                    i += 2
                }
                namesAndValues.add(name)
                // Chars at or below space are trimmed from both ends of the value before it is
                // stored; the name is stored as given.
                namesAndValues.add(value.trim { it <= ' ' })
                return
            }
            ArgumentChecks.fail("value == null")
            return
        }
        ArgumentChecks.fail("name is empty")
    }

    /**
     * Puts the trigger from primary back on the service's pending list and retries with a doubling
     * delay. Example with a max of 8: delays 1, 2, 4 and 8 are scheduled in turn and the delay
     * grows to 16. On the next failure 16 > 8, so the delay resets to 1 and nothing is scheduled.
     */
    fun onRegisterTriggerFailed(throwable: Throwable) {
        val service = secondary as MeasurementService
        service.ensureInitialized()
        val measurementRuntime = service.runtime as MeasurementRuntime
        // Marks registration inactive and requeues the trigger on every failure, whether or not a
        // retry is scheduled.
        service.triggerRegistrationActive = false
        service.pendingTriggers().add(primary as zzoh)
        val maxDelay = MeasurementFlags.maxTriggerRetryDelay.get(null) as Int
        if (service.retryDelaySeconds > maxDelay) {
            service.retryDelaySeconds = 1
            val logger = measurementRuntime.logger
            MeasurementRuntime.checkInitialized(logger)
            logger.warn.report(
                Logger.safeArg(measurementRuntime.appMetadata().appId()),
                Logger.safeArg(throwable.toString()),
                "registerTriggerAsync failed. May try later. App ID, throwable"
            )
            return
        }
        val logger = measurementRuntime.logger
        MeasurementRuntime.checkInitialized(logger)
        logger.warn.report(
            "registerTriggerAsync failed. App ID, delay in seconds, throwable",
            Logger.safeArg(measurementRuntime.appMetadata().appId()),
            Logger.safeArg(service.retryDelaySeconds.toString()),
            Logger.safeArg(throwable.toString())
        )
        val delaySeconds = service.retryDelaySeconds
        // The DelayedTask is created on the first scheduled retry and reused afterwards; the delay
        // is converted from seconds to milliseconds.
        if (service.retryTask == null) {
            service.retryTask = DelayedTask(service, measurementRuntime, 1)
        }
        service.retryTask!!.schedule(delaySeconds * 1000L)
        // Doubles the retry delay
        val current = service.retryDelaySeconds
        service.retryDelaySeconds = current + current
    }

    /**
     * The shadow insets are stored as given, while each applied padding is the inset plus the
     * matching content padding. Example: left inset 4 with content padding 8 gives left padding
     * 12.
     */
    fun setInsets(left: Int, top: Int, right: Int, bottom: Int) {
        val card = secondary as CardFrame
        card.shadowBounds.set(left, top, right, bottom)
        val contentPadding = card.contentPadding
        CardFrame.applyPadding(
            card,
            left + contentPadding.left,
            top + contentPadding.top,
            right + contentPadding.right,
            bottom + contentPadding.bottom
        )
    }

    /**
     * Writes extension fields in iteration order while their field number is below limit,
     * advancing the iterator after each one. secondary is left on the first entry at or past
     * limit, or null at the end, so a later call with a higher limit continues from there.
     * Example: with fields 1, 5 and 9 and limit 6, fields 1 and 5 are written and the call stops
     * on 9.
     */
    fun writeFieldsUpTo(limit: Int, output: l3_2) {
        val iterator = primary as Iterator<*>
        while (true) {
            val entry = secondary as Map.Entry<*, *>?
            if (entry == null || (entry.key as FieldDescriptor).number >= limit) {
                return
            }
            val descriptor = (secondary as Map.Entry<*, *>).key as FieldDescriptor
            val value = (secondary as Map.Entry<*, *>).value
            @Suppress("UNUSED_VARIABLE")
            val emptyFieldSet = FieldSet.EMPTY
            val type = descriptor.type
            val number = descriptor.number
            // Repeated values are written one element at a time, each with its own tag.
            if (descriptor.repeated) {
                for (element in value as List<*>) {
                    // Groups are framed with wire types 3 and 4 around the nested message, the
                    // protobuf start-group and end-group types, instead of using the field's own
                    // wire type.
                    if (type == WireFieldType.GROUP) {
                        val message = element as MessageBase
                        output.x(number, 3)
                        message.writeTo(output)
                        output.x(number, 4)
                        continue
                    }
                    output.x(number, type.wireType)
                    FieldSet.writeElement(output, type, element)
                }
            } else if (type == WireFieldType.GROUP) {
                val message = value as MessageBase
                output.x(number, 3)
                message.writeTo(output)
                output.x(number, 4)
            } else {
                output.x(number, type.wireType)
                FieldSet.writeElement(output, type, value)
            }
            if (iterator.hasNext()) {
                secondary = iterator.next() as Map.Entry<*, *>
                continue
            }
            secondary = null
        }
    }

    /**
     * Returns 0 at once for clients that don't need Google Play Services. Otherwise results are
     * cached per minimum APK version, with -1 meaning not cached.
     */
    fun checkPlayServicesCode(context: Context, client: ApiClient): Int {
        Checks.notNull(context)
        Checks.notNull(client)
        val requiresGooglePlayServices = (client as BaseApiClient).requiresGooglePlayServices()
        var code = 0
        if (!requiresGooglePlayServices) {
            return 0
        }
        val minApkVersion = client.minApkVersion
        val codes = primary as SparseIntArray
        val cached = synchronized(codes) { codes.get(minApkVersion, -1) }
        if (cached != -1) {
            return cached
        }
        val lockedCodes = primary as SparseIntArray
        return synchronized(lockedCodes) {
            // A success recorded for a higher minimum version also covers this one
            var index = 0
            // If a higher version key holds code 0, code keeps its initial 0; only when no such
            // key exists does code become -1 and the checker run. Example: with cache {200: 0}, a
            // request for 150 returns 0 without a check, while a request for 250 calls the
            // checker.
            while (true) {
                if (index >= lockedCodes.size()) {
                    code = -1
                    break
                }
                val key = lockedCodes.keyAt(index)
                if (key > minApkVersion && lockedCodes.get(key) == 0) {
                    break
                }
                index++
            }
            if (code == -1) {
                code = (secondary as AvailabilityChecker).checkAvailability(context, minApkVersion)
            }
            // Every outcome, including one taken from a higher version, is stored under this
            // version so the next call hits the fast path.
            lockedCodes.put(minApkVersion, code)
            code
        }
    }

    /**
     * Sends the event with the stored context unchanged; failures are caught and logged under the
     * tag BillingLogger rather than thrown.
     */
    fun logEvent(event: z2_2?) {
        try {
            logEventInternal(event, primary as j3)
        } catch (e: Throwable) {
            q_2.i("BillingLogger", "Unable to log.", e)
        }
    }

    /**
     * The count goes into the stored context and primary is replaced, so it persists for later
     * events. elapsedRealtime goes only into a local copy for this event, and 0 leaves it unset.
     */
    fun logEventWithDelay(event: z2_2?, count: Int, elapsedRealtime: Long) {
        try {
            val builder = (primary as j3).l() as i3_2
            builder.c()
            j3.B(builder.c as j3, count)
            var billingContext = builder.b() as j3
            primary = billingContext
            if (elapsedRealtime != 0L) {
                val timedBuilder = billingContext.l() as i3_2
                timedBuilder.f(elapsedRealtime)
                billingContext = timedBuilder.b() as j3
            }
            logEventInternal(event, billingContext)
        } catch (e: Throwable) {
            q_2.i("BillingLogger", "Unable to log.", e)
        }
    }

    /**
     * Builds a copy of the event with isInForeground folded into its nested part, and sends
     * nothing if that fails. It then attaches eventTimestamp to a local copy of the context unless
     * it is 0; primary is not changed.
     */
    fun logEventWithFlag(event: z2_2?, eventTimestamp: Long, isInForeground: Boolean) {
        val flaggedEvent: z2_2
        try {
            val eventBuilder = event!!.l() as y2_2
            val detailsBuilder = event.t().l() as m3
            detailsBuilder.c()
            o3.p(detailsBuilder.c as o3, isInForeground)
            eventBuilder.c()
            z2_2.o(eventBuilder.c as z2_2, detailsBuilder.b() as o3)
            flaggedEvent = eventBuilder.b() as z2_2
        } catch (e: Throwable) {
            q_2.i("BillingLogger", "Unable to log.", e)
            return
        }
        var billingContext = primary as j3
        try {
            if (eventTimestamp != 0L) {
                val timedBuilder = billingContext.l() as i3_2
                timedBuilder.f(eventTimestamp)
                billingContext = timedBuilder.b() as j3
            }
            logEventInternal(flaggedEvent, billingContext)
        } catch (e: Throwable) {
            q_2.i("BillingLogger", "Unable to log.", e)
        }
    }

    /**
     * Combines the two methods above. primary is reassigned with the count before the event is
     * rebuilt, so the count update is kept even when rebuilding the event fails and nothing is
     * sent.
     */
    fun logEventWithCountAndFlag(event: z2_2?, count: Int, proofEpoch: Long, isInForeground: Boolean) {
        val flaggedEvent: z2_2
        try {
            val contextBuilder = (primary as j3).l() as i3_2
            contextBuilder.c()
            j3.B(contextBuilder.c as j3, count)
            primary = contextBuilder.b() as j3
            val eventBuilder = event!!.l() as y2_2
            val detailsBuilder = event.t().l() as m3
            detailsBuilder.c()
            o3.p(detailsBuilder.c as o3, isInForeground)
            eventBuilder.c()
            z2_2.o(eventBuilder.c as z2_2, detailsBuilder.b() as o3)
            flaggedEvent = eventBuilder.b() as z2_2
        } catch (e: Throwable) {
            q_2.i("BillingLogger", "Unable to log.", e)
            return
        }
        var billingContext = primary as j3
        try {
            if (proofEpoch != 0L) {
                val timedBuilder = billingContext.l() as i3_2
                timedBuilder.f(proofEpoch)
                billingContext = timedBuilder.b() as j3
            }
            logEventInternal(flaggedEvent, billingContext)
        } catch (e: Throwable) {
            q_2.i("BillingLogger", "Unable to log.", e)
        }
    }

    /**
     * Unlike the event methods, the request is sent with the stored context as it is, never with a
     * time added.
     */
    fun logBillingRequest(request: e3?) {
        try {
            val builder = q3_2.q()
            builder.d(primary as j3)
            builder.c()
            q3_2.t(builder.c as q3_2, request)
            val log = builder.b() as q3_2
            (secondary as EventSink).send(log)
        } catch (e: Throwable) {
            q_2.i("BillingLogger", "Unable to log.", e)
        }
    }

    /**
     * The result is optional: with null, only the action with its fixed values is logged. If
     * building the action fails nothing is sent, and elapsedRealtime goes into a local copy of the
     * context unless it is 0.
     */
    fun logPurchaseResult(result: BillingOutcome?, elapsedRealtime: Long) {
        val actionBuilder: t1_2
        val logBuilder: p3_2
        try {
            actionBuilder = h3_2.o()
            actionBuilder.c()
            h3_2.t(actionBuilder.c as h3_2, 4)
            val action = f3_2.IN_APP_BILLING_RESULT_UPDATE_ACTION
            actionBuilder.c()
            h3_2.p(actionBuilder.c as h3_2, action)
            if (result != null) {
                val resultBuilder = d3_2.p()
                val responseCode = result.responseCode
                resultBuilder.c()
                d3_2.o(resultBuilder.c as d3_2, responseCode)
                val debugMessage = result.debugMessage
                resultBuilder.c()
                d3_2.r(resultBuilder.c as d3_2, debugMessage)
                actionBuilder.c()
                h3_2.q(actionBuilder.c as h3_2, resultBuilder.b() as d3_2)
            }
            logBuilder = q3_2.q()
        } catch (e: Throwable) {
            q_2.i("BillingLogger", "Unable to log.", e)
            return
        }
        var billingContext = primary as j3
        try {
            if (elapsedRealtime != 0L) {
                val timedBuilder = billingContext.l() as i3_2
                timedBuilder.f(elapsedRealtime)
                billingContext = timedBuilder.b() as j3
            }
            logBuilder.d(billingContext)
            logBuilder.c()
            q3_2.u(logBuilder.c as q3_2, actionBuilder.b() as h3_2)
            val log = logBuilder.b() as q3_2
            (secondary as EventSink).send(log)
        } catch (e: Throwable) {
            q_2.i("BillingLogger", "Unable to log.", e)
        }
    }

    fun logSetupEvent(setupEvent: u3_2?) {
        try {
            val builder = q3_2.q()
            builder.d(primary as j3)
            val actionBuilder = h3_2.o()
            actionBuilder.c()
            h3_2.r(actionBuilder.c as h3_2)
            actionBuilder.c()
            h3_2.t(actionBuilder.c as h3_2, 2)
            actionBuilder.c()
            h3_2.s(actionBuilder.c as h3_2, setupEvent)
            builder.c()
            q3_2.u(builder.c as q3_2, actionBuilder.b() as h3_2)
            val log = builder.b() as q3_2
            (secondary as EventSink).send(log)
        } catch (e: Throwable) {
            q_2.i("BillingLogger", "Unable to log.", e)
        }
    }

    fun logFeature(feature: w3_2?) {
        try {
            val sink = secondary as EventSink
            val builder = q3_2.q()
            builder.d(primary as j3)
            builder.c()
            q3_2.o(builder.c as q3_2, feature)
            sink.send(builder.b() as q3_2)
        } catch (e: Throwable) {
            q_2.i("BillingLogger", "Unable to log.", e)
        }
    }

    /**
     * A null event returns before any builder is made, so nothing is sent.
     */
    fun logNullableEvent(event: x3?) {
        if (event == null) {
            return
        }
        try {
            val builder = q3_2.q()
            builder.d(primary as j3)
            builder.c()
            q3_2.p(builder.c as q3_2, event)
            (secondary as EventSink).send(builder.b() as q3_2)
        } catch (e: Throwable) {
            q_2.i("BillingLogger", "Unable to log.", e)
        }
    }

    /**
     * Shared final step of the event methods. It uses the context passed in rather than primary,
     * so callers can pass a copy with a time added; a null event sends nothing.
     */
    fun logEventInternal(eventParams: z2_2?, metaParams: j3?) {
        if (eventParams == null) {
            return
        }
        try {
            val builder = q3_2.q()
            builder.d(metaParams)
            builder.c()
            q3_2.r(builder.c as q3_2, eventParams)
            val log = builder.b() as q3_2
            (secondary as EventSink).send(log)
        } catch (e: Throwable) {
            q_2.i("BillingLogger", "Unable to log.", e)
        }
    }

    /**
     * Continuation for an RPC, with primary holding the MessagingRpc and secondary the request
     * bundle. A failed task, a null result or a result without "google.messenger" is returned
     * unchanged. Otherwise the request is sent through the RPC and the new task is chained with
     * the success continuation.
     */
    override fun then(task: Task<Any?>): Any? {
        val rpc = primary as MessagingRpc
        val request = secondary as Bundle?
        if (!task.isSuccessful) {
            return task
        }
        val result = task.result as Bundle?
        return if (result != null && result.containsKey("google.messenger")) {
            rpc.send(request).onSuccessTask(ExecutorProvider.executor, TaskContinuations.successContinuation)
        } else {
            task
        }
    }

    /**
     * Kind 14 prints the first nine strengthVector entries between brackets, followed by the
     * variable itself; a null variable gives "[ ] null". Other kinds use the default toString.
     */
    override fun toString(): String {
        when (kind) {
            14 -> {
                val variable = primary as GoalVariable?
                var text = "[ "
                if (variable != null) {
                    for (i in 0 until 9) {
                        text = text + (primary as GoalVariable).strengthVector[i] + " "
                    }
                }
                return text + "] " + (primary as GoalVariable?)
            }
            else -> return super.toString()
        }
    }

    /**
     * Uses the context passed in rather than primary; null details send nothing.
     */
    fun logSkuDetails(details: b3_2?, billingContext: j3?) {
        if (details == null) {
            return
        }
        try {
            val builder = q3_2.q()
            builder.d(billingContext)
            builder.c()
            q3_2.s(builder.c as q3_2, details)
            (secondary as EventSink).send(builder.b() as q3_2)
        } catch (e: Throwable) {
            q_2.i("BillingLogger", "Unable to log.", e)
        }
    }
}
