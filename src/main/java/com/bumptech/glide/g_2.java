/*
 * Mostly independent static helpers: they build store intents and URIs from a package name, a
 * referrer and extra query parameters, check a permission together with its app op, GZIP-compress
 * bytes, pick or build a serializer for a type through layered caches, map protocol visibilities,
 * make signature keys, adjust a typeface weight and create view models by reflection. r builds its
 * URI through s, and i and p pass any caught throwable unchanged through the private rethrow
 * helper. The StartStopCallback methods a and b are empty, so an instance reacts to neither event.
 */
package com.bumptech.glide;

import android.app.AppOpsManager;
import android.app.UiModeManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;

import androidx.lifecycle.ViewModel;

import attestation.FireTvAttestation;

import builders.CollectionBuilder;

import builtins.BuiltinSerializers;

import callbacks.StartStopCallback;

import classifiers.Classifiers;

import collections.CollectionSizes;

import com.google.android.gms.internal.measurement.db_2;

import compat.ContextHelper;

import descriptors.PackageFragmentDescriptor;
import descriptors.Visibilities;

import dispatch.Exceptions;
import app.dispatch2.Preconditions;
import app.dispatch2.ThunkDispatcher;

import impl.ConstructorDescriptorImpl;

import app.impressions.MultiCallback;

import app.internal.TaggedHolder;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.zip.GZIPOutputStream;

import keys.SignatureKey;

import mappings.WhenMappings;

import app.measurement2.FlagValueSupplier;

import member.FieldSignature;
import member.MethodSignature;

import metadata.PackageFragmentImpl;

import names.ClassNameUtils;

import proto.ProtoVisibility;

import results.Failure;

import serializers.PolymorphicSerializer;
import serializers.Serializer;
import serializers.SerializerCaches;

import signature.Signature;

import text.Strings;

import tracking.LookupLocation;
import tracking.LookupTracker;

import types.ClassRef;
import types.ClassRefs;
import types.TypeArgumentEntry;
import types.TypeRef;

import visibility.Visibility;

public abstract class g_2 implements StartStopCallback {
    public static UiModeManager a;

    // Returns null if safe attestation not supported
    public static FireTvAttestation d(Context context, String safeAttestationMethod) {
        // Only the exact method name FireTVFOSDAT yields an attestation object, and any other name
        // falls through to null. If the constructor throws, the exception is handed to h_2.b with
        // the method name in the message and null is still returned, so callers get the same
        // result for a failure as for an unsupported method.
        try {
            if (safeAttestationMethod == null || context == null) {
                return null;
            } else if ("FireTVFOSDAT".equals(safeAttestationMethod)) {
                return new FireTvAttestation(context);
            }
        } catch (Exception e) {
            h_2.b("Error creating attestation mechanism: " + safeAttestationMethod, e);
        }

        // no supported mechanism
        return null;
    }

    /**
     * checkIsMutable runs before isReadOnly is set to true. A non-empty builder is returned
     * itself, but one of size 0 is replaced by the shared CollectionBuilder.EMPTY, so callers must
     * not assume they get back the object they passed in.
     */
    public static CollectionBuilder e(CollectionBuilder builder) {
        builder.checkIsMutable();
        builder.isReadOnly = true;
        return builder.size > 0 ? builder : CollectionBuilder.EMPTY;
    }

    public static void f(Object provision) {
        if (provision != null) {
            return;
        }
        Preconditions.fail("Cannot return null from a non-@Nullable @Provides method");
    }

