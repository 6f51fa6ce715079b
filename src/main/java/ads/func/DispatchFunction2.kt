/*
 * Acts as many unrelated two-argument functions in one Function2, choosing the body by the opcode
 * fixed at construction. Each branch casts its untyped arguments to the types it expects, so
 * pairing an opcode with the wrong arguments throws ClassCastException. Several branches are fold
 * steps over context elements: joining their text, merging a context, counting, finding or
 * updating matching elements. Others build Android services and components from a Scope, rotate
 * and shrink a bitmap, or forward both arguments to another method. The opcode is the only state,
 * and calls share nothing.
 */
package ads.func

import android.app.NotificationManager
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.Matrix
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.PowerManager

import builtins.BuiltinSerializers

import com.inmobi.media.Ej
import com.inmobi.media.zd_2
import com.inmobi.unification.sdk.model.initialization.TimeoutConfigurations

import components.ContextComponent

import config.RemoteConfigRepository

import di.Scope

import images.ImageProcessor
import images.ImageStore

import interception.Interceptor

import java.time.Duration
import java.util.Objects

import kotlin.math.roundToInt

import modules.SerializerModules

import org.json.JSONObject

import platform.AppRegistry
import platform.ConfigProvider

import reflection.ClassReference

import resources.XmlRes

import serialization.Serializer
import serialization.TypeArgumentLambda

import threading.ThreadState

import utils.PackageUtils

import yads.a20
import yads.h72
import yads.k10
import yads.lv1
import yads.m10
import yads.p10
import yads.v10
import yads.z70

/**
 * Two-argument function whose behaviour is selected by [opcode].
 */
public class DispatchFunction2(@JvmField val opcode: Int) : Function2 {

    /**
     * The ImageProcessor argument is ignored, and this constructor always selects opcode 20, the
     * rotate-and-downscale branch.
     */
    public constructor(imageProcessor: ImageProcessor) : this(20)

