/*
 * Implements many unrelated callback, visitor and builder interfaces on top of a single untyped
 * delegate field. Each method casts that field to the type it needs. So a given instance can serve
 * only the methods that match what its constructor stored, and any other method fails with a
 * ClassCastException. The CopyBuilder methods ignore their arguments apart from null checks and
 * return this, and build() hands back the delegate itself. registerHandler swaps the delegate in
 * place, so onEvent sees whichever handler was registered last.
 */
package app.webkit.compat;

import analytics.EventReceiver;

import android.app.UiModeManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;

import app.lock.DescriptorPayload;

import app.metadata.BaseComponent;
import app.metadata.Session;

import app.notification.NotificationDelegate;

import app.runtime.BreadcrumbHandler;
import app.runtime.CrashReporter;
import app.runtime.LogTask;

import boundary.AdLog;

import breadcrumbs.BreadcrumbSource;

import bytes.ByteReader;

import callables.CallableDescriptor;

import callbacks.ResultHandler;

import checks.Preconditions;

import classreading.ReflectedClasses;

import collections.CollectionUtils;

import com.google.android.gms.common.api.internal.k0_2;
import com.google.android.gms.common.api.internal.x_2;
import com.google.android.gms.common.internal.zab;
import com.google.android.gms.internal.measurement.o5_2;
import com.google.android.gms.tasks.TaskCompletionSource;

import connectors.EventConnector;

import constants.ClassLiteral;

import coroutines.Resumable;

import declarations.ClassifierDescriptor;
import declarations.ContainingDeclaration;
import declarations.CopyBuilder;
import declarations.FunctionDescriptor;
import declarations.Modifier;

import descriptors.AnnotationsContainer;

import devices.DeviceTypes;

import errors.ErrorReporter;

import events.Event;

import functions.ArrayFunction;

import futures.Completer;
import futures.Resolver;

import geometry.DeviceTypeOrdinals;
import geometry.JsonGeometry;

import http.Analytics;
import http.HttpCall;
import http.HttpCallback;

import inapp.EventsManager;

import java.io.InputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

import javaclasses.JavaClassRef;

import javaresolve.ModuleContext;
import javaresolve.ValueSupplier;

import lambdas.Block;

import loaders.Loader;
import loaders.LoaderFactory;
import loaders.LoaderRegistry;
import loaders.ResourceLoader;

import logging.Logger;

import lookup.LookupLocation;

import mappers.Mapper;

import media.FormatBuilder;
import media.MimeTypeUtil;

import menu.MenuCallback;
import menu.MenuModel;

import metadata.VersionInfo;

import names.ClassName;
import names.ClassNameRef;
import names.SimpleName;

import org.chromium.support_lib_boundary.IsomorphicObjectBoundaryInterface;
import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessageBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessageListenerBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessagePayloadBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessagePortBoundaryInterface;
import org.json.JSONException;
import org.json.JSONObject;

import outcomes.Failure;

import packages.ResolverSubcomponent;

import panels.PanelDelegate;

import parcels.ParcelUtil;

import reactive.ZipCoordinator;

import readers.ArrayCollector;

import reflection.ReflectedClass;

import remote.RemoteClient;
import remote.RemoteService;

import scopes.MemberScope;

import streams.Emitter;

import strings.StringUtil;

import subscriptions.Subscriber;

import tasks.Counter;

import text.TextEncodings;

import types.TypeRef;

import visitors.ArgumentVisitor;
import visitors.ArrayVisitor;

import webview.Profile;
import webview.WebMessage;
import webview.WebMessageListener;

import work.WorkData;

import wrappers.KindWrapper;