    // Returns 0 if granted, -1 if the permission is denied and -2 if the app op is denied
    public static int g(Context context, String permission) {
        int pid = android.os.Process.myPid();
        int uid = android.os.Process.myUid();
        String packageName = context.getPackageName();
        // A denied runtime permission short-circuits to -1 before any app op is consulted.
        if (context.checkPermission(permission, pid, uid) == -1) {
            return -1;
        } else {
            String op = AppOpsManager.permissionToOp(permission);
            // A permission with no associated app op is decided by the permission check alone, so
            // it reports 0 here.
            if (op == null) {
                return 0;
            } else {
                // When the context reports no package name, the first package registered for the
                // uid is used. A uid with no packages counts as denied and returns -1.
                if (packageName == null) {
                    String[] packages = context.getPackageManager().getPackagesForUid(uid);
                    if (packages == null || packages.length <= 0) {
                        return -1;
                    }

                    packageName = packages[0];
                }

                int result;
                if (android.os.Process.myUid() == uid) {
                    boolean isPackageNameMatch = Objects.equals(context.getPackageName(), packageName);
                    // On API 29 and later, when the package belongs to this context, the op is
                    // only checked, not noted. It is checked first for the Binder calling uid, and
                    // only if that gives mode 0 is it checked again for this process's uid under
                    // the context's op package name. A missing AppOpsManager yields mode 1, which
                    // maps to -2 below.
                    if (isPackageNameMatch && Build.VERSION.SDK_INT >= 29) {
                        AppOpsManager appOpsManager = context.getSystemService(AppOpsManager.class);
                        int callingUid = Binder.getCallingUid();

                        int checkResult;
                        if (appOpsManager == null) {
                            checkResult = 1;
                        } else {
                            checkResult = appOpsManager.checkOpNoThrow(op, callingUid, packageName);
                        }
                        if (checkResult == 0) {
                            String opPackageName = ContextHelper.getOpPackageName(context);

                            checkResult = appOpsManager != null ? appOpsManager.checkOpNoThrow(op, uid, opPackageName) : 1;
                        }

                        result = checkResult;
                    } else {
                        // In the other cases the op is noted as a proxy operation for the package
                        // instead of only being checked.
                        result = context.getSystemService(AppOpsManager.class).noteProxyOpNoThrow(op, packageName);
                    }
                } else {
                    result = context.getSystemService(AppOpsManager.class).noteProxyOpNoThrow(op, packageName);
                }

                // Any mode other than 0 (allowed) becomes -2, so an ignored op (1) and an errored
                // op (2) are reported the same way.
                return result != 0 ? -2 : 0;
            }
        }
    }

    /**
     * Creates a fresh mutable builder with the argument 10; e can seal it once it is filled.
     */
    public static CollectionBuilder h() {
        return new CollectionBuilder(10);
    }