    public override fun invoke(first: Any?, second: Any?): Any? {
        // The final else branch handles every opcode above 27 and any negative value.
        return when (opcode) {
            0 -> {
                val accumulated = first as String
                val element = second as ContextElement
                // As a fold step starting from "" over elements A and B, this yields "A" and then
                // "A, B", so no separator comes before the first element.
                if (accumulated.length == 0) element.toString() else accumulated + ", " + element
            }
            1 -> {
                val context = first as CoroutineContext
                val element = second as ContextElement
                // Adds element so that it replaces any element with the same key, while an
                // interceptor, when present, is kept as the outer element.
                var result: CoroutineContext = element
                val removed = context.minusKey(element.key)
                val empty = EmptyContext.INSTANCE
                // If removing the key leaves the context empty, the result is the element alone.
                if (removed !== empty) {
                    val interceptorKey = InterceptorKey.INSTANCE
                    val interceptor = removed.get(interceptorKey) as Interceptor?
                    if (interceptor == null) {
                        result = CombinedContext(element, removed)
                    } else {
                        // Example: context {X, I} with interceptor I, adding E, gives removed {X,
                        // I} and left {X}, so the result is Combined(I, Combined(E, X)).
                        val left = removed.minusKey(interceptorKey)
                        if (left === empty) {
                            // When the interceptor was the only other element, it is wrapped
                            // directly around the element.
                            result = CombinedContext(interceptor, result)
                        } else {
                            result = CombinedContext(interceptor, CombinedContext(element, left))
                        }
                    }
                }
                result
            }
            2 -> {
                val left = first as com.velvovik.internal.content.nativead.b_2?
                val right = second as com.velvovik.internal.content.nativead.b_2?
                if (left != null && right != null) right.l.compareTo(left.l) else 0
            }
            // Returns first unchanged and ignores second.
            3 -> first as Boolean
            // Opcodes 4 and 5 do the same thing.
            4 -> (first as CoroutineContext).plus(second as ContextElement)
            5 -> (first as CoroutineContext).plus(second as ContextElement)
            6 -> {
                val scope = first as Scope
                val context = scope.get(Context::class) as Context
                // Mode 0 is Context.MODE_PRIVATE.
                val sharedPreferences: SharedPreferences =
                    context.getSharedPreferences(PackageUtils.defaultPreferencesName(context), 0)
                sharedPreferences
            }
            7 -> {
                // In this branch and the next two, the string keys match
                // Context.CONNECTIVITY_SERVICE, POWER_SERVICE and NOTIFICATION_SERVICE. The
                // non-null cast throws if the service is unavailable.
                val scope = first as Scope
                (scope.get(Context::class) as Context).getSystemService("connectivity") as ConnectivityManager
            }
            8 -> {
                val scope = first as Scope
                (scope.get(Context::class) as Context).getSystemService("power") as PowerManager
            }
            9 -> {
                val scope = first as Scope
                (scope.get(Context::class) as Context).getSystemService("notification") as NotificationManager
            }
            10 -> {
                val scope = first as Scope
                ContextComponent(scope.get(Context::class) as Context)
            }
            // Both arguments are ignored. requireNonNull throws if the provider yields null, and
            // the last argument is 48 hours in seconds, which is 172800.
            11 -> RemoteConfigRepository(
                Objects.requireNonNull(
                    (AppRegistry.getInstance().getComponent(ConfigProvider::class.java) as ConfigProvider).get()
                ),
                XmlRes.default_remote_config,
                Duration.ofHours(48L).seconds
            )
            12 -> {
                val scope = first as Scope
                ImageProcessor(scope.get(Context::class) as Context)
            }
            13 -> {
                val scope = first as Scope
                ImageStore(scope.get(Context::class) as Context)
            }
            14 -> (first as Int) + 1
            15 -> {
                val element = second as ContextElement
                var result = first
                if (element is z70) {
                    // Only z70 elements change the accumulator, and a non-Int accumulator counts
                    // as 1. Example: 0 yields the element itself, 2 yields 3, and a non-Int yields
                    // 2.
                    val count = (first as? Int) ?: 1
                    result = if (count == 0) element else count + 1
                }
                result
            }
            16 -> {
                var found = first as z70?
                val element = second as ContextElement
                // Keeps the first z70 seen, so later matches are ignored.
                if (found == null) {
                    found = element as? z70
                }
                found
            }
            17 -> {
                val state = first as ThreadState
                val element = second as ContextElement
                if (element is z70) {
                    // The previous value and the element go into the same slot before index
                    // advances, keeping values and elements paired. The arrays must have room, or
                    // the writes throw.
                    val oldValue = element.updateThreadContext(state.context)
                    val values = state.values
                    val index = state.index
                    values[index] = oldValue
                    val elements = state.elements
                    state.index = index + 1
                    elements[index] = element
                }
                state
            }
            18 -> Ej.a(first as String, second as Map<*, *>)
            19 -> zd_2.a(first as Bundle, second as String)
            20 -> {
                // Rotates by the orientation code, then limits the larger side to 1200 px keeping the aspect ratio.
                val orientation = first as Int
                var bitmap = second as Bitmap
                // Codes 3, 6 and 8 map to 180, 90 and 270 degrees, and any other code means no
                // rotation.
                val degrees = when (orientation) {
                    3 -> 180
                    6 -> 90
                    8 -> 270
                    else -> 0
                }
                if (degrees != 0) {
                    val matrix = Matrix()
                    matrix.postRotate(degrees.toFloat())
                    val rotated: Bitmap? = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
                    // If createBitmap returns null, the unrotated bitmap is kept.
                    if (rotated != null) {
                        bitmap = rotated
                    }
                }
                val width = bitmap.width.toFloat()
                val height = bitmap.height.toFloat()
                var targetWidth = 1200.0f
                // Bitmaps with both sides at most 1200 are returned unscaled, so nothing is ever
                // enlarged.
                if (width > 1200.0f || height > 1200.0f) {
                    val targetHeight: Float
                    if (width > height) {
                        // For landscape, 3000x2000 gives a ratio of 1.5, so the target is
                        // 1200x800.
                        targetHeight = 1200.0f / (width / height)
                    } else if (width < height) {
                        // For portrait, 1000x2500 gives a ratio of 2.5, so the target is 480x1200.
                        targetWidth = 1200.0f / (height / width)
                        targetHeight = 1200.0f
                    } else {
                        // A square larger than 1200 becomes 1200x1200.
                        targetHeight = 1200.0f
                    }
                    bitmap = Bitmap.createScaledBitmap(bitmap, targetWidth.roundToInt(), targetHeight.roundToInt(), true)
                }
                bitmap
            }
            21 -> TimeoutConfigurations.a(first as JSONObject, (second as Int))
            22 -> a20.a(first as k10, (second as Double))
            23 -> h72.a(first as lv1, second as lv1)
            24 -> m10.a(first as k10, (second as Double))
            25 -> p10.a(first as k10, (second as Double))
            26 -> v10.a(first as k10, (second as Double))
            27 -> {
                val classReference = first as ClassReference
                val types = second as List<*>
                // This branch and the else branch both build serializers for the type arguments
                // and then look one up for the class. This branch passes 0 to the lambda. The else
                // branch passes 1 and makes a found serializer nullable, returning null when none
                // is found.
                val serializers = com.bumptech.glide.f_2.v(SerializerModules.EMPTY, types, true)
                com.bumptech.glide.f_2.s(classReference, serializers, TypeArgumentLambda(types, 0))
            }
            else -> {
                val classReference = first as ClassReference
                val types = second as List<*>
                val serializers = com.bumptech.glide.f_2.v(SerializerModules.EMPTY, types, true)
                val serializer: Serializer? =
                    com.bumptech.glide.f_2.s(classReference, serializers, TypeArgumentLambda(types, 1))
                if (serializer != null) BuiltinSerializers.nullable(serializer) else null
            }
        }
    }
}
