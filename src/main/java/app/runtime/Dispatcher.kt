/*
 * Routes many unrelated callback and loader interfaces through one class, choosing behaviour by
 * the integer kind fixed at construction and reading its working state from two untyped slots.
 * Each constructor fills the slots for one use: gradient colour and position arrays, an app-set
 * client and store, a flow and its action, an HTTP callback and call, a protocol and annotation
 * deserializer, or an attribute map. Every interface method casts the slots to the types it
 * expects, so a method only works on an instance whose constructor stored matching values. Methods
 * such as onSubscribe, onError, onSuccess and collect also branch on kind.
 */
package app.runtime

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.graphics.drawable.AnimatedImageDrawable
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Parcel
import android.os.Parcelable
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup

import androidx.preference.Preference
import androidx.preference.PreferenceGroup

import annotations.ProtoAnnotationLoader

import appset.AppSetClient
import appset.AppSetIdStore
import appset.TaskBinder

import attributes.AttributeKey
import attributes.Attributes

import background.SettingsWorkers

import bitmappool.BitmapPool

import cachefile.CachedSettingsIo

import checks.Errors

import classes.NotFoundClasses

import com.velvovik.internal.content.screen.IndexedCallable
import com.google.android.gms.appset.AppSetIdClient
import com.google.android.gms.appset.AppSetIdInfo
import com.google.android.gms.cloudmessaging.RegisterRequest
import com.google.android.gms.common.api.ApiMetadata
import com.google.android.gms.common.api.ComplianceOptions
import com.google.android.gms.common.api.internal.RemoteCall
import com.google.android.gms.internal.consent_sdk.SettingsController
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks

import composite.CompositeException

import consumers.ThrowableConsumer

import containers.ProtoContainer

import continuations.AppSetIdContinuation

import coroutines.Jobs

import crashfiles.FileStore

import datasource.DataSource
import datasource.DataSourceFactory
import datasource.DefaultDataSource

import decoding.HeaderDecodedListener

import descriptors.ModuleDescriptor

import deserializer.AnnotationDeserializer

import disposables.Disposable

import enums.Ordinals

import errors.StateErrors

import fatal.FatalErrors

import firebaseapp.FirebaseAppHandle

import flow.AbortingCollector
import flow.Flow
import flow.FlowCollector
import flow.FlowOperators
import flow.ThrowingCollector
import flow.UpstreamFlow

import flowinternal.AbortFlowException
import flowinternal.SafeCollector

import functional.BoundFunction

import glideoptions.DecodeOptions

import gmsbase.AvailabilityLight

import gmsclient.BaseClient

import imagedecode.DecodeCallbacks
import imagedecode.DrawableResource
import imagedecode.RecyclableBufferedInputStream

import inapp.AutoInitSettings

import java.io.File
import java.io.FileWriter
import java.io.IOException
import java.lang.reflect.Type
import java.util.IdentityHashMap
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

import kotlin.coroutines.coroutineContext

import loaders.ClassContainer
import loaders.ConstantLoader

import messaging.CloudMessagingClient
import messaging.CloudMessagingRpc
import messaging.CloudMessagingServiceProxy
import messaging.ParcelCodec

import metadata.AnnotationProto
import metadata.AnnotationValueProto
import metadata.ConstructorProto
import metadata.EnumEntryProto
import metadata.FunctionProto
import metadata.PropertyProto
import metadata.TypeParameterProto
import metadata.TypeProto
import metadata.ValueParameterProto

import names.NameResolver

import network.NetworkHandle

import okhttp.IoFailures

import operators.DoOnErrorOperator

import org.json.JSONObject

import parsing.SettingsParser

import predicates.FlowPredicate

import preference.GroupAdapter
import preference.PreferenceClickListener

import protobuf.MessageLite

import protocol.SerializerProtocol

import protoext.ProtoExtensions

import registry.RegistrySource

import retrofit.CallAdapter
import retrofit.ExecutorCallbackCall
import retrofit.HttpCall
import retrofit.Utils

import runnables.SyncRunnable

import rx.MaybeObserver
import rx.SingleObserver

import rxhelpers.DisposableHelper

import rxrefs.DisposableReference

import settingsmodel.Settings
import settingsmodel.SettingsRequest

import storage.StorageManager

import streams.ExceptionPassthroughInputStream

import types.KotlinType

import upstream.UpstreamFactory

