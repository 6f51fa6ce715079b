/*
 * Collects static helpers around an abstract metadata decoder whose decode method checks the input
 * buffer's layout before handing it to the subclass's decodeMetadata. Most helpers are
 * independent, but some call each other: hasConflictingParameters relies on computeParameterType,
 * approximateCapturedType recurses into itself and builds its results through substituteArguments,
 * notifyNativeError converts codes through toAdError, and dayDifference relies on toEpochDay.
 * Other helpers build reflected Kotlin types, map ad SDK codes and banner settings, look up cursor
 * columns, replace text spans, read the emoji consistency set and parse HTTP protocol names. The
 * mutable handler field is the only shared state.
 */
package app.media.metadata

import android.database.Cursor
import android.os.Handler
import android.text.SpannableStringBuilder
import android.text.Spanned

import androidx.media3.common.Metadata

import ads.AdError

import approximation.ApproximationBounds
import approximation.TypeArgument

import buffers.InputBuffer

import builtins.KotlinBuiltIns
import builtins.StandardNames

import capturing.CapturedTypeConstructor

import checker.TypeChecker

import checks.Assertions

import com.bumptech.glide.e_2
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerSize
import com.bytedance.sdk.openadsdk.api.init.PAGConfig
import com.google.android.gms.internal.ads.ec1
import com.google.android.gms.internal.measurement.db_2

import descriptorimpl.ClassDescriptor
import descriptorimpl.DeclarationDescriptorImpl
import descriptorimpl.ValueParameterDescriptor

import descriptors.CallableDescriptor
import descriptors.FunctionDescriptor
import descriptors.TypeParameterDescriptor

import descriptorutil.DescriptorFunctions

import errors.Errors
import errors.Failures

import http.Protocol

import java.nio.ByteBuffer
import java.util.Collections
import java.util.Objects
import java.util.TimeZone

import javaclasses.JavaClassDescriptor

import javamethods.JavaMethodDescriptor

import jvmprimitive.JvmPrimitiveType

import jvmtype.JvmType
import jvmtype.JvmTypeFactory
import jvmtype.ObjectJvmType
import jvmtype.PrimitiveJvmType

import kotlin.reflect.KClassifier
import kotlin.reflect.KTypeProjection
import kotlin.reflect.KVariance

import reflectimpl.ClassifierImpl
import reflectimpl.TypeImpl

import resolveutil.ResolveFunctions

import specialbuiltins.SpecialGenericSignatures

import typemapping.TypeMappingMode

import types.FlexibleType
import types.KotlinType
import types.TypeAttributes
import types.TypeFunctions
import types.TypeProjection
import types.TypeProjectionImpl
import types.TypeSubstitutor
import types.TypeUtils
import types.Variance

import typeutil.TypeBuiltIns

/**
 * Subclasses supply decodeMetadata; callers go through decode so the buffer checks always run
 * first.
 */
abstract class MetadataDecoder {
    /**
     * Receives the same buffer decode validated, so implementations can index its backing array
     * from zero.
     */
    abstract fun decodeMetadata(inputBuffer: InputBuffer, buffer: ByteBuffer): Metadata

    open fun decode(inputBuffer: InputBuffer): Metadata {
        val buffer: ByteBuffer = inputBuffer.data
        // Rejects buffers that are not at position 0, have no accessible backing array, or start
        // at a non-zero array offset.
        Assertions.checkArgument(buffer.position() == 0 && buffer.hasArray() && buffer.arrayOffset() == 0)
        return decodeMetadata(inputBuffer, buffer)
    }

