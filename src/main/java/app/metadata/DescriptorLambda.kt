/*
 * Packs many small deferred computations into one zero-argument function object: the constructor
 * stores a captured value, a case number and an argument, and invoke switches on the case number
 * to pick a branch. Each branch casts captured and argument to the types it needs, so the
 * caseIndex chosen at construction must match their runtime types, or a ClassCastException
 * follows. The branches build type-alias constructors, open preferences storage, load annotations,
 * resolve default qualifiers, map type arguments, find a function by JVM signature and assemble
 * the Cloneable built-in class. A case number outside 0 to 18 falls into the last branch, which
 * rebuilds a class resolution context.
 */
package app.metadata

import android.content.Context
import annotationproxy.AnnotationFormatters
import annotations.AnnotationsContainer
import annotations.SwitchLambda
import com.google.android.gms.internal.ads.ec1
import com.google.android.gms.internal.ads.xe0
import datastore.DataStoreFiles
import deserialization.AnnotationLoader
import deserialization.ArgumentTypeComputation
import deserialization.ResolverHolder
import deserialized.DeserializedClass
import descriptors.Annotated
import descriptors.ClassKind
import descriptors.ClassLookup
import descriptors.ConstructorDescriptor
import descriptors.FunctionDescriptor
import descriptors.Modality
import descriptors.PropertyDescriptor
import descriptorutils.DescriptorUtils
import errors.Unreachable
import java.util.ArrayList
import javacomponents.NameResolverRef
import javalazy.JavaPackageProvider
import javalazy.ResolverComponents
import javalazy.TypeParameterResolver
import javamodel.JavaMember
import javamodel.JavaPackage
import javascopes.LazyClassContext
import javascopes.LazyPackageFragment
import javascopes.LazyPackageMemberScope
import javascopes.ModuleContext
import javatypes.DefaultQualifiers
import jvmbuiltins.BuiltInsCustomizer
import jvmbuiltins.CloneableClassFactory
import jvmbuiltins.CloneableScope
import jvmbuiltins.JvmBuiltIns
import jvmnames.JvmDescriptors
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import missing.MissingClasses
import names.Name
import preferences.PreferencesStore
import projections.Projections
import protobuf.EnumEntryProto
import protobuf.TypeParameterProto
import protonames.NameResolver
import reflectapi.TypeArgumentEntry
import reflectapi.Variance
import reflection.FunctionImpl
import reflection.KotlinTypeWrapper
import reflection.MemberFormatters
import reflection.SignatureMapper
import reflection.ValueParamWrapper
import refinement.ResolutionHolder
import refinement.TypeRefiner
import resolvecontext.LazyResolverContext
import storage.StorageManager
import textutil.Concat
import typemodel.TypeMarker
import types.DeferredType
import types.KotlinType
import types.Resolvable
import types.TypeProjectionInfo
import types.TypeSubstitutor
import valueclasses.ValueClasses

/**
 * () -> Any? lambda：caseIndex 选择分支，captured/argument 依 caseIndex 语义使用。
 */