import wrappers.PackageWrappers

/**
 * Multi-purpose holder whose behaviour is selected by [kind]; [first] and [second] carry the
 * state that the selected behaviour works on.
 */
class Dispatcher(@JvmField val kind: Int) :
    CallAdapter,
    okhttp.Callback,
    Flow,
    DataSourceFactory,
    PreferenceClickListener,
    DecodeCallbacks,
    ProtoAnnotationLoader,
    AppSetIdClient,
    MaybeObserver,
    ConstantLoader,
    RemoteCall<Any?, Any?>,
    SuccessContinuation<Any?, Any?>,
    SingleObserver {
    /**
     * First working slot. What it holds depends on the constructor: the observer for kinds 15 and
     * 23, the protocol for kind 18, the base Attributes for kind 29, the colour array for
     * gradients. Methods cast it without checking, so a wrong kind fails with ClassCastException.
     */
    @JvmField
    var first: Any? = null

    /**
     * Second working slot, paired with first. For kind 29 it stays null until putEntry creates a
     * pending map, and freezeMap sets it back to null. clear() empties both slots.
     */
    @JvmField
    var second: Any? = null

    /** Two-stop gradient: colors in [first], positions in [second]. */
    constructor(startColor: Int, endColor: Int) : this(19) {
        // Two colours sit at offsets 0.0 and 1.0, so the gradient runs evenly from startColor to
        // endColor.
        val colorArray = intArrayOf(startColor, endColor)
        first = colorArray

        val positionArray = floatArrayOf(0.0f, 1.0f)
        second = positionArray
    }

    /** Three-stop gradient: colors in [first], positions in [second]. */
    constructor(startColor: Int, centerColor: Int, endColor: Int) : this(19) {
        // The centre colour sits at 0.5, midway between the two ends.
        val colorArray = intArrayOf(startColor, centerColor, endColor)
        first = colorArray

        val positionArray = floatArrayOf(0.0f, 0.5f, 1.0f)
        second = positionArray
    }

    /**
     * The kind argument picks which of two setups runs: 14 prepares app-set ID access, and any
     * other value prepares a data-source factory.
     */
    constructor(context: Context, kind: Int) : this(kind) {
        when (kind) {
            14 -> {
                val availability: AvailabilityLight = AvailabilityLight.INSTANCE
                first = AppSetClient(context, availability)

                // Lazily creates the process-wide AppSetIdStore while holding the class lock, so
                // concurrent constructors share one instance. The store is built from the
                // application context, not the caller's context.
                second = synchronized(AppSetIdStore::class.java) {
                    if (AppSetIdStore.instance == null) {
                        AppSetIdStore.instance = AppSetIdStore(context.applicationContext)
                    }
                    AppSetIdStore.instance
                }
            }
            else -> {
                // createDataSource later reads these two slots: the application context and this
                // factory.
                val factory = UpstreamFactory(4)
                first = context.applicationContext
                second = factory
            }
        }
    }

    /**
     * Kind 5. collect reads the upstream from first and the action from second.
     */
    constructor(upstream: Flow, action: suspend (FlowCollector, Throwable?) -> Unit) : this(5) {
        first = upstream
        second = action
    }

    /**
     * Kind 27 records the thread that built the instance next to the value.
     */
    constructor(value: Any?) : this(27) {
        first = value
        second = Thread.currentThread()
    }

    constructor(firstValue: Any?, kind: Int, secondValue: Any?) : this(kind) {
        first = firstValue
        second = secondValue
    }

    /**
     * The flag argument is not stored; only the two values and the kind are kept.
     */
    constructor(secondValue: Any?, firstValue: Any?, flag: Boolean, kind: Int) : this(kind) {
        second = secondValue
        first = firstValue
    }

    /** Gradient with arbitrary stops: colors in [first], positions in [second]. */
    constructor(colors: ArrayList<*>, positions: ArrayList<*>) : this(19) {
        // Colours and positions are read pairwise by index. A positions list shorter than colors
        // throws IndexOutOfBoundsException, and any element that is not an Int or Float throws
        // ClassCastException.
        val size: Int = colors.size
        val colorArray = IntArray(size)
        first = colorArray

        val positionArray = FloatArray(size)
        second = positionArray
        for (index in 0 until size) {
            colorArray[index] = colors[index] as Int
            positionArray[index] = positions[index] as Float
        }
    }

    /**
     * Kind 13 stores the state map and a memoized function bound to this instance, so repeated
     * lookups through it are computed once per argument.
     */
    constructor(states: Map<*, *>) : this(13) {
        first = states
        second = StorageManager("Java nullability annotation states").createMemoizedFunction(BoundFunction(11, this))
    }

    constructor(handle: NetworkHandle) : this(25) {
        second = handle
    }

    /**
     * Kind 28 starts with an empty HashMap in first next to the registry source.
     */
    constructor(source: RegistrySource) : this(28) {
        first = HashMap<Any?, Any?>()
        second = source
    }

    /**
     * Kind 29 starts with only the base attributes. putEntry and freezeMap build a new Attributes
     * on top of them.
     */
    constructor(base: Attributes) : this(29) {
        first = base
    }

    /**
     * Kind 18 serves the ConstantLoader and ProtoAnnotationLoader methods. Each one reads the
     * extension field from the protocol in first and converts the raw protos with the deserializer
     * in second.
     */
    constructor(module: ModuleDescriptor, notFoundClasses: NotFoundClasses, protocol: SerializerProtocol) : this(18) {
        first = protocol
        second = AnnotationDeserializer(module, notFoundClasses)
    }

    /**
     * Slot roles differ by kind. Kind 15 keeps its disposable reference in second, kind 23
     * forwards to the observer in first, and other kinds keep the reference in first.
     */
    override fun onSubscribe(disposable: Disposable) {
        when (kind) {
            15 -> DisposableHelper.replace(second as DisposableReference, disposable)
            23 -> (first as SingleObserver).onSubscribe(disposable)
            else -> DisposableHelper.set(first as DisposableReference, disposable)
        }
    }

    /**
     * Sends the register request to the cloud messaging service through a raw binder transaction.
     * The TaskBinder ties the reply to completionSource.
     */
    override fun accept(client: Any?, completionSource: TaskCompletionSource<Any?>) {
        val rpc: CloudMessagingRpc = first as CloudMessagingRpc
        val messagingClient: BaseClient = client as CloudMessagingClient
        val binder = TaskBinder(rpc, completionSource)
        val context: Context = rpc.context
        var versionCode: Int = 0

        try {
            // If the package lookup fails, the request goes out with versionCode 0.
            versionCode = PackageWrappers.of(context).getPackageInfo(0, context.packageName).versionCode
        } catch (e: PackageManager.NameNotFoundException) {
        }

        val request: RegisterRequest = second as RegisterRequest
        request.versionCode = versionCode
        val service: CloudMessagingServiceProxy = messagingClient.service as CloudMessagingServiceProxy
        messagingClient.context
        val options: ComplianceOptions = ComplianceOptions(-1, -1, 0, true)
        val creator: Parcelable.Creator<ApiMetadata> = ApiMetadata.CREATOR
        // Builds metadata from fixed compliance options, then copies it into a second instance
        // whose first flag is true and which carries the same internalFlag (false). Only the copy
        // is written to the parcel.
        val metadata: ApiMetadata = ApiMetadata(options, false)
        metadata.internalFlag = false
        val flag: Boolean = metadata.internalFlag
        val copiedMetadata: ApiMetadata = ApiMetadata(metadata.complianceOptions, true)
        copiedMetadata.internalFlag = flag
        // Field order matters to the receiving side: interface token, callback binder, then each
        // parcelable preceded by the int 1 that marks it as present.
        val parcel: Parcel = Parcel.obtain()
        parcel.writeInterfaceToken("com.google.android.gms.cloudmessaging.internal.ICloudMessagingService")
        val marker: Int = ParcelCodec.marker
        parcel.writeStrongBinder(binder)
        parcel.writeInt(1)
        request.writeToParcel(parcel, 0)
        parcel.writeInt(1)
        copiedMetadata.writeToParcel(parcel, 0)
        val reply: Parcel = Parcel.obtain()

        try {
            // readException turns an exception written by the remote side into a thrown exception
            // here. The finally block recycles both parcels on success and on failure.
            service.remote.transact(1, parcel, reply, 0)
            reply.readException()
        } finally {
            parcel.recycle()
            reply.recycle()
        }
    }

    override suspend fun collect(collector: FlowCollector) {
        when (kind) {
            // If the upstream fails, the action runs with the error through a ThrowingCollector,
            // and the original error is rethrown either way. Only on normal completion does the
            // action get a SafeCollector and a null cause.
            5 -> {
                // Runs the action once the upstream finishes, with the failure cause if there was one.
                val action = second as suspend (FlowCollector, Throwable?) -> Unit
                try {
                    (first as Flow).collect(collector)
                } catch (e: Throwable) {
                    FlowOperators.invokeSafely(ThrowingCollector(e), action, e)
                    throw e
                }
                val safeCollector = SafeCollector(collector, coroutineContext)
                try {
                    action.invoke(safeCollector, null)
                } finally {
                    // Releases the SafeCollector's intercepted state even when the action throws.
                    safeCollector.releaseIntercepted()
                }
            }
            // catchImpl collects the upstream and returns the failure cause, or null on normal
            // completion. Only a non-null cause reaches the action, which may emit further values
            // to the same collector.
            6 -> {
                // Hands an upstream failure to the action instead of rethrowing it.
                val cause: Throwable? = FlowOperators.catchImpl(first as Flow, collector)
                if (cause != null) {
                    (second as suspend (FlowCollector, Throwable) -> Unit).invoke(collector, cause)
                }
            }
            else -> {
                // Stops the upstream early once the predicate collector aborts it.
                val abortingCollector = AbortingCollector(second as FlowPredicate, 0, collector)
                // An AbortFlowException ends collection early. It is absorbed only when this
                // call's own collector raised it; any other owner's exception is rethrown so an
                // outer operator can handle its own abort.
                try {
                    (first as UpstreamFlow).collect(abortingCollector)
                } catch (e: AbortFlowException) {
                    if (e.owner !== abortingCollector) {
                        throw e
                    }
                    // After absorbing its own abort, checks that the coroutine is still active, so
                    // a cancellation that arrived meanwhile is not lost.
                    Jobs.ensureActive(coroutineContext)
                }
            }
        }
    }

    /**
     * Each call builds a fresh DefaultDataSource from the stored application context and a new
     * upstream source from the factory.
     */
    override fun createDataSource(): DataSource =
        DefaultDataSource(first as Context, (second as UpstreamFactory).createDataSource())

    /**
     * Decoding can succeed even when the wrapped stream recorded an IOException, so the stream is
     * checked afterwards. On failure the decoded bitmap goes back to the pool before the exception
     * is rethrown, so the caller never receives it.
     */
    @Throws(IOException::class)
    override fun onDecodeComplete(bitmap: Bitmap?, pool: BitmapPool) {
        val stream: ExceptionPassthroughInputStream = second as ExceptionPassthroughInputStream
        val exception: IOException? = stream.exception
        if (exception != null) {
            bitmap?.let { pool.put(it) }
            throw exception
        }
    }

    /**
     * With no callback executor the raw call is returned unchanged. Otherwise callbacks are
     * delivered through that executor.
     */
    override fun adapt(call: HttpCall): Any {
        val executor: Executor? = second as Executor?
        if (executor == null) {
            return call
        }
        return ExecutorCallbackCall(executor, call)
    }

    override fun responseType(): Type = first as Type

    /**
     * The client's result passes through AppSetIdContinuation, which also receives this instance
     * and so can reach the store in second.
     */
    override fun getAppSetIdInfo(): Task<AppSetIdInfo> {
        return (first as AppSetClient).getAppSetIdInfo()
            .continueWithTask(AppSetIdContinuation(this))
    }

    /**
     * Returns null for every property, whatever its proto or expected type.
     */
    override fun loadDefaultValue(container: ProtoContainer, proto: PropertyProto, expectedType: KotlinType): Any? {
        return null
    }

    /**
     * A type with no annotation extension gives an empty list. Each AnnotationProto is resolved
     * against the given nameResolver.
     */
    override fun loadTypeAnnotations(proto: TypeProto, nameResolver: NameResolver): ArrayList<Any?> {
        val annotations = proto.getExtension((first as SerializerProtocol).typeAnnotation) as List<AnnotationProto>?
        return annotations.orEmpty()
            .map { annotation -> (second as AnnotationDeserializer).deserializeAnnotation(annotation, nameResolver) } as ArrayList<Any?>
    }

    /**
     * Setting the initial expanded count to Integer.MAX_VALUE lets the group show all of its
     * children. The pending sync is removed before it is posted again, so at most one copy waits
     * on the handler. Returning true marks the click as handled.
     */
    override fun onPreferenceClick(preference: Preference): Boolean {
        (first as PreferenceGroup).initialExpandedChildrenCount = Integer.MAX_VALUE
        val groupAdapter = second as GroupAdapter
        val handler: Handler = groupAdapter.handler
        val syncRunnable: SyncRunnable = groupAdapter.syncRunnable
        handler.removeCallbacks(syncRunnable)
        handler.post(syncRunnable)
        return true
    }

    /**
     * Raising the mark limit to the current buffer size lets the stream be reset to its mark after
     * header reads. It runs under the stream's lock, like the stream's other users.
     */
    override fun onObtainBounds() {
        val stream: RecyclableBufferedInputStream = first as RecyclableBufferedInputStream
        synchronized(stream) { stream.markLimit = stream.buffer.size }
    }

    override fun onComplete() {
        (first as MaybeObserver).onComplete()
    }

    /**
     * For kind 23 the error consumer runs first. If the consumer throws, that throwable goes
     * through FatalErrors.throwIfFatal, and the downstream then gets a CompositeException holding
     * both errors instead of the original one.
     */
    override fun onError(e: Throwable) {
        when (kind) {
            15 -> (first as MaybeObserver).onError(e)
            23 -> {
                var error: Throwable = e
                try {
                    ((second as DoOnErrorOperator).errorConsumer as ThrowableConsumer).accept(e)
                } catch (t: Throwable) {
                    FatalErrors.throwIfFatal(t)
                    error = CompositeException(e, t)
                }
                (first as SingleObserver).onError(error)
            }
            else -> (second as SingleObserver).onError(e)
        }
    }

    /**
     * The retrofit callback in first receives the HttpCall from second, not the okhttp call.
     * Anything the callback throws is passed to throwIfFatal and then printed, so it does not
     * propagate into okhttp.
     */
    override fun onFailure(call: okhttp.Call, e: IOException) {
        try {
            (first as retrofit.Callback).onFailure(second as HttpCall, e)
        } catch (throwable: Throwable) {
            Utils.throwIfFatal(throwable)
            throwable.printStackTrace()
        }
    }

    /**
     * A response that cannot be parsed is reported to onFailure instead, and the method returns
     * without calling onResponse. Exceptions from either callback are printed, not propagated.
     */
    override fun onResponse(call: okhttp.Call, rawResponse: okhttp.Response) {
        val callback: retrofit.Callback = first as retrofit.Callback
        val httpCall: HttpCall = second as HttpCall
        val response: retrofit.Response
        try {
            response = httpCall.parseResponse(rawResponse)
        } catch (e: Throwable) {
            Utils.throwIfFatal(e)
            try {
                callback.onFailure(httpCall, e)
            } catch (throwable: Throwable) {
                Utils.throwIfFatal(throwable)
                throwable.printStackTrace()
            }
            return
        }
        try {
            callback.onResponse(httpCall, response)
        } catch (e: Throwable) {
            Utils.throwIfFatal(e)
            e.printStackTrace()
        }
    }

    /**
     * Mirrors onError's routing: kinds 15 and 23 deliver to first, and any other kind delivers to
     * the observer in second.
     */
    override fun onSuccess(value: Any?) {
        when (kind) {
            15 -> (first as MaybeObserver).onSuccess(value)
            23 -> (first as SingleObserver).onSuccess(value)
            else -> (second as SingleObserver).onSuccess(value)
        }
    }

    /**
     * Maps an empty list, so the result is always empty and the proto is never read.
     */
    override fun loadMembers(container: ProtoContainer, proto: PropertyProto): List<Any?> {
        return emptyList<AnnotationProto>().map { annotation ->
            (second as AnnotationDeserializer).deserializeAnnotation(annotation, container.nameResolver as NameResolver)
        }
    }

    /**
     * Chooses the annotation extension by the proto's type. For properties, the ordinal of kind
     * selects plain, getter or setter annotations (1, 2, 3). A missing extension gives an empty
     * list.
     */
    override fun loadMembersByKind(container: ProtoContainer, proto: MessageLite, kind: Int): List<Any?>? {
        val protocol = first as SerializerProtocol
        val annotations: List<AnnotationProto>? = when {
            proto is ConstructorProto -> proto.getExtension(protocol.constructorAnnotation) as List<AnnotationProto>?
            proto is FunctionProto -> proto.getExtension(protocol.functionAnnotation) as List<AnnotationProto>?
            proto is PropertyProto -> {
                when (Ordinals.ordinal(kind)) {
                    1 -> proto.getExtension(protocol.propertyAnnotation) as List<AnnotationProto>?
                    2 -> proto.getExtension(protocol.propertyGetterAnnotation) as List<AnnotationProto>?
                    3 -> proto.getExtension(protocol.propertySetterAnnotation) as List<AnnotationProto>?
                    else -> {
                        // Any other ordinal with a property proto goes to
                        // StateErrors.throwIllegalState. The null return is reached only if that
                        // call returns.
                        StateErrors.throwIllegalState("Unsupported callable kind with property proto")
                        return null
                    }
                }
            }
            else -> {
                // Proto types other than constructor, function and property are passed to
                // Errors.failWith with their message.
                Errors.failWith(proto, "Unknown message: ")
                return null
            }
        }

        return annotations.orEmpty().map { annotation ->
            (second as AnnotationDeserializer).deserializeAnnotation(annotation, container.nameResolver as NameResolver)
        }
    }

    /**
     * Each enum entry's annotations are resolved with the container's name resolver. An entry
     * without the extension gives an empty list.
     */
    override fun loadPropertyList(container: ProtoContainer, proto: EnumEntryProto): List<Any?> {
        val annotations = proto.getExtension((first as SerializerProtocol).enumEntryAnnotation) as List<AnnotationProto>?
        return annotations.orEmpty().map { annotation ->
            (second as AnnotationDeserializer).deserializeAnnotation(annotation, container.nameResolver as NameResolver)
        }
    }

    /**
     * Returns null when the property has no compile-time value extension. Otherwise the value is
     * resolved against the expected type.
     */
    override fun loadSpecial(container: ProtoContainer, proto: PropertyProto, expectedType: KotlinType): Any? {
        val value = ProtoExtensions.getExtensionOrNull(proto, (first as SerializerProtocol).compileTimeValue) as AnnotationValueProto?
            ?: return null
        return (second as AnnotationDeserializer).resolveValue(expectedType, value, container.nameResolver as NameResolver)
    }

    /**
     * Reads class-level annotations from the container's class proto and resolves them with the
     * container's name resolver.
     */
    override fun loadAnnotations(container: ClassContainer): ArrayList<Any?> {
        val annotations = container.classProto.getExtension((first as SerializerProtocol).classAnnotation) as List<AnnotationProto>?
        return annotations.orEmpty().map { annotation ->
            (second as AnnotationDeserializer).deserializeAnnotation(annotation, container.nameResolver as NameResolver)
        } as ArrayList<Any?>
    }

    /**
     * Like loadMembers, maps an empty list and so always returns an empty list.
     */
    override fun loadConstructors(container: ProtoContainer, proto: PropertyProto): List<Any?> {
        return emptyList<AnnotationProto>().map { annotation ->
            (second as AnnotationDeserializer).deserializeAnnotation(annotation, container.nameResolver as NameResolver)
        }
    }

    /**
     * Only validates the proto: a function passes, and a property passes for ordinals 1 to 3. For
     * every accepted proto the result is an empty list.
     */
    override fun loadReceiverAnnotations(container: ProtoContainer, proto: MessageLite, kind: Int): List<Any?>? {
        when {
            proto is FunctionProto -> {
            }
            proto is PropertyProto -> {
                when (Ordinals.ordinal(kind)) {
                    1, 2, 3 -> {
                    }
                    else -> throw IllegalStateException(
                        "Unsupported callable kind with property proto for receiver annotations: ".plus(
                            when (kind) {
                                // The name in the message is chosen from the raw kind value, not
                                // from its ordinal. For example, kind 2 reads "PROPERTY" and an
                                // unlisted value reads "null".
                                1 -> "FUNCTION"
                                2 -> "PROPERTY"
                                3 -> "PROPERTY_GETTER"
                                4 -> "PROPERTY_SETTER"
                                else -> "null"
                            }
                        )
                    )
                }
            }
            else -> {
                Errors.failWith(proto, "Unknown message: ")
                return null
            }
        }
        return emptyList<AnnotationProto>().map { annotation ->
            (second as AnnotationDeserializer).deserializeAnnotation(annotation, container.nameResolver as NameResolver)
        }
    }

    /**
     * Only the value parameter's own extension is read. container, proto, kind and index are used
     * only for the container's name resolver.
     */
    override fun loadExtensions(
        container: ProtoContainer,
        proto: MessageLite,
        kind: Int,
        index: Int,
        parameter: ValueParameterProto
    ): List<Any?> {
        val annotations = parameter.getExtension((first as SerializerProtocol).parameterAnnotation) as List<AnnotationProto>?
        return annotations.orEmpty().map { annotation ->
            (second as AnnotationDeserializer).deserializeAnnotation(annotation, container.nameResolver as NameResolver)
        }
    }

    /**
     * Type parameter annotations are resolved with the given nameResolver, like
     * loadTypeAnnotations.
     */
    override fun loadRecords(proto: TypeParameterProto, nameResolver: NameResolver): ArrayList<Any?> {
        val annotations = proto.getExtension((first as SerializerProtocol).typeParameterAnnotation) as List<AnnotationProto>?
        return annotations.orEmpty()
            .map { annotation -> (second as AnnotationDeserializer).deserializeAnnotation(annotation, nameResolver) } as ArrayList<Any?>
    }

    /**
     * Returns null for events that are not a released back key (KEYCODE_BACK with ACTION_UP), so
     * the caller can tell "not handled here" from false. False means a back release with no
     * listener. True means the listener ran with the view group from first.
     */
    fun onBackKey(event: KeyEvent?): Boolean? {
        if (event != null && event.keyCode == 4 && event.action == 1) {
            val listener: View.OnClickListener? = second as View.OnClickListener?
            if (listener != null) {
                listener.onClick(first as ViewGroup?)
                return true
            }
            return false
        }
        return null
    }

    /**
     * Blocks the calling thread with get() until the settings fetch on the workers' executor
     * finishes. If it yields no JSON, no state changes and the continuation still succeeds with
     * null.
     */
    override fun then(result: Any?): Task<Any?> {
        val controller: SettingsController = second as SettingsController
        val settingsJson: JSONObject? = (first as SettingsWorkers).workers.executor
            .submit(IndexedCallable(8, this)).get() as JSONObject?
        var writer: FileWriter? = null
        if (settingsJson != null) {
            val settings: Settings = (controller.parser as SettingsParser).parseSettings(settingsJson)
            val cacheFile: CachedSettingsIo = controller.cache as CachedSettingsIo
            val expiresAt: Long = settings.expiresAtMillis
            if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                Log.v("FirebaseCrashlytics", "Writing settings to cache file...", null)
            }
            try {
                // Adds the expiry time to the JSON before writing it, so the cached file carries
                // its own expiry. A write failure is only logged; the settings are still applied
                // below.
                settingsJson.put("expires_at", expiresAt)
                writer = FileWriter(cacheFile.file as File)
                writer.write(settingsJson.toString())
                writer.flush()
            } catch (e: Exception) {
                Log.e("FirebaseCrashlytics", "Failed to cache settings", e)
            } finally {
                // Runs whether or not the write failed, and also when the FileWriter was never
                // created.
                CommonUtils.closeOrLog(writer, "Failed to close settings writer.")
            }
            SettingsController.logSettings("Loaded settings: ", settingsJson)
            val instanceIdentifier = (controller.request as SettingsRequest).instanceIdentifier
            // MODE_PRIVATE preferences. apply() writes asynchronously, so the instance identifier
            // is not on disk yet when this method returns.
            val editor: SharedPreferences.Editor =
                (controller.context as Context).getSharedPreferences("com.google.firebase.crashlytics", 0)
                    .edit()
            editor.putString("existing_instance_identifier", instanceIdentifier)
            editor.apply()

            (controller.settings as AtomicReference<Any?>).set(settings)
            ((controller.settingsTask as AtomicReference<*>).get() as TaskCompletionSource<Any?>).trySetResult(settings)
        }
        return Tasks.forResult(null)
    }

    /**
     * Merges pending entries into a new Attributes. Base entries are copied only for keys not
     * already pending, so values from putEntry win. Keys are compared by identity. Afterwards
     * second is null, so later calls return the same object until putEntry runs again.
     */
    fun freezeMap(): Attributes {
        val map: IdentityHashMap<AttributeKey, Any?>? = second as IdentityHashMap<AttributeKey, Any?>?
        if (map != null) {
            for ((key, value) in (first as Attributes).data) {
                if (!map.containsKey(key)) {
                    map[key as AttributeKey] = value
                }
            }
            first = Attributes(map)
            second = null
        }
        return first as Attributes
    }

    /**
     * Creates the pending identity map on first use with capacity 1. A repeated key replaces the
     * earlier value.
     */
    fun putEntry(key: AttributeKey, value: Any?) {
        if (second as IdentityHashMap<AttributeKey, Any?>? == null) {
            second = IdentityHashMap<AttributeKey, Any?>(1)
        }
        (second as IdentityHashMap<AttributeKey, Any?>).put(key, value)
    }

    fun clear() {
        first = null
        second = null
    }

    /**
     * createNewFile returns false for an existing file without raising an error, so a repeated
     * marker is silently kept. Only an IOException is logged.
     */
    fun createMarkerFile() {
        val fileName: String = first as String
        try {
            val fileStore: FileStore = second as FileStore
            File(fileStore.directory as File, fileName).createNewFile()
        } catch (e: IOException) {
            Log.e("FirebaseCrashlytics", "Error creating marker: ".plus(fileName), e)
        }
    }

    /**
     * A stored auto_init preference takes priority. Without it, the manifest meta-data flag
     * decides if declared. Without either, the default is the AtomicBoolean in second.
     */
    fun isAutoInitEnabled(): Boolean {
        val autoInitSettings: AutoInitSettings = first as AutoInitSettings
        val firebaseApp = autoInitSettings.app as FirebaseAppHandle
        firebaseApp.checkNotDeleted()
        val hasStoredFlag: Boolean = (firebaseApp.applicationContext as Application)
            .getSharedPreferences("com.google.firebase.inappmessaging", 0)
            .contains("auto_init")
        val app = autoInitSettings.app as FirebaseAppHandle
        if (!hasStoredFlag) {
            app.checkNotDeleted()
            val context: Context = app.applicationContext as Application
            // Falls back to the stored default unless the manifest declares the flag.
            val hasManifestFlag: Boolean = try {
                // Flag 128 is PackageManager.GET_META_DATA, needed for metaData to be filled. A
                // null package manager, missing info or missing key all count as no manifest flag.
                val applicationInfo: ApplicationInfo? =
                    context.packageManager?.getApplicationInfo(context.packageName, 128)
                applicationInfo?.metaData
                    ?.containsKey("firebase_inapp_messaging_auto_data_collection_enabled") == true
            } catch (e: PackageManager.NameNotFoundException) {
                false
            }
            if (hasManifestFlag) {
                app.checkNotDeleted()
                val appContext: Context = app.applicationContext as Application
                // A failing lookup, or a key that vanished since the check above, gives true.
                return try {
                    val applicationInfo: ApplicationInfo? =
                        appContext.packageManager?.getApplicationInfo(appContext.packageName, 128)
                    val metaData = applicationInfo?.metaData
                    if (metaData != null &&
                        metaData.containsKey("firebase_inapp_messaging_auto_data_collection_enabled")
                    ) {
                        metaData.getBoolean("firebase_inapp_messaging_auto_data_collection_enabled")
                    } else {
                        true
                    }
                } catch (e: PackageManager.NameNotFoundException) {
                    true
                }
            }
            return (second as AtomicBoolean).get()
        }
        app.checkNotDeleted()
        val preferences: SharedPreferences = (app.applicationContext as Application)
            .getSharedPreferences("com.google.firebase.inappmessaging", 0)
        // The key was already found present above, so the default true applies only if the
        // preference was removed in between.
        if (preferences.contains("auto_init")) {
            return preferences.getBoolean("auto_init", true)
        }
        return true
    }

    companion object {
        @JvmStatic
        @Throws(IOException::class)
        fun decodeAnimated(source: ImageDecoder.Source, width: Int, height: Int, options: DecodeOptions): DrawableResource? {
            // The listener receives the target width, height and options when the image header is
            // decoded. Only an AnimatedImageDrawable is wrapped; any other drawable goes to
            // IoFailures.failWith, and the null return is reached only if that call returns.
            val drawable: Drawable = ImageDecoder.decodeDrawable(source, HeaderDecodedListener(width, height, options))
            if (drawable is AnimatedImageDrawable) {
                return DrawableResource(2, drawable)
            }
            IoFailures.failWith(drawable, "Received unexpected drawable type for animated image, failing: ")
            return null
        }
    }
}