public class ReflectiveDelegate implements WebMessageListenerBoundaryInterface, com.google.android.gms.common.api.internal.k_2, EventReceiver,
        BreadcrumbSource, Profile, LoaderFactory, ResultHandler, HttpCallback, MenuCallback, Resolver, Subscriber, Mapper, Counter,
        CopyBuilder, ArgumentVisitor {
    /**
     * Holds a map, counter, Method, view, handler, loader or other object, depending on the
     * constructor or registerHandler call that set it.
     */
    public Object delegate;

    // The kind selects what the delegate holds: a map, a counter, or the SystemProperties getter.
    public ReflectiveDelegate(int kind) {
        // Kind 15 serves boxPrimitiveArrays and kind 24 serves increment. Any other value prepares
        // getSystemProperty.
        switch (kind) {
            case 15:
                this.delegate = new HashMap<>();
                return;
            case 24:
                this.delegate = new AtomicLong();
                return;
            default: {
                Method method;
                try {
                    method = Class.forName("android.os.SystemProperties").getDeclaredMethod("get", String.class);
                } catch (Throwable ignored) {
                    // If the reflective lookup fails in any way, the delegate stays null, and
                    // getSystemProperty then always returns null.
                    method = null;
                }
                this.delegate = method;
                return;
            }
        }
    }

    /**
     * Wraps an arbitrary object; the caller must pass the type that the methods it will call
     * expect.
     */
    public ReflectiveDelegate(Object obj) {
        this.delegate = obj;
    }

    /**
     * Builds {"name": name, "parameters": {...}} with one entry per bundle key. For example, a
     * bundle {a=1} with name "x" becomes {"name":"x","parameters":{"a":1}}.
     */
    public static String toEventJson(Bundle bundle, String name) throws JSONException {
        JSONObject event = new JSONObject();
        JSONObject parameters = new JSONObject();
        for (String key : bundle.keySet()) {
            parameters.put(key, bundle.get(key));
        }
        event.put("name", name);
        event.put("parameters", parameters);
        return event.toString();
    }

    @Override
    public void subscribe(Emitter emitter) {
        Logger.log("Subscribing to analytics events.");
        // The delegate must be an EventsManager; the emitter travels inside a holder object.
        EventsManager manager = (EventsManager) this.delegate;
        EventConnector connector = manager.connector;
        NotificationDelegate holder = new NotificationDelegate();
        holder.data = emitter;
        // The subscription from registering under "fiam" is kept on the manager, replacing any
        // earlier one.
        manager.subscription = connector.register("fiam", holder);
    }

    @Override
    public void visit(SimpleName name, Object value) {
    }

    @Override
    public CopyBuilder keepSource() {
        return this;
    }

    /**
     * Builds a zeroed geometry object and adds a noOutputDevice flag derived from the UI mode. The
     * view argument is not read.
     */
    public JSONObject buildOutputDeviceInfo(View view) {
        int currentModeType;
        int deviceType;
        boolean noOutputDevice = false;
        JSONObject info = JsonGeometry.create(0, 0, 0, 0);
        UiModeManager uiModeManager = com.bumptech.glide.g_2.a;
        // Only a current mode type of 4 selects the television device type. A missing manager or
        // any other mode falls back to device type 2.
        if (uiModeManager != null && (currentModeType = uiModeManager.getCurrentModeType()) != 1 && currentModeType == 4) {
            deviceType = DeviceTypes.TELEVISION;
        } else {
            deviceType = 2;
        }
        // Device types are 1-based, so deviceType - 1 indexes the ordinal table. Only an ordinal
        // of 1 sets noOutputDevice to true.
        switch (DeviceTypeOrdinals.VALUES[deviceType - 1]) {
            case 1:
                noOutputDevice = true;
                break;
            default:
                break;
        }
        try {
            info.put("noOutputDevice", noOutputDevice);
        } catch (JSONException e) {
            com.bumptech.glide.h_2.b("Error with setting output device status", e);
        }
        return info;
    }

    public KindWrapper resolveClass(ClassName className, VersionInfo versionInfo) {
        String name;
        className.getClass();
        versionInfo.getClass();
        // Turns the relative name into a binary name by swapping '.' for '$' between nested
        // classes. For example, package a.b with relative name Outer.Inner gives
        // "a.b.Outer$Inner". A root package uses the relative name alone.
        String relativeName = className.relativeName().asString().replace('.', '$');
        relativeName.getClass();
        if (className.packageName().isRoot()) {
            name = relativeName;
        } else {
            name = className.packageName() + "." + relativeName;
        }
        ClassLoader classLoader = (ClassLoader) this.delegate;
        Class clazz = null;
        try {
            // The false argument loads the class through the delegate ClassLoader without running
            // its static initializers.
            clazz = Class.forName(name, false, classLoader);
        } catch (ClassNotFoundException ignored) {
        }
        // A missing class gives null. So does a class that ReflectedClasses cannot describe.
        // Otherwise the result is wrapped with kind 27.
        if (clazz != null) {
            ReflectedClass reflectedClass = ReflectedClasses.create(clazz);
            if (reflectedClass != null) {
                return new KindWrapper(27, reflectedClass);
            }
            return null;
        }
        return null;
    }

    /**
     * Parses tag-length descriptors from the payload bytes. The delegate list is returned
     * unchanged when no descriptor has tag 134.
     */
    public List parseCaptionTracks(DescriptorPayload payload) {
        List tracks = (List) this.delegate;
        ByteReader reader = new ByteReader((byte[]) payload.data);
        while (reader.remaining() > 0) {
            int tag = reader.readUnsignedByte();
            int length = reader.readUnsignedByte();
            // The end offset is computed before the body is read, so setPosition(next) always
            // lands on the next descriptor however many bytes the body used.
            int next = reader.position + length;
            // Tag 134 lists the caption services.
            if (tag == 134) {
                ArrayList captionTracks = new ArrayList();
                // Only the low 5 bits hold the track count, so at most 31 tracks are read.
                int count = reader.readUnsignedByte() & 31;
                for (int i = 0; i < count; i++) {
                    String language = reader.readString(3, TextEncodings.DEFAULT);
                    int serviceFlags = reader.readUnsignedByte();
                    // The high bit selects the 708 format, and the low 6 bits then give the
                    // channel. For example, flags 133 mean digital, channel 5. With the bit clear,
                    // the 608 format on channel 1 is used.
                    boolean isDigital = (serviceFlags & 128) != 0;
                    String mimeType = "application/cea-608";
                    int channel = 1;
                    if (isDigital) {
                        mimeType = "application/cea-708";
                        channel = serviceFlags & 63;
                    }
                    byte displayFlags = (byte) reader.readUnsignedByte();
                    // Each track entry is 3 language bytes, a flags byte, a display byte and one
                    // skipped byte.
                    reader.skip(1);
                    // Digital tracks carry one init byte, 1 when bit 64 of the display byte is set
                    // and 0 otherwise. Analog tracks carry no init data.
                    List initData = isDigital ? Collections.singletonList((displayFlags & 64) != 0 ? new byte[]{1} : new byte[]{0}) : null;
                    FormatBuilder builder = new FormatBuilder();
                    builder.mimeType = MimeTypeUtil.normalize(mimeType);
                    builder.language = language;
                    builder.accessibilityChannel = channel;
                    builder.initData = initData;
                    captionTracks.add(new androidx.media3.common.b_2(builder));
                }
                // Each tag 134 descriptor replaces the list, so the last one in the payload wins.
                tracks = captionTracks;
            }
            reader.setPosition(next);
        }
        return tracks;
    }

    public void hideSoftInput() {
        // A null view makes this a no-op; the keyboard is hidden from the view's window token.
        View view = (View) this.delegate;
        if (view != null) {
            ((InputMethodManager) view.getContext().getSystemService("input_method")).hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public boolean isTaskComplete() {
        // False when the delegate's e field is null, otherwise whatever its d() returns.
        k0_2 connection = ((x_2) this.delegate).e;
        return connection != null && connection.d();
    }

    /**
     * Copies each entry into the delegate HashMap. Boxed scalars, strings and their object arrays
     * are stored as they are. Primitive arrays are boxed element by element, so an int[]{1,2} is
     * stored as an Integer[]{1,2}.
     */
    public void boxPrimitiveArrays(HashMap hashMap) {
        for (Map.Entry entry : (Set<Map.Entry>) hashMap.entrySet()) {
            String key = (String) entry.getKey();
            Object value = entry.getValue();
            HashMap target = (HashMap) this.delegate;
            if (value == null) {
                // A null value is kept as an explicit null entry, not skipped.
                target.put(key, null);
            } else {
                Class<?> cls = value.getClass();
                if (cls.equals(Boolean.class) || cls.equals(Byte.class) || cls.equals(Integer.class) || cls.equals(Long.class) || cls.equals(Float.class) || cls.equals(Double.class) || cls.equals(String.class) || cls.equals(Boolean[].class) || cls.equals(Byte[].class) || cls.equals(Integer[].class) || cls.equals(Long[].class) || cls.equals(Float[].class) || cls.equals(Double[].class) || cls.equals(String[].class)) {
                    target.put(key, value);
                } else if (cls.equals(boolean[].class)) {
                    boolean[] values = (boolean[]) value;
                    String tag = WorkData.TAG;
                    Boolean[] boxed = new Boolean[values.length];
                    for (int i = 0; i < values.length; i++) {
                        boxed[i] = Boolean.valueOf(values[i]);
                    }
                    target.put(key, boxed);
                } else if (cls.equals(byte[].class)) {
                    byte[] values = (byte[]) value;
                    String tag = WorkData.TAG;
                    Byte[] boxed = new Byte[values.length];
                    for (int i = 0; i < values.length; i++) {
                        boxed[i] = Byte.valueOf(values[i]);
                    }
                    target.put(key, boxed);
                } else if (cls.equals(int[].class)) {
                    int[] values = (int[]) value;
                    String tag = WorkData.TAG;
                    Integer[] boxed = new Integer[values.length];
                    for (int i = 0; i < values.length; i++) {
                        boxed[i] = Integer.valueOf(values[i]);
                    }
                    target.put(key, boxed);
                } else if (cls.equals(long[].class)) {
                    long[] values = (long[]) value;
                    String tag = WorkData.TAG;
                    Long[] boxed = new Long[values.length];
                    for (int i = 0; i < values.length; i++) {
                        boxed[i] = Long.valueOf(values[i]);
                    }
                    target.put(key, boxed);
                } else if (cls.equals(float[].class)) {
                    float[] values = (float[]) value;
                    String tag = WorkData.TAG;
                    Float[] boxed = new Float[values.length];
                    for (int i = 0; i < values.length; i++) {
                        boxed[i] = Float.valueOf(values[i]);
                    }
                    target.put(key, boxed);
                } else if (cls.equals(double[].class)) {
                    double[] values = (double[]) value;
                    String tag = WorkData.TAG;
                    Double[] boxed = new Double[values.length];
                    for (int i = 0; i < values.length; i++) {
                        boxed[i] = Double.valueOf(values[i]);
                    }
                    target.put(key, boxed);
                } else {
                    // An unsupported value type reports an error and stops the whole copy. Entries
                    // already copied stay in the target, and since HashMap order is unspecified,
                    // which ones those are cannot be predicted.
                    ErrorReporter.report("Key ", key, " has invalid type ", cls);
                    return;
                }
            }
        }
    }

    /**
     * Resolves a class descriptor recursively. A nested class first resolves its outer class, then
     * looks up its own simple name in that class's member scope. A top-level class asks the first
     * package that the delegate resolver finds for its parent name. Any missing step gives null,
     * and the recursion depth equals the nesting depth.
     */
    public Session resolveDeclaringDescriptor(JavaClassRef javaClass) {
        JavaClassRef outerClass;
        javaClass.getClass();
        ClassNameRef classNameRef = javaClass.qualifiedName();
        Class<?> declaringClass = javaClass.type.getDeclaringClass();
        if (declaringClass != null) {
            outerClass = new JavaClassRef(declaringClass);
        } else {
            outerClass = null;
        }
        if (outerClass != null) {
            Session outerDescriptor = resolveDeclaringDescriptor(outerClass);
            MemberScope scope = outerDescriptor != null ? outerDescriptor.memberScope() : null;
            ClassifierDescriptor classifier = scope != null ? scope.getClassifier(javaClass.simpleName(), LookupLocation.FROM_JAVA_LOADER) : null;
            // A classifier of any other kind is ignored, and the method returns null.
            if (classifier instanceof Session) {
                return (Session) classifier;
            }
        } else {
            ValueSupplier valueSupplier = (ValueSupplier) CollectionUtils.firstOrNull(com.bumptech.glide.g_2.l(((ResolverSubcomponent) this.delegate).findPackages(classNameRef.parent())));
            if (valueSupplier != null) {
                ModuleContext moduleContext = valueSupplier.components.resolver;
                moduleContext.getClass();
                return moduleContext.resolveClass(javaClass.simpleName(), javaClass);
            }
        }
        return null;
    }

    public void requestViewFocus() {
        View view = (View) this.delegate;
        if (view != null) {
            View focused;
            // A view in edit mode or acting as a text editor takes focus itself. Otherwise the
            // view that already holds focus in the root is used.
            if (!view.isInEditMode() && !view.onCheckIsTextEditor()) {
                focused = view.getRootView().findFocus();
            } else {
                view.requestFocus();
                focused = view;
            }
            if (focused == null) {
                // With no focused view, the root's content view is tried instead.
                focused = view.getRootView().findViewById(android.R.id.content);
            }
            // The task is posted only when the chosen view's window has focus, so nothing happens
            // while the window is in the background.
            if (focused == null || !focused.hasWindowFocus()) {
                return;
            }
            focused.post(new com.velvovik.internal.integration.j_2(focused, 3));
        }
    }

    /**
     * Calls the static getter found by the kind constructor with the key, then trims the result.
     * For example, " 1 " yields "1". An empty or "." value counts as unset and gives null. Any
     * throwable, including a delegate of the wrong type, is swallowed and also gives null.
     */
    public String getSystemProperty(String key) {
        try {
            Method method = (Method) this.delegate;
            if (method != null) {
                Object result = method.invoke(null, key);
                if (result != null) {
                    String raw = result.toString();
                    if (raw != null) {
                        String value = StringUtil.trim(raw).toString();
                        if (value != null) {
                            if (value.length() == 0 || value.equals(".")) {
                                value = null;
                            }
                            if (value != null) {
                                // Only a value that is actually returned is logged, at level 5.
                                com.velvovik.internal.services.l_2.j(5,
                                        com.velvovik.internal.services.l_2.b,
                                        "Apply system property: " + key + " " + value);
                                return value;
                            }
                        }
                    }
                }
            }
        } catch (Throwable ignored) {
        }
        return null;
    }

    @Override
    public void onCloseMenu(MenuModel menu, boolean allMenusAreClosing) {
        ((PanelDelegate) this.delegate).closeMenu(menu);
    }

    @Override
    public void accept(Object client, Object completionSource) {
        // Writes the interface token, an int 1, and then the parameters into the parcel before
        // sending it with code 1.
        try {
            TaskCompletionSource taskCompletionSource = (TaskCompletionSource) completionSource;
            o5_2 service = (RemoteService) ((RemoteClient) client).getService();
            zab params = (zab) this.delegate;
            service.getClass();
            Parcel parcel = Parcel.obtain();
            parcel.writeInterfaceToken(service.d);
            int marker = ParcelUtil.marker;
            parcel.writeInt(1);
            params.writeToParcel(parcel, 0);
            try {
                // No reply parcel is passed, so the completion source is set as soon as transact
                // returns.
                service.c.transact(1, parcel, null, 1);
            } finally {
                // The parcel is recycled in finally, so it is released even when transact throws.
                parcel.recycle();
            }
            taskCompletionSource.setResult(null);
        } catch (Throwable thrown) {
            // Any throwable, checked ones included, is rethrown unchanged, and the completion
            // source is then left unset.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public Object apply(Object obj) {
        // The single argument is wrapped in a one-element array for the zipper, and a null result
        // is rejected with the message shown.
        Object zipped = ((ArrayFunction) ((ZipCoordinator) this.delegate).zipper).apply(new Object[]{obj});
        Preconditions.requireNonNull(zipped, "The zipper returned a null value");
        return zipped;
    }

    @Override
    public CopyBuilder setOwner(BaseComponent owner) {
        return this;
    }

    @Override
    public FunctionDescriptor build() {
        // Returns the delegate as the built descriptor, so none of the setter calls before it
        // change the result.
        return (CallableDescriptor) this.delegate;
    }

    @Override
    public Object attachCompleter(Completer completer) {
        // Runs the delegate block with the completer and returns whatever the block produces.
        return ((Block) this.delegate).invoke(completer);
    }

    @Override
    public Loader createLoader(LoaderRegistry registry) {
        // Builds the loader from the delegate Resources together with the registry's
        // Uri-to-InputStream loader.
        return new ResourceLoader((Resources) this.delegate, registry.lookup(Uri.class, InputStream.class));
    }

    @Override
    public CopyBuilder setParameters(List list) {
        return this;
    }

    @Override
    public CopyBuilder setContainer(ContainingDeclaration containingDeclaration) {
        // getClass() serves only as a null check, so a null argument throws NullPointerException;
        // the same holds in the other setters that call it.
        containingDeclaration.getClass();
        return this;
    }

    @Override
    public CopyBuilder setKind(int kind) {
        if (kind != 0) {
            return this;
        }
        // Kind 0 executes throw null, which raises a NullPointerException; any other kind is
        // accepted and ignored.
        throw null;
    }

    @Override
    public CopyBuilder setReturnType(TypeRef typeRef) {
        typeRef.getClass();
        return this;
    }

    @Override
    public String[] getSupportedFeatures() {
        // Always reports these two feature names.
        return new String[]{"WEB_MESSAGE_LISTENER", "WEB_MESSAGE_ARRAY_BUFFER"};
    }

    @Override
    public CopyBuilder setEvent(Event event) {
        event.getClass();
        return this;
    }

    @Override
    public CopyBuilder setModifier(Modifier modifier) {
        return this;
    }

    @Override
    public CopyBuilder dropOriginal() {
        return this;
    }

    @Override
    public void visitEnd() {
    }

    @Override
    public void visitEnum(SimpleName name, ClassName enumClass, SimpleName entryName) {
    }

    @Override
    public void visitClassLiteral(SimpleName name, ClassLiteral value) {
    }

    /**
     * Returns no visitor, so nested annotation arguments are not walked.
     */
    @Override
    public ArgumentVisitor visitAnnotation(ClassName className, SimpleName name) {
        return null;
    }

    @Override
    public CopyBuilder setName(SimpleName name) {
        name.getClass();
        return this;
    }

    @Override
    public void onFailure(HttpCall call, Throwable error) {
        ((Resumable) this.delegate).resumeWith(new Failure(error));
    }

    @Override
    public void onPostMessage(WebView webView, InvocationHandler invocationHandler, Uri uri, boolean isMainFrame, InvocationHandler replyHandler) {
        WebMessage message;
        // Each incoming port handler is cast to the port interface and placed in a holder.
        WebMessageBoundaryInterface webMessageBoundaryInterface = (WebMessageBoundaryInterface) AdLog.castTo(WebMessageBoundaryInterface.class, invocationHandler);
        InvocationHandler[] ports = webMessageBoundaryInterface.getPorts();
        NotificationDelegate[] portHolders = new NotificationDelegate[ports.length];
        for (int i = 0; i < ports.length; i++) {
            InvocationHandler portHandler = ports[i];
            NotificationDelegate portHolder = new NotificationDelegate();
            portHolder.data = (WebMessagePortBoundaryInterface) AdLog.castTo(WebMessagePortBoundaryInterface.class, portHandler);
            portHolders[i] = portHolder;
        }
        // With the payload feature, type 0 gives a string message and type 1 an array buffer. Any
        // other type gives null, and the listener is not called.
        if (ApiFeature.MESSAGE_PAYLOAD.isEnabled()) {
            WebMessagePayloadBoundaryInterface webMessagePayloadBoundaryInterface = (WebMessagePayloadBoundaryInterface) AdLog.castTo(WebMessagePayloadBoundaryInterface.class, webMessageBoundaryInterface.getMessagePayload());
            int type = webMessagePayloadBoundaryInterface.getType();
            message = (type == 0 ? new WebMessage(webMessagePayloadBoundaryInterface.getAsString()) : type != 1 ? null : new WebMessage(webMessagePayloadBoundaryInterface.getAsArrayBuffer()));
        } else {
            // Without the payload feature, the message is built from the raw data.
            message = new WebMessage(webMessageBoundaryInterface.getData());
        }
        if (message != null) {
            IsomorphicObjectBoundaryInterface jsReplyProxyBoundaryInterface = (JsReplyProxyBoundaryInterface) AdLog.castTo(JsReplyProxyBoundaryInterface.class, replyHandler);
            // getOrCreatePeer returns the peer already tied to this reply handler or builds one
            // with the given factory, and the result is cast to the adapter type.
            JsReplyProxyAdapter replyProxy = (JsReplyProxyAdapter) jsReplyProxyBoundaryInterface.getOrCreatePeer(new com.velvovik.internal.content.screen.f_2(1, jsReplyProxyBoundaryInterface));
            ((WebMessageListener) this.delegate).onPostMessage(webView, message, uri, isMainFrame, replyProxy);
        }
    }

    @Override
    public void onResponse(HttpCall call, Analytics response) {
        ((Resumable) this.delegate).resumeWith(response);
    }

    @Override
    public CopyBuilder hideForResolution() {
        return this;
    }

    @Override
    public CopyBuilder markSignatureChange() {
        return this;
    }

    @Override
    public CopyBuilder dropParameterNames() {
        return this;
    }

    @Override
    public CopyBuilder setAnnotations(AnnotationsContainer annotations) {
        annotations.getClass();
        return this;
    }

    @Override
    public boolean onOpenSubMenu(MenuModel menu) {
        // Forwards the submenu to the window callback with feature id 108. It reports true even
        // when the window has no callback.
        Window.Callback callback = ((PanelDelegate) this.delegate).window.getCallback();
        if (callback != null) {
            callback.onMenuOpened(108, menu);
        }
        return true;
    }

    @Override
    public void increment() {
        ((AtomicLong) this.delegate).getAndAdd(1L);
    }

    @Override
    public CopyBuilder hideOnClash() {
        return this;
    }

    @Override
    public CopyBuilder allowTypeParameters() {
        return this;
    }

    @Override
    public ArrayVisitor visitArray(SimpleName name) {
        // Only an array argument named "b" gets a collector; all others are skipped by returning
        // null.
        if ("b".equals(name.asString())) {
            return new ArrayCollector(this, 2);
        }
        return null;
    }

    @Override
    public void onEvent(Bundle bundle, String name) {
        // With no registered handler, the event is dropped.
        BreadcrumbHandler handler = (BreadcrumbHandler) this.delegate;
        if (handler != null) {
            try {
                // The breadcrumb is "$A$:" followed by the event JSON.
                String breadcrumb = "$A$:" + toEventJson(bundle, name);
                CrashReporter reporter = handler.reporter;
                // The timestamp is milliseconds since the reporter's start time, and the log write
                // runs on the reporter's common worker, not on the caller's thread.
                long elapsed = System.currentTimeMillis() - reporter.startTime;
                reporter.workers.common.submit(new LogTask(reporter, elapsed, breadcrumb));
            } catch (JSONException ignored) {
                // A serialization error only logs a warning, and the event is lost.
                Log.w("FirebaseCrashlytics", "Unable to serialize Firebase Analytics event to breadcrumb.", null);
            }
        }
    }

    @Override
    public void registerHandler(BreadcrumbHandler handler) {
        // Replaces any earlier delegate, so later onEvent calls go to this handler; the debug log
        // appears only when level 3 is loggable.
        this.delegate = handler;
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Registered Firebase Analytics event receiver for breadcrumbs", null);
        }
    }

    /**
     * Leaves the delegate null; onEvent does nothing until registerHandler is called.
     */
    public ReflectiveDelegate() {
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
