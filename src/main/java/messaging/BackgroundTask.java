/*
 * Runs one of several unrelated background jobs through a single Callable. kind selects the job,
 * and the two untyped fields, first and second, are cast by each case to the types it needs, so an
 * instance built with the wrong pair for its kind throws ClassCastException only when call() runs.
 * The jobs are: delegating to g_2.a, loading a Lottie asset, reading and writing a protocol-buffer
 * file under the FileStore's lock, saving a bitmap as JPEG, starting the messaging event service,
 * saving remote-config fetch settings, and writing a text payload to a cache file. Results come
 * back as the returned object, often null.
 */
package messaging;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.util.Log;

import config.ValueSupplier;

import com.airbnb.lottie.LottieAnimationView;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.b0_2;
import com.google.protobuf.c_2;
import com.google.protobuf.q1_2;

import com.vungle.ads.internal.executor.g_2;

import logging.Util;

import animation.AssetCache;
import animation.Releasable;

import app.impressions.FileStore;

import streams.StreamUtils;

import images.ImageStore;

import push.ForegroundStarter;
import push.MessageRouter;

import remoteconfig.RemoteConfig;

import storage.AbstractTask;
import storage.CacheWritePayload;
import storage.CacheWriteTask;
import storage.SettingsStore;

import java.io.BufferedOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayDeque;
import java.util.concurrent.Callable;

import functions.ExecutorArgs;

public final class BackgroundTask implements Callable {
    /**
     * Values 0 to 6 have their own cases in call(); every other value, negatives included, falls
     * through to the cache-write default.
     */
    public final int kind;
    public final Object second;
    public final Object first;