    /**
     * The view model needs a public no-argument constructor. A missing constructor, an
     * instantiation or access failure, or a non-public constructor each routes a message naming
     * the class to Exceptions.fail or db_2.n, then returns null. Any throwable escaping the block,
     * including one from those helpers or from the constructor body, is rethrown unchanged through
     * rethrow.
     */
    public static ViewModel i(Class modelClass) {
        try {
            Constructor constructor;
            try {
                constructor = modelClass.getDeclaredConstructor();
            } catch (NoSuchMethodException e) {
                Exceptions.fail(Strings.prefixed(modelClass, "Cannot create an instance of "), e);
                return null;
            }
            if (Modifier.isPublic(constructor.getModifiers())) {
                try {
                    return (ViewModel) constructor.newInstance();
                } catch (InstantiationException e) {
                    Exceptions.fail(Strings.prefixed(modelClass, "Cannot create an instance of "), e);
                    return null;
                } catch (IllegalAccessException e) {
                    Exceptions.fail(Strings.prefixed(modelClass, "Cannot create an instance of "), e);
                    return null;
                }
            }
            db_2.n(Strings.prefixed(modelClass, "Cannot create an instance of "));
            return null;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Null and unmapped values fall back to PRIVATE
    public static final Visibility j(ProtoVisibility visibility) {
        // The switch map turns the enum ordinal into a case number, so the cases follow the map's
        // order and not the enum's declaration order. Null becomes -1 before ordinal is called, so
        // it is never dereferenced.
        switch (visibility == null ? -1 : WhenMappings.$SwitchMap$proto$ProtoVisibility[visibility.ordinal()]) {
            case 1:
                return Visibilities.INTERNAL;
            case 2:
                return Visibilities.PRIVATE;
            case 3:
                return Visibilities.PRIVATE_TO_THIS;
            case 4:
                return Visibilities.PROTECTED;
            case 5:
                return Visibilities.PUBLIC;
            case 6:
                return Visibilities.LOCAL;
            default:
                return Visibilities.PRIVATE;
        }
    }

    /**
     * A method key is its name followed directly by its descriptor, e.g. foo with (I)V gives
     * foo(I)V. For a field, the name, '#' and the descriptor are passed to a helper. Any other
     * Signature subtype reaches Preconditions.unreachable.
     */
    public static SignatureKey k(Signature signature) {
        if (signature instanceof MethodSignature) {
            MethodSignature method = (MethodSignature) signature;
            return new SignatureKey(method.name.concat(method.descriptor));
        }
        if (signature instanceof FieldSignature) {
            FieldSignature field = (FieldSignature) signature;
            return new SignatureKey(com.mbridge.msdk.config.component.base.g_2.i(field.name, '#', field.descriptor));
        }
        Preconditions.unreachable();
        return null;
    }

    /**
     * Wraps one element in an immutable single-element list; null is accepted as that element.
     */
    public static List l(Object element) {
        return Collections.singletonList(element);
    }

    /**
     * Returns null below API 31, when the adjustment is undefined (Integer.MAX_VALUE) or zero, or
     * when there is no base typeface. Otherwise the adjustment is added to the base weight, passed
     * through coerceIn with bounds 1 and 1000, and italic is kept: base weight 400 with adjustment
     * 300 gives 700.
     */
    public static Typeface m(Configuration configuration, Typeface base) {
        int adjustment;
        if (Build.VERSION.SDK_INT < 31
                || configuration.fontWeightAdjustment == Integer.MAX_VALUE
                || configuration.fontWeightAdjustment == 0
                || base == null) {
            return null;
        }
        adjustment = configuration.fontWeightAdjustment;
        int newWeight = ConstructorDescriptorImpl.coerceIn(base.getWeight() + adjustment, 1, 1000);
        return Typeface.create(base, newWeight, base.isItalic());
    }

    // Only resolves the package and class names; nothing is recorded
    public static final void n(LookupTracker tracker, LookupLocation location, PackageFragmentDescriptor fragment, ClassNameUtils name) {
        ((PackageFragmentImpl) fragment).fqName.asString();
        name.asString();
    }

    // Looks up a cached serializer first, then builds one from the type's class and arguments
    public static final Serializer o(FlagValueSupplier module, TypeRef type, boolean failOnMissing) {
        ClassRef rootClass = Classifiers.classOf(type);
        boolean isNullable = type.isNullable();
        Iterable arguments = (Iterable) type.getArguments();
        // Collects the concrete argument types. A star projection has a null type, which goes to
        // MultiCallback.throwInvalid with the message, and if that call returns, the method
        // returns null.
        ArrayList typeArguments = new ArrayList<>(CollectionSizes.sizeOrDefault(arguments, 10));
        for (TypeArgumentEntry argument : (Iterable<TypeArgumentEntry>) arguments) {
            TypeRef argumentType = argument.type;
            if (argumentType != null) {
                typeArguments.add(argumentType);
                continue;
            }
            MultiCallback.throwInvalid(argumentType, "Star projections in type arguments are not allowed, but had ");
            return null;
        }
        Serializer cached;
        // Nullability and the presence of arguments choose one of four caches: DEFAULT or NULLABLE
        // keyed by class alone, or PARAMETRIZED or PARAMETRIZED_NULLABLE keyed by class plus
        // argument types.
        if (typeArguments.isEmpty()) {
            TaggedHolder cache = SerializerCaches.DEFAULT;
            if (!isNullable) {
                cached = SerializerCaches.DEFAULT.get(rootClass);
            } else {
                cached = SerializerCaches.NULLABLE.get(rootClass);
            }
        } else {
            TaggedHolder cache = SerializerCaches.DEFAULT;
            Object result;
            if (!isNullable) {
                result = SerializerCaches.PARAMETRIZED.get(rootClass, typeArguments);
            } else {
                result = SerializerCaches.PARAMETRIZED_NULLABLE.get(rootClass, typeArguments);
            }
            // A Failure stored in a parametrized cache counts as a miss, so the serializer is
            // built below instead of being returned.
            cached = (Serializer) (result instanceof Failure ? null : result);
        }
        if (cached != null) {
            return cached;
        }
        Serializer serializer;
        // On a miss with no arguments, f_2.u is asked for the class. With arguments, f_2.v
        // resolves serializers for the arguments first, and a null list ends the search with null
        // before f_2.s is tried.
        if (typeArguments.isEmpty()) {
            serializer = f_2.u(rootClass);
            if (serializer == null) {
                // An interface with no serializer of its own falls back to a
                // PolymorphicSerializer; any other class stays null.
                if (ClassRefs.javaClass(rootClass).isInterface()) {
                    serializer = new PolymorphicSerializer(rootClass);
                } else {
                    serializer = null;
                }
            }
        } else {
            ArrayList argumentSerializers = f_2.v(module, typeArguments, failOnMissing);
            if (argumentSerializers == null) {
                return null;
            }
            serializer = f_2.s(rootClass, argumentSerializers, new ThunkDispatcher(5, typeArguments));
            if (serializer == null) {
                if (ClassRefs.javaClass(rootClass).isInterface()) {
                    serializer = new PolymorphicSerializer(rootClass);
                } else {
                    serializer = null;
                }
            }
        }
        // For a nullable type the found serializer is wrapped by BuiltinSerializers.nullable
        // before it is returned.
        if (serializer != null) {
            if (isNullable) {
                return BuiltinSerializers.nullable(serializer);
            }
            return serializer;
        }
        return null;
    }

    /**
     * The output buffer starts with the input length as its capacity, and a null input fails at
     * input.length. If write fails, Signature.closeFinally receives the stream and the failure,
     * and then the failure is rethrown.
     */
    public static final byte[] p(byte[] input) {
        try {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream(input.length);
            GZIPOutputStream gzip = new GZIPOutputStream(buffer);
            try {
                gzip.write(input);
            } catch (Throwable e) {
                Signature.closeFinally(gzip, e);
                throw e;
            }
            // close must come before toByteArray, because closing finishes the GZIP stream and
            // writes its trailer into the buffer.
            gzip.close();
            return buffer.toByteArray();
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Builds a view intent for the play.google.com app details page. Package p, referrer r and
     * extras {k=v} give the query id=p&referrer=r&k=v. Every extra value must be a String or the
     * cast fails. setPackage limits the intent to the com.android.vending package.
     */
    public static Intent q(String packageName, String referrer, Map extras) {
        Uri.Builder builder = new Uri.Builder()
                .scheme("https")
                .authority("play.google.com")
                .path("store/apps/details")
                .appendQueryParameter("id", packageName)
                .appendQueryParameter("referrer", referrer);

        if (extras != null) {
            for (Map.Entry entry : (Set<Map.Entry>) extras.entrySet()) {
                String key = (String) entry.getKey();
                // Skip if key is id or referrer to avoid overwriting
                if (!key.equals("id") && !key.equals("referrer")) {
                    builder.appendQueryParameter(key, (String) entry.getValue());
                }
            }
        }

        Uri playStoreUri = builder.build();

        Intent intent = new Intent(Intent.ACTION_VIEW, playStoreUri);
        intent.setPackage("com.android.vending");
        return intent;
    }

    /**
     * Targets the URI from s, pins the intent to com.android.vending, and adds overlay=true, the
     * caller id from hpoaOverwriteAppId and the caller source hpoa as extras.
     */
    public static Intent r(String appId, String referrer, String hpoaOverwriteAppId, Map extras) {
        Uri intentData = s(appId, referrer, extras);

        Intent intent = new Intent(Intent.ACTION_VIEW, intentData);

        intent.setPackage("com.android.vending");

        intent.putExtra("overlay", true);
        intent.putExtra("callerId", hpoaOverwriteAppId);
        intent.putExtra("hsdp_caller_source", "hpoa");

        return intent;
    }

    /**
     * Mirrors q but uses the path d and returns the URI itself. Extras keyed id or referrer are
     * skipped here too, so the first two parameters always stay as given.
     */
    public static Uri s(String packageName, String referrer, Map extras) {
        Uri.Builder builder = new Uri.Builder()
                .scheme("https")
                .authority("play.google.com")
                .path("d")
                .appendQueryParameter("id", packageName)
                .appendQueryParameter("referrer", referrer);

        if (extras != null) {
            for (Map.Entry entry : (Set<Map.Entry>) extras.entrySet()) {
                String key = (String) entry.getKey();
                // Skip if key is id or referrer to avoid overwriting
                if (!key.equals("id") && !key.equals("referrer")) {
                    builder.appendQueryParameter(key, (String) entry.getValue());
                }
            }
        }
        return builder.build();
    }

    @Override
    public void a() {
    }

    @Override
    public void b() {
    }

    // Throws a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is erased, so the unchecked cast throws the original throwable as it is, checked or
        // not. The RuntimeException return type only lets callers write throw rethrow(x), so the
        // compiler treats that path as ending.
        throw (T) thrown;
    }
}