class DescriptorLambda(
    val captured: Any?,
    val caseIndex: Int,
    val argument: Any?
) : Lambda<Any?>(0), kotlin.jvm.functions.Function0<Any?> {

    /**
     * Builds a case-9 instance with module as captured and metadataVersion as argument; the proto
     * parameter is not kept.
     */
    constructor(module: LazyPackageFragment, proto: JavaMember, metadataVersion: Ref.ObjectRef<*>) : this(module, 9, metadataVersion)

    /**
     * Every call recomputes its branch from scratch; nothing is cached inside this object.
     */
    override fun invoke(): Any? {
        val captured = captured
        val arg = argument
        when (caseIndex) {
            0 -> {
                // Case 0: captured is the type-alias constructor being built, and argument is the
                // underlying class constructor it wraps.
                val outerContext = (captured as ConstructorDescriptorImpl).typeAlias
                val outerDescriptor = captured.storageManager
                val c = captured.typeAlias
                val constructorProto = arg as FunctionDescriptorRef
                val annotations = constructorProto.getAnnotations()
                val kind = constructorProto.kind()
                // A zero kind is rejected with NullPointerException before any descriptor is
                // created.
                if (kind == 0) {
                    throw NullPointerException()
                }
                val classSource = outerContext.source()
                val constructor = ConstructorDescriptorImpl(outerDescriptor, c, constructorProto, captured, annotations, kind, classSource)

                // A substitutor exists only when the alias has a class descriptor, and it is built
                // from the alias's expanded type; without one the branch yields null instead of a
                // constructor.
                val substitutor = if (outerContext.classDescriptor() == null) null else TypeSubstitutor.create(outerContext.expandedType())
                if (substitutor == null) {
                    return null
                }
                // Receivers are substituted so their types are expressed through the alias
                // expansion rather than the underlying class.
                val dispatchReceiver = constructorProto.dispatchReceiverParameter?.substitute(substitutor)
                val contextReceivers = constructorProto.contextReceiverParameters().map { it.substitute(substitutor) }
                val typeParameters = outerContext.declaredTypeParameters()
                val valueParameters = captured.valueParameters()
                // The new constructor takes the alias's declared type parameters and visibility,
                // but the value parameters and return type of captured, and is always FINAL.
                constructor.initialize(null, dispatchReceiver, contextReceivers, typeParameters, valueParameters, captured.returnType, Modality.FINAL, outerContext.visibility)
                return constructor
            }
            1 -> {
                // Case 1: mode 0 is Context.MODE_PRIVATE, and argument is the preferences file
                // name.
                return (captured as Context).getSharedPreferences(arg as String, 0)
            }
            2 -> {
                // Case 2: the file name is the store name plus an extension, so a store named
                // settings maps to settings.preferences_pb.
                return DataStoreFiles.file(captured as Context, (arg as PreferencesStore).name + ".preferences_pb")
            }
            3 -> {
                // Case 3: looks up the built-in class for the argument's fqName in the module's
                // built-ins and returns its default type.
                val f = ((captured as LazyResolverContext).components as ResolverComponents).module.builtIns()
                return f.builtInClass((arg as NameResolverRef).fqName).defaultType()
            }
            4 -> {
                val finalCallchain = (captured as ResolverHolder).context
                // Case 4: loads the annotations of a type-parameter proto, using the name resolver
                // held in the context's second slot.
                return ((finalCallchain.a as xe0).e as AnnotationLoader).loadAnnotations(arg as TypeParameterProto, finalCallchain.b as NameResolver)
            }
            5 -> {
                val wrapper = captured as LazyResolverContext
                val annotations = (arg as Annotated).getAnnotations()
                // Cases 5 and 6 compute the same result; case 5 reads annotations from an
                // Annotated value, while case 6 receives the container directly. Reading the
                // default-qualifiers Lazy computes it on first access.
                return (wrapper.components as ResolverComponents).qualifierResolver.resolveDefaultQualifiers(
                    (wrapper.defaultQualifiers as Lazy<*>).value as DefaultQualifiers,
                    annotations
                )
            }
            6 -> {
                val wrapper = captured as LazyResolverContext
                val annotations = arg as AnnotationsContainer
                return (wrapper.components as ResolverComponents).qualifierResolver.resolveDefaultQualifiers(
                    (wrapper.defaultQualifiers as Lazy<*>).value as DefaultQualifiers,
                    annotations
                )
            }
            7 -> {
                // Case 7: creates a member scope for the given package, sharing the provider's
                // resolution context.
                return LazyPackageMemberScope((captured as JavaPackageProvider).context, arg as JavaPackage)
            }
            8 -> {
                // 只读取查找所需的对象，结果恒为 null
                val config = ((captured as LazyResolverContext).components as ResolverComponents).finder
                val fqName = (arg as ModuleContext).owner.fqName
                return null
            }
            9 -> {
                // 只读取缓存与属性，结果恒为 null
                val moduleContext = ((captured as LazyPackageFragment).context.components as ResolverComponents).resolverCache
                val property = (arg as Ref.ObjectRef<*>).element as PropertyDescriptor
                return null
            }
            10 -> {
                val d = captured as DeserializedClass
                val f = (d.context.a as xe0).e as AnnotationLoader
                // Case 10: enum entry annotations are loaded against the class's proto container
                // and copied into a List.
                return (f.loadEntryAnnotations(d.protoContainer, arg as EnumEntryProto) as Iterable<*>).toList()
            }
            11 -> {
                // 计算出的类型不经细化直接返回
                val refiner = captured as TypeRefiner
                val computation = (arg as DeferredType).computation as () -> Any?
                val typeMarker = computation.invoke() as TypeMarker
                return typeMarker as KotlinType
            }
            12 -> {
                // Case 12: forcing the Lazy computes the supertypes; a null list is treated as
                // empty, and each supertype is refined with the refiner given as argument.
                val element = (captured as ResolutionHolder).lazySupertypes as Lazy<*>
                val cov = element.value as List<*>?
                val block = arg as TypeRefiner
                val r9 = cov ?: emptyList<Any?>()
                return r9.map { (it as Resolvable).refine(block) }
            }
            13 -> {
                // Case 13: resolves exactly one member whose mapped JVM signature equals the
                // signature stored in FunctionImpl.
                val descHolder = captured as FunctionImpl
                val h = descHolder.container
                val r7 = arg as String
                val dId = descHolder.signature
                val r5: Collection<*>
                val result = ArrayList<Any?>()
                // The name "<init>" selects constructors; any other name selects functions with
                // that identifier.
                if (r7 == "<init>") {
                    r5 = h.constructorDescriptors().toList()
                    for (rx in r5) {
                        val r10: String
                        val desc = (rx as ConstructorDescriptor).isPrimary()
                        if (desc) {
                            val vrs = rx.constructedClass()
                            // A value class's primary constructor maps to a signature ending in
                            // ")V"; the trailing V is replaced with the class's descriptor. For
                            // example, constructor-impl(I)V becomes constructor-impl(I) followed
                            // by that descriptor, and only then is it compared.
                            if (ValueClasses.isValueClass(vrs)) {
                                val desc2 = SignatureMapper.mapSignature(rx).asString()
                                // Any other shape for a value-class primary constructor is
                                // rejected with IllegalArgumentException.
                                if (!desc2.startsWith("constructor-impl") || !desc2.endsWith(")V")) {
                                    throw IllegalArgumentException("Invalid signature of $rx: $desc2")
                                }
                                val r10b = desc2.removeSuffix("V")
                                val descVrs = rx.constructedClass()
                                r10 = r10b + JvmDescriptors.descriptorOf(DescriptorUtils.classId(descVrs)!!.asString())
                            } else {
                                r10 = SignatureMapper.mapSignature(rx).asString()
                            }
                        } else {
                            r10 = SignatureMapper.mapSignature(rx).asString()
                        }
                        if (r10 == dId) {
                            result.add(rx)
                        }
                    }
                } else {
                    r5 = h.functions(Name.identifier(r7))
                    for (element2 in r5) {
                        val desc = SignatureMapper.mapSignature(element2 as FunctionDescriptor).asString()
                        if (desc == dId) {
                            result.add(element2)
                        }
                    }
                }
                // Both zero and several matches fail; the message lists every candidate through
                // MemberFormatters.memberLine, or says no members found when there were no
                // candidates.
                if (result.size != 1) {
                    val r11 = r5.joinToString("\n", transform = MemberFormatters.memberLine)
                    val sb2 = Concat.builderOf(
                        "Function '", r7, "' (JVM signature: ",
                        dId,
                        ") not resolved in "
                    ).append(h).append(':')
                    sb2.append(if (r11.length == 0) " no members found" else "\n" + r11)
                    throw ec1(sb2.toString())
                }
                return result.single() as FunctionDescriptor
            }
            14 -> {
                val wrapperX = captured as KotlinTypeWrapper
                // Case 14: turns the type's arguments into TypeArgumentEntry values, one per
                // argument, in order.
                val typeRefsInfo = wrapperX.type.arguments()
                if (typeRefsInfo.isEmpty()) {
                    return emptyList<Any?>()
                }
                val r7 = ValueParamWrapper(wrapperX, 0)
                // PUBLICATION mode lets concurrent threads compute the value while only the first
                // result is kept; this one Lazy is shared by every argument's computation.
                val r5 = lazy(LazyThreadSafetyMode.PUBLICATION, r7)
                val argFn = arg as (() -> Any?)?
                return typeRefsInfo.mapIndexed { index, element ->
                    val typeRefInfo = element as TypeProjectionInfo
                    if (typeRefInfo.isStarProjection()) {
                        TypeArgumentEntry.STAR
                    } else {
                        val typeId = typeRefInfo.type()
                        // An argument-type computation is attached only when the argument function
                        // is non-null; otherwise the wrapped type has none.
                        val r8 = if (argFn == null) {
                            null
                        } else {
                            ArgumentTypeComputation(wrapperX, index, r5)
                        }
                        val r73 = KotlinTypeWrapper(typeId, r8)
                        // Ordinal 0 gives an invariant entry, 1 gives IN and 2 gives OUT; any
                        // other ordinal reaches Unreachable.fail.
                        when (typeRefInfo.projectionKind().ordinal) {
                            0 -> Projections.invariant(r73)
                            1 -> TypeArgumentEntry(Variance.IN, r73)
                            2 -> TypeArgumentEntry(Variance.OUT, r73)
                            else -> {
                                Unreachable.fail()
                                return null
                            }
                        }
                    }
                }
            }
            15 -> {
                val p0 = captured as Class<*>
                val annotationInstanceMap = arg as Map<*, *>
                val sb = StringBuilder()
                // Case 15: renders an annotation as @ plus the canonical class name and its
                // entries in parentheses, joined by commas. For an empty map on class a.B the
                // result is @a.B().
                sb.append('@')
                sb.append(p0.canonicalName)
                annotationInstanceMap.entries.joinTo(
                    sb,
                    ", ",
                    "(",
                    ")",
                    transform = AnnotationFormatters.entry
                )
                return sb.toString()
            }
            16 -> {
                val c = captured as CloneableClassFactory
                val descHolder = c.computeContainingDeclaration
                val container = c.module
                // Case 16: the containing declaration is computed from the factory's module, and
                // the class's only supertype is that module's Any type.
                val containingDeclaration = descHolder.invoke(container)
                val className = CloneableClassFactory.cloneableName
                val supertypeLazyValues = com.bumptech.glide.g_2.l(container.builtIns.anyType()) as Collection<KotlinType>
                val r0 = arg as StorageManager
                // Initialization must follow construction, because CloneableScope needs the
                // finished descriptor as its owner; the class is an abstract interface with no
                // companion.
                return MutableClassDescriptor(containingDeclaration, className, Modality.ABSTRACT, ClassKind.INTERFACE, supertypeLazyValues, r0).apply { initialize(CloneableScope(r0, this), emptySet(), null) }
            }
            17 -> {
                val builtIns = captured as JvmBuiltIns
                val d = builtIns.builtInsModule()
                val o = arg as StorageManager
                // Case 17: the customizer receives the built-ins module, the storage manager and a
                // case-29 SwitchLambda over the same built-ins.
                val o2 = SwitchLambda(29, builtIns)
                return BuiltInsCustomizer(d, o, o2)
            }
            18 -> {
                val l2x = captured as BuiltInsCustomizer
                val d = l2x.settings().ownerModule
                val storageManager = arg as StorageManager
                val l2 = l2x.settings().ownerModule
                // Case 18: finds the Cloneable class across the owner module's dependencies, using
                // MissingClasses when it is absent, and returns its default type.
                return ClassLookup.findClassAcrossDependencies(d, CloneableClassFactory.cloneableClassId, MissingClasses(storageManager, l2)).defaultType()
            }
            else -> {
                // Default case: captured is the class context to copy and argument is the new
                // declaration context.
                val lazyClassContext = captured as LazyClassContext
                val declarationContext = arg as DeclarationContext
                val c = lazyClassContext.context
                val componentsOld = c.components as ResolverComponents
                // Every component of the old resolver is carried over unchanged into a fresh
                // ResolverComponents.
                val r14 = ResolverComponents(
                    componentsOld.storageManager,
                    (componentsOld.finder),
                    (componentsOld.kotlinClassFinder),
                    (componentsOld.deserializedResolver),
                    (componentsOld.signaturePropagator),
                    (componentsOld.errorReporter),
                    (componentsOld.resolverCache),
                    (componentsOld.propertyInitializerEvaluator),
                    (componentsOld.samConversionResolver),
                    (componentsOld.sourceElementFactory),
                    (componentsOld.moduleClassResolver),
                    (componentsOld.packagePartProvider),
                    (componentsOld.supertypeLoopChecker),
                    (componentsOld.module),
                    (componentsOld.reflectionTypes),
                    (componentsOld.qualifierResolver),
                    (componentsOld.signatureEnhancement),
                    (componentsOld.javaClassesTracker),
                    (componentsOld.settings),
                    (componentsOld.typeChecker),
                    (componentsOld.typeEnhancementState),
                    (componentsOld.moduleResolver)
                )
                // The copy keeps the old type-parameter resolver and qualifiers Lazy, so only the
                // declaration context differs.
                val r11 = LazyResolverContext(r14, c.typeParameterResolver as TypeParameterResolver, c.qualifiersDelegate as Lazy<*>)
                val r12 = lazyClassContext.containingDeclaration()
                // The new class context keeps the original containing declaration and jClass.
                return LazyClassContext(r11, r12, (lazyClassContext.jClass), declarationContext)
            }
        }
    }
}