    /**
     * The parameter order is first, kind, second, which differs from the field order, so check it
     * when adding a caller.
     */
    public BackgroundTask(Object first, int kind, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * Holding settingsStore.lock orders this edit with any other code that synchronizes on the
     * same lock. The fetch timeout is always 60 seconds, and the minimum interval comes from the
     * ValueSupplier.
     */
    private Object saveFetchSettings() {
        RemoteConfig remoteConfig = (RemoteConfig) this.first;
        ValueSupplier valueSupplier = (ValueSupplier) this.second;
        SettingsStore settingsStore = remoteConfig.settingsStore;
        synchronized (settingsStore.lock) {
            settingsStore.preferences.edit().putLong("fetch_timeout_in_seconds", 60L).putLong("minimum_fetch_interval_in_seconds", valueSupplier.minimumFetchIntervalSeconds).commit();
        }
        return null;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws Exception {
        switch (this.kind) {
            case 0:
                // Returns whatever g_2.a returns for this callable and its executor arguments.
                return g_2.a((Callable) this.first, (ExecutorArgs) this.second);
            case 1: {
                LottieAnimationView animationView = (LottieAnimationView) this.first;
                String assetName = (String) this.second;
                Releasable result;
                // When animationView.x is set, the asset is loaded with a key of "asset_" plus its
                // name, so "intro.json" gives "asset_intro.json"; otherwise the key passed is
                // null.
                if (animationView.x) {
                    result = AssetCache.fromAsset(animationView.getContext(), assetName, "asset_" + assetName);
                } else {
                    result = AssetCache.fromAsset(animationView.getContext(), assetName, null);
                }
                return result;
            }
            case 2: {
                FileStore fileStore = (FileStore) this.first;
                q1_2 messageParser = (q1_2) this.second;
                // The read holds the same FileStore monitor that case 3 uses to write, so on one
                // FileStore instance these two cases never overlap.
                synchronized (fileStore) {
                    try {
                        try {
                            GeneratedMessageLite message;
                            try (FileInputStream fileInputStream = fileStore.context.openFileInput(fileStore.fileName)) {
                                b0_2 parser = (b0_2) messageParser;
                                // getClass() throws NullPointerException here if the parser is
                                // null, before the file is parsed.
                                parser.getClass();
                                ExtensionRegistryLite extensionRegistry = b0_2.b;
                                CodedInputStream input = CodedInputStream.g(fileInputStream);
                                // Parsing is partial, so missing required fields do not fail here;
                                // the check below rejects such a result instead.
                                message = GeneratedMessageLite.parsePartialFrom(parser.a, input, extensionRegistry);
                                input.a(0);
                                // An incomplete message becomes InvalidProtocolBufferException and
                                // so takes the same recoverable path as corrupt bytes.
                                if (message != null && !message.isInitialized()) {
                                    throw new InvalidProtocolBufferException(message.newUninitializedMessageException().getMessage());
                                }
                            }
                            return message;
                        } catch (InvalidProtocolBufferException e) {
                            Util.log("Recoverable exception while reading cache: " + e.getMessage());
                            return null;
                        }
                    } catch (FileNotFoundException e) {
                        Util.log("Recoverable exception while reading cache: " + e.getMessage());
                        return null;
                    }
                }
            }
            case 3: {
                FileStore fileStore = (FileStore) this.first;
                c_2 message = (c_2) this.second;
                // Writes under the same FileStore monitor that case 2 reads under.
                synchronized (fileStore) {
                    // MODE_PRIVATE replaces the whole file rather than appending.
                    FileOutputStream fileOS = fileStore.context.openFileOutput(fileStore.fileName, Context.MODE_PRIVATE);
                    try {
                        fileOS.write(message.toByteArray());
                    } catch (Throwable e) {
                        if (fileOS != null) {
                            try {
                                fileOS.close();
                            } catch (Throwable closeError) {
                                e.addSuppressed(closeError);
                            }
                        }
                        throw e;
                    }
                    fileOS.close();
                }
                return message;
            }
            case 4: {
                ImageStore imageStore = (ImageStore) this.first;
                Bitmap bitmap = (Bitmap) this.second;
                // Always targets the fixed internal file "backgroundPicture" and replaces any
                // earlier picture.
                FileOutputStream fileOutput = imageStore.context.openFileOutput("backgroundPicture", Context.MODE_PRIVATE);
                BufferedOutputStream stream = new BufferedOutputStream(fileOutput);
                try {
                    // Quality is 90 on the 0 to 100 scale. The buffered bytes reach the file when
                    // close() below flushes them.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
                } catch (Throwable e) {
                    // The compress failure is rethrown, and closeFinally gets that error while the
                    // stream is closed.
                    try {
                        throw e;
                    } finally {
                        StreamUtils.closeFinally(stream, e);
                    }
                }
                stream.close();
                return bitmap;
            }
            case 5: {
                Context context = (Context) this.first;
                Intent intent = (Intent) this.second;
                // The incoming intent is only queued on the router's pendingIntents. What gets
                // started is a separate MESSAGING_EVENT intent limited to this package.
                MessageRouter messageRouter = MessageRouter.getInstance();
                // getClass() throws NullPointerException at once if getInstance() returned null.
                messageRouter.getClass();
                if (Log.isLoggable("FirebaseMessaging", Log.DEBUG)) {
                    Log.d("FirebaseMessaging", "Starting service");
                }
                ((ArrayDeque) messageRouter.pendingIntents).offer(intent);
                Intent serviceIntent = new Intent("com.google.firebase.MESSAGING_EVENT");
                serviceIntent.setPackage(context.getPackageName());
                String className = null;
                // The resolved class name is cached on the router under its monitor, so the
                // PackageManager lookup runs only until it first succeeds. A failed lookup caches
                // nothing and is tried again on the next call.
                synchronized (messageRouter) {
                    String cachedName = (String) messageRouter.serviceClassName;
                    if (cachedName != null) {
                        className = cachedName;
                    } else {
                        ResolveInfo resolveInfo = context.getPackageManager().resolveService(serviceIntent, 0);
                        ServiceInfo serviceInfo;
                        if (resolveInfo != null && (serviceInfo = resolveInfo.serviceInfo) != null) {
                            String serviceName;
                            if (context.getPackageName().equals(serviceInfo.packageName) && (serviceName = serviceInfo.name) != null) {
                                // A name starting with a dot is relative to the package. For
                                // example, package com.example with name .MyService gives
                                // com.example.MyService.
                                if (serviceName.startsWith(".")) {
                                    messageRouter.serviceClassName = context.getPackageName() + serviceInfo.name;
                                } else {
                                    messageRouter.serviceClassName = serviceInfo.name;
                                }
                                className = (String) messageRouter.serviceClassName;
                            } else {
                                // A service that resolves in another package is not pinned. The
                                // intent keeps its package restriction but gets no class name.
                                String packageName = serviceInfo.packageName;
                                String name = serviceInfo.name;
                                StringBuilder sb = new StringBuilder("Error resolving target intent service, skipping classname enforcement. Resolved service was: ");
                                sb.append(packageName);
                                sb.append("/");
                                sb.append(name);
                                Log.e("FirebaseMessaging", sb.toString());
                            }
                        } else {
                            Log.e("FirebaseMessaging", "Failed to resolve target intent service, skipping classname enforcement");
                        }
                    }
                }
                if (className != null) {
                    if (Log.isLoggable("FirebaseMessaging", Log.DEBUG)) {
                        Log.d("FirebaseMessaging", "Restricting intent to a specific service: ".concat(className));
                    }
                    serviceIntent.setClassName(context.getPackageName(), className);
                }
                // The result is -1 when the service started, 404 when no service matched, 401 on a
                // SecurityException, and 402 when an IllegalStateException refuses the start.
                int resultCode = -1;
                try {
                    ComponentName componentName;
                    // Without the wake-lock permission, a plain startService is used and the
                    // possible delay is logged.
                    if (messageRouter.hasWakeLockPermission(context)) {
                        componentName = ForegroundStarter.startWakefulService(context, serviceIntent);
                    } else {
                        componentName = context.startService(serviceIntent);
                        Log.d("FirebaseMessaging", "Missing wake lock permission, service start may be delayed");
                    }
                    if (componentName == null) {
                        Log.e("FirebaseMessaging", "Error while delivering the message: ServiceIntent not found.");
                        resultCode = 404;
                    }
                } catch (SecurityException e) {
                    Log.e("FirebaseMessaging", "Error while delivering the message to the serviceIntent", e);
                    resultCode = 401;
                } catch (IllegalStateException e) {
                    Log.e("FirebaseMessaging", "Failed to start service while in background: ".concat(String.valueOf(e)));
                    resultCode = 402;
                }
                return resultCode;
            }
            case 6:
                return saveFetchSettings();
            default: {
                // Every kind outside 0 to 6 ends here. The store's monitor is held for the whole
                // write, and close() in finally runs even when the write throws.
                CacheWriteTask writeTask = (CacheWriteTask) this.first;
                CacheWritePayload cacheWritePayload = (CacheWritePayload) this.second;
                AbstractTask store = writeTask.store;
                synchronized (store) {
                    // MODE_PRIVATE truncates, so the file holds only this payload, written as UTF-8.
                    FileOutputStream fileOS = store.context.openFileOutput(store.fileName, Context.MODE_PRIVATE);
                    try {
                        fileOS.write(cacheWritePayload.content.toString().getBytes("UTF-8"));
                    } finally {
                        fileOS.close();
                    }
                }
                return null;
            }
        }
    }
}