    companion object {
        @JvmStatic
        fun rethrowFatal(exception: Throwable) {
            if (exception is VirtualMachineError) {
                throw exception
            }
            if (exception is ThreadDeath) {
                throw exception
            }
            if (exception is LinkageError) {
                throw exception
            }
        }

        @JvmStatic
        fun checkNotNull(value: Any?, message: String) {
            // A non-null value does nothing; null passes the message to Errors.nullValue.
            if (value == null) {
                Errors.nullValue(message)
            }
        }

        @JvmStatic
        fun createType(
            classifier: KClassifier,
            arguments: List<*>,
            nullable: Boolean,
            annotations: List<*>,
        ): TypeImpl {
            // Only ClassifierImpl instances with a descriptor are supported; anything else throws
            // ec1 naming the classifier and its runtime class.
            val descriptor = (classifier as? ClassifierImpl)?.getDescriptor() ?: throw ec1("Cannot create type for an unsupported classifier: $classifier (${classifier.javaClass})")
            val typeConstructor = descriptor.getTypeConstructor()
            val parameterCount = typeConstructor.getParameters().size
            val argumentCount = arguments.size
            // Counts must match exactly: a class with 2 type parameters given 1 argument fails
            // with "Class declares 2 type parameters, but 1 were provided."
            if (parameterCount != argumentCount) {
                val message = StringBuilder().apply {
                    append("Class declares $parameterCount type parameters, but $argumentCount were provided.")
                }.toString()
                throw IllegalArgumentException(message)
            }
            // Annotations are not mapped to attributes; both cases use the empty set.
            val attributes = if (annotations.isEmpty()) {
                TypeAttributes.EMPTY
            } else {
                TypeAttributes.EMPTY
            }
            val parameters = typeConstructor.getParameters()
            // Each argument must be a KTypeProjection whose type, when present, is a TypeImpl; the
            // cast throws otherwise.
            val projections = arguments.mapIndexed { index, obj ->
                val argument = obj as KTypeProjection
                val reflectedType = argument.type as TypeImpl?
                val type = reflectedType?.type
                when (argument.variance) {
                    // A null variance marks a star projection built from the parameter at the same
                    // index, which is why the counts were checked first; the other branches
                    // require a type and throw on null via !!.
                    null -> TypeProjectionImpl(parameters[index] as TypeParameterDescriptor)
                    KVariance.INVARIANT -> TypeProjectionImpl(type!!, Variance.INVARIANT)
                    KVariance.IN -> TypeProjectionImpl(type!!, Variance.IN_VARIANCE)
                    KVariance.OUT -> TypeProjectionImpl(type!!, Variance.OUT_VARIANCE)
                }
            }
            // Nullability is applied by simpleType, and no further data is attached to the
            // resulting TypeImpl.
            return TypeImpl(TypeFunctions.simpleType(projections, attributes, typeConstructor, nullable), null)
        }

        // Reads the platform emoji consistency set; any element that is not an int array invalidates it.
        @JvmStatic
        fun loadEmojiConsistencySet(): Set<*> {
            return try {
                // The class is looked up reflectively, so a missing class or method lands in the
                // catch and yields the empty set.
                val method = Class.forName("android.text.EmojiConsistency").getMethod("getEmojiConsistencySet")
                val value = method.invoke(null)
                if (value == null) {
                    Collections.EMPTY_SET
                } else {
                    // A non-Set result fails this cast and also ends in the empty set.
                    val set = value as Set<*>
                    for (element in set) {
                        if (element !is IntArray) {
                            return Collections.EMPTY_SET
                        }
                    }
                    set
                }
            } catch (ignored: Throwable) {
                Collections.EMPTY_SET
            }
        }

        @JvmStatic
        fun toAdError(exceptionCode: Int, message: String): AdError {
            return if (exceptionCode != -16) {
                when (exceptionCode) {
                    -11 -> {
                        AdError.TIMEOUT
                    }
                    -2 -> {
                        AdError.NETWORK_ERROR
                    }
                    else -> {
                        when (exceptionCode) {
                            601, 602 -> AdError.NETWORK_ERROR
                            10000 -> AdError.NOT_INITIALIZED
                            else -> {
                                if (20001 == exceptionCode) {
                                    AdError.NO_FILL
                                } else if (exceptionCode in 40000..40034) {
                                    AdError(10, "$message (c$exceptionCode)")
                                } else {
                                    AdError(0, "$message (c$exceptionCode)")
                                }
                            }
                        }
                    }
                }
            } else {
                AdError.NO_FILL
            }
        }

        @JvmStatic
        fun getColumnIndexSafe(cursor: Cursor, columnName: String): Int {
            // getColumnIndex returns -1 for an unknown column; only then is the backtick-quoted
            // name tried, and getColumnIndexOrThrow throws if that is absent too.
            var columnIndex = cursor.getColumnIndex(columnName)
            if (columnIndex >= 0) {
                return columnIndex
            }
            columnIndex = cursor.getColumnIndexOrThrow("`$columnName`")
            return columnIndex
        }

        @JvmStatic
        fun replaceSpan(builder: SpannableStringBuilder, span: Any, start: Int, end: Int) {
            // getSpans returns every span of the same class touching the range; only those with
            // exactly this start, end and exclusive flag are removed, so spans with other extents
            // stay.
            for (old in builder.getSpans(start, end, span::class.java)) {
                if (builder.getSpanStart(old) == start &&
                    builder.getSpanEnd(old) == end &&
                    builder.getSpanFlags(old) == Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                ) {
                    builder.removeSpan(old)
                }
            }
            // Because matching duplicates were removed above, calling this twice for one range
            // leaves a single span, not two.
            builder.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        // True when a Java method and the function it overrides disagree on whether a parameter maps to a JVM primitive.
        @JvmStatic
        fun hasConflictingParameters(
            override: CallableDescriptor,
            superDescriptor: CallableDescriptor,
        ): Boolean {
            // False unless the super is a JavaMethodDescriptor and the override a
            // FunctionDescriptor; parameters are paired by position via zip, so extra parameters
            // on either side are ignored.
            return superDescriptor is JavaMethodDescriptor && override is FunctionDescriptor &&
                superDescriptor.getOriginalMethod().getValueParameters()
                    .zip(override.getOriginal().getValueParameters())
                    .any { (superParameter, overrideParameter) ->
                        (computeParameterType(superDescriptor as FunctionDescriptor, superParameter as ValueParameterDescriptor) is PrimitiveJvmType) !=
                            (computeParameterType(override, overrideParameter as ValueParameterDescriptor) is PrimitiveJvmType)
                    }
        }

        // Maps a parameter type to its JVM type, boxing it for MutableCollection.remove(Int) overrides and primitive compareTo.
        @JvmStatic
        fun computeParameterType(override: FunctionDescriptor, parameter: ValueParameterDescriptor): JvmType {
            // The remove rule only looks at the name, so any single-parameter function called
            // remove is checked.
            val isRemove = (override as DeclarationDescriptorImpl).getName().asString() == "remove"
            val mode = TypeMappingMode.DEFAULT
            var forceBoxing = false
            // The first rule covers single-parameter remove functions declared outside Java
            // classes and outside the built-ins.
            if (isRemove &&
                override.getValueParameters().size == 1 &&
                DescriptorFunctions.getPropertyIfAccessor(override).getContainingDeclaration() !is JavaClassDescriptor &&
                !KotlinBuiltIns.isBuiltIn(override)
            ) {
                val type = (override.getOriginal().getValueParameters().single() as ValueParameterDescriptor).getType()
                val mappedType = e_2.B(type, JvmTypeFactory.INSTANCE, mode) as JvmType
                val primitive = mappedType as? PrimitiveJvmType
                // It proceeds only when that parameter maps to the primitive int type.
                if (primitive?.primitiveType == JvmPrimitiveType.INT) {
                    val overridden = SpecialGenericSignatures.getOverriddenBuiltinWithErasedParameters(override)
                    if (overridden != null) {
                        val overriddenType = (overridden.getOriginal().getValueParameters().single() as ValueParameterDescriptor).getType()
                        val overriddenMappedType = e_2.B(overriddenType, JvmTypeFactory.INSTANCE, mode) as JvmType
                        val fqName = ResolveFunctions.getFqNameUnsafe(overridden.getContainingDeclaration())
                        // Boxing is forced when the overridden built-in is MutableCollection's
                        // remove and its erased parameter maps to java/lang/Object, e.g.
                        // remove(element: Int) in a Kotlin MutableCollection<Int> subclass.
                        if (fqName == StandardNames.MUTABLE_COLLECTION.toUnsafe() &&
                            overriddenMappedType is ObjectJvmType &&
                            overriddenMappedType.internalName == "java/lang/Object"
                        ) {
                            forceBoxing = true
                        }
                    }
                }
            }
            // The second rule also forces the nullable mapping when a primitive built-in class
            // declares a single-parameter function taking its own type, e.g. Int.compareTo(other:
            // Int); any other case maps the parameter type unchanged.
            if (!forceBoxing) {
                if (override.getValueParameters().size != 1) {
                    return e_2.B(parameter.getType(), JvmTypeFactory.INSTANCE, mode) as JvmType
                }
                val classDescriptor = override.getContainingDeclaration() as? ClassDescriptor
                    ?: return e_2.B(parameter.getType(), JvmTypeFactory.INSTANCE, mode) as JvmType
                val parameterType = (override.getValueParameters().single() as ValueParameterDescriptor).getType()
                val parameterClass = parameterType.getConstructor().getDeclarationDescriptor() as? ClassDescriptor
                if (parameterClass == null ||
                    KotlinBuiltIns.getPrimitiveType(classDescriptor) == null ||
                    DescriptorFunctions.getFqNameSafe(classDescriptor) != DescriptorFunctions.getFqNameSafe(parameterClass)
                ) {
                    return e_2.B(parameter.getType(), JvmTypeFactory.INSTANCE, mode) as JvmType
                }
            }
            // Making the type nullable before mapping is what selects the boxed form for both
            // rules.
            return e_2.B(TypeUtils.makeNullable(parameter.getType()), JvmTypeFactory.INSTANCE, mode) as JvmType
        }

        @JvmStatic
        fun approximateCapturedType(type: KotlinType): ApproximationBounds? {
            // A flexible type is split: both bounds are approximated recursively, then the lower
            // result joins the two lowers and the upper result joins the two uppers, each keeping
            // the original's enhancement.
            if (type.unwrap() is FlexibleType) {
                val lowerBounds = approximateCapturedType(TypeFunctions.lowerIfFlexible(type))!!
                val upperBounds = approximateCapturedType(TypeFunctions.upperIfFlexible(type))!!
                return ApproximationBounds(
                    TypeFunctions.inheritEnhancement(
                        TypeFunctions.flexibleType(
                            TypeFunctions.lowerIfFlexible(lowerBounds.lower as KotlinType),
                            TypeFunctions.upperIfFlexible(upperBounds.lower as KotlinType),
                        ),
                        type,
                    ),
                    TypeFunctions.inheritEnhancement(
                        TypeFunctions.flexibleType(
                            TypeFunctions.lowerIfFlexible(lowerBounds.upper as KotlinType),
                            TypeFunctions.upperIfFlexible(upperBounds.upper as KotlinType),
                        ),
                        type,
                    ),
                )
            }
            val constructor = type.getConstructor()
            // For a captured type, projection-kind ordinal 1 gives bounds (projected type, Any?)
            // and ordinal 2 gives (Nothing, projected type); the captured type's nullable mark
            // carries onto the projected type and onto Nothing.
            if (type.getConstructor() is CapturedTypeConstructor) {
                val projectionKind = (constructor as CapturedTypeConstructor).getProjection()
                val projectedType = TypeUtils.makeNullableIfNeeded(projectionKind.getType(), type.isMarkedNullable())
                when (projectionKind.getProjectionKind().ordinal) {
                    1 -> {
                        return ApproximationBounds(projectedType, TypeBuiltIns.builtIns(type).getNullableAnyType())
                    }
                    2 -> {
                        return ApproximationBounds(
                            Objects.requireNonNull(
                                TypeUtils.makeNullableIfNeeded(
                                    TypeBuiltIns.builtIns(type).getNothingType(),
                                    type.isMarkedNullable(),
                                ),
                            ),
                            projectedType,
                        )
                    }
                    else -> {
                        // Any other projection kind is passed to db_2.k and the method returns
                        // null.
                        db_2.k(projectionKind, "Only nontrivial projections should have been captured, not: ")
                        return null
                    }
                }
            }
            // Arguments are only approximated when present and matching the constructor's
            // parameter count one to one; other types become their own bounds.
            if (type.getArguments().isNotEmpty() && type.getArguments().size == constructor.getParameters().size) {
                val lowerArguments = ArrayList<TypeArgument>()
                val upperArguments = ArrayList<TypeArgument>()
                for ((first, second) in type.getArguments().zip(constructor.getParameters())) {
                    val projection = first as TypeProjection
                    val typeParameterDescriptor = second as TypeParameterDescriptor
                    // Star projections count as out variance; otherwise the parameter's declared
                    // variance is combined with the argument's projection kind.
                    val variance = if (projection.isStarProjection()) {
                        Variance.OUT_VARIANCE
                    } else {
                        TypeSubstitutor.combine(typeParameterDescriptor.getVariance(), projection.getProjectionKind())
                    }
                    // Variance ordinal 0 sets both bounds to the argument type, ordinal 1 pairs
                    // the type with Any?, ordinal 2 pairs Nothing with the type.
                    val typeArgument = when (variance.ordinal) {
                        0 -> TypeArgument(
                            typeParameterDescriptor,
                            Objects.requireNonNull(projection.getType()),
                            Objects.requireNonNull(projection.getType()),
                        )
                        1 -> TypeArgument(
                            typeParameterDescriptor,
                            Objects.requireNonNull(projection.getType()),
                            DescriptorFunctions.getBuiltIns(typeParameterDescriptor).getNullableAnyType(),
                        )
                        2 -> TypeArgument(
                            typeParameterDescriptor,
                            DescriptorFunctions.getBuiltIns(typeParameterDescriptor).getNothingType(),
                            Objects.requireNonNull(projection.getType()),
                        )
                        else -> {
                            Errors.noWhenBranchMatched()
                            return null
                        }
                    }
                    // Star arguments go unchanged into both lists without recursing.
                    if (projection.isStarProjection()) {
                        lowerArguments.add(typeArgument)
                        upperArguments.add(typeArgument)
                        continue
                    }
                    // Each bound is approximated recursively; the lower argument takes the
                    // narrowest pair (upper of in, lower of out) and the upper argument the widest
                    // pair (lower of in, upper of out).
                    val inBounds = approximateCapturedType(typeArgument.inProjection)!!
                    val inLower = inBounds.lower as KotlinType
                    val inUpper = inBounds.upper as KotlinType
                    val outBounds = approximateCapturedType(typeArgument.outProjection)!!
                    val outLower = outBounds.lower as KotlinType
                    val outUpper = outBounds.upper as KotlinType
                    val typeParameter = typeArgument.typeParameter
                    lowerArguments.add(TypeArgument(typeParameter, inUpper, outLower))
                    upperArguments.add(TypeArgument(typeParameter, inLower, outUpper))
                }
                // If any narrowed argument's in type is not a subtype of its out type, no valid
                // lower type exists and Nothing is used instead.
                val anyInconsistent = lowerArguments.any {
                    !TypeChecker.DEFAULT.isSubtypeOf(it.inProjection, it.outProjection)
                }
                return ApproximationBounds(
                    if (anyInconsistent) {
                        TypeBuiltIns.builtIns(type).getNothingType()
                    } else {
                        substituteArguments(type, lowerArguments)
                    },
                    substituteArguments(type, upperArguments),
                )
            }
            return ApproximationBounds(type, type)
        }

        @JvmField
        var handler: Handler? = null

        @JvmStatic
        fun applyUserData(builder: com.velvovik.mediation.core.i) {
            // Without a pag_config_user_data parameter the method returns without touching
            // PAGConfig; any other value is stored via its toString.
            val userData = (builder as com.velvovik.internal.content.f_2).getParameter("pag_config_user_data")?.toString()
                ?: return
            PAGConfig.setUserData(userData)
        }

        @JvmStatic
        fun getBannerSize(config: com.velvovik.mediation.core.m_2): PAGBannerSize {
            config as com.velvovik.internal.content.banner.a_2
            // Checks run in order, so adaptive wins over inline, and a q of 1 or 2 is only
            // consulted when neither applies; any other q gives 320x50.
            return when {
                config.r.isAdaptive() -> PAGBannerSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                    com.velvovik.internal.services.l_2.e.j(),
                    config.r.width,
                )
                config.r.isInline() -> PAGBannerSize.getInlineAdaptiveBannerAdSize(config.r.width, config.r.height)
                config.q == 1 -> PAGBannerSize.BANNER_W_728_H_90
                config.q == 2 -> PAGBannerSize.BANNER_W_300_H_250
                else -> PAGBannerSize.BANNER_W_320_H_50
            }
        }

        @JvmStatic
        fun notifyNativeError(builder: com.velvovik.mediation.core.i?, exceptionCode: Int, message: String) {
            // A null builder silently drops the error; otherwise the code and message go through
            // toAdError first.
            if (builder != null) {
                builder as com.velvovik.internal.content.nativead.b_2
                builder.q(toAdError(exceptionCode, message))
            }
        }

        @JvmStatic
        fun dayDifference(from: Long, to: Long, timeZone: TimeZone): Int {
            val toDay = toEpochDay(to, timeZone)
            // from is subtracted directly, so it must already be an epoch day, while to is
            // converted; Long.MIN_VALUE for from is passed through as Int.MIN_VALUE. E.g. to one
            // hour after the first UTC midnight past the epoch, with UTC and from 0, gives 1.
            return if (from == Long.MIN_VALUE) Int.MIN_VALUE else (toDay - from).toInt()
        }

        @JvmStatic
        fun toEpochDay(timeInMillis: Long, timeZone: TimeZone): Long {
            // The zone offset at that instant is added before dividing by the milliseconds in a
            // day, and floorDiv rounds down, so -1 ms in UTC falls on day -1 rather than 0.
            return Math.floorDiv(timeInMillis + timeZone.getOffset(timeInMillis), 86400000L)
        }

        @JvmStatic
        fun substituteArguments(type: KotlinType, arguments: ArrayList<TypeArgument>): KotlinType {
            val projections = ArrayList<TypeProjectionImpl>(arguments.size)
            val it = arguments.iterator()
            while (it.hasNext()) {
                val argument = it.next()
                val outType = argument.outProjection
                val inType = argument.inProjection
                val typeParameter = argument.typeParameter
                TypeChecker.DEFAULT.isSubtypeOf(inType, outType)
                // Equal in and out types, or an in-variant parameter, give an invariant projection
                // of the in type; otherwise Nothing as in gives an out projection, a nullable Any
                // out gives an in projection, and all else gives an out projection.
                val projection = if (inType != outType && typeParameter.getVariance() != Variance.IN_VARIANCE) {
                    if (KotlinBuiltIns.isNothing(inType) && typeParameter.getVariance() != Variance.IN_VARIANCE) {
                        val variance = Variance.OUT_VARIANCE
                        // A variance equal to the parameter's declared one is redundant and
                        // becomes invariant, e.g. (Nothing, String) on an out parameter yields an
                        // invariant String projection.
                        TypeProjectionImpl(
                            outType,
                            if (variance == typeParameter.getVariance()) Variance.INVARIANT else variance,
                        )
                    } else if (KotlinBuiltIns.isAnyOrNullableAny(outType) && outType.isMarkedNullable()) {
                        val variance = Variance.IN_VARIANCE
                        TypeProjectionImpl(
                            inType,
                            if (variance == typeParameter.getVariance()) Variance.INVARIANT else variance,
                        )
                    } else {
                        val variance = Variance.OUT_VARIANCE
                        TypeProjectionImpl(
                            outType,
                            if (variance == typeParameter.getVariance()) Variance.INVARIANT else variance,
                        )
                    }
                } else {
                    TypeProjectionImpl(inType)
                }
                projections.add(projection)
            }
            return TypeFunctions.replace(type, projections, null, 6)
        }

        @JvmStatic
        fun parseProtocol(protocol: String): Protocol? {
            // Names match exactly and case-sensitively; "quic" gives QUIC, and any unknown name
            // goes to Failures.fail, after which null is returned if fail returns.
            return if (protocol == "http/1.0") {
                Protocol.HTTP_1_0
            } else if (protocol == "http/1.1") {
                Protocol.HTTP_1_1
            } else if (protocol == "h2_prior_knowledge") {
                Protocol.H2_PRIOR_KNOWLEDGE
            } else if (protocol == "h2") {
                Protocol.HTTP_2
            } else if (protocol == "spdy/3.1") {
                Protocol.SPDY_3
            } else if (protocol != "quic") {
                Failures.fail("Unexpected protocol: ".plus(protocol))
                null
            } else {
                Protocol.QUIC
            }
        }

        @JvmStatic
        fun appendInt(value: Int, prefix: String): String {
            // The prefix comes first, so (5, "x") yields "x5".
            return prefix + value
        }
    }
}
