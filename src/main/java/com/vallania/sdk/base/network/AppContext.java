/*
 * Sends JSON POST and plain GET requests through one shared OkHttp client that is built on first
 * use, and reports each outcome to a caller-supplied callback. Both post overloads and getAsync
 * funnel into execute. execute builds baseClient once under the class lock and derives a per-call
 * client that carries any positive timeouts. It then builds the request, wraps parser, callback
 * and call in a MeasurementDatabase task and submits that task to a TaskExecutor queue chosen from
 * the priority. deliverResponse gets a call's response, parses it, and routes the result or error
 * to the callback. Setup failures are also reported through callback.onError rather than thrown.
 */
package com.vallania.sdk.base.network;

import com.google.android.gms.internal.measurement.db_2;
import com.vallania.sdk.base.common.campaign.CampaignUtils;
import com.vallania.sdk.base.common.executor.TaskExecutor;
import com.vallania.sdk.base.common.logging.VallaniaLog;
import com.vallania.sdk.base.common.metadata.MetadataHolder;
import com.vallania.sdk.base.common.setting.SettingsHolder;
import com.vallania.sdk.base.common.setting.SettingsManager;
import com.vallania.sdk.okhttp3.Call;
import com.vallania.sdk.okhttp3.EventListener;
import com.vallania.sdk.okhttp3.MediaType;
import com.vallania.sdk.okhttp3.OkHttpClient;
import com.vallania.sdk.okhttp3.Protocol;
import com.vallania.sdk.okhttp3.RealCall;
import com.vallania.sdk.okhttp3.RequestBody;
import com.vallania.sdk.okhttp3.Response;

import app.dispatch2.ValueCheckAdapter;
import app.util.Utils;

import java.io.IOException;
import java.util.Collections;

public abstract class AppContext {
    /**
     * Content type given to every POST body that execute creates.
     */
    public static final MediaType JSON_MEDIA_TYPE = MediaType.b("application/json; charset=utf-8");
    /**
     * Written at most once, under the AppContext class lock, by execute. Volatile lets the
     * unlocked first check see that write. It stays null if building fails, so a later execute
     * tries again.
     */
    public static volatile OkHttpClient baseClient;

    /**
     * A null timeoutConfig turns every timeout into 0, which execute treats as keeping the base
     * client's value. Returns the call, or null when no base client could be built.
     */
    public static RealCall post(
            String url,
            String body,
            TimeoutConfig timeoutConfig,
            int priority,
            ResponseParser parser,
            Preferences callback) {
        return execute(
                url,
                "POST",
                body,
                timeoutConfig != null ? (int) timeoutConfig.connectTimeout : 0,
                timeoutConfig != null ? (int) timeoutConfig.readTimeout : 0,
                timeoutConfig != null ? (int) timeoutConfig.writeTimeout : 0,
                priority,
                parser,
                callback);
    }

    /**
     * Uses a fixed priority of 3 and tags both the parser and the callback with debugInfo. The
     * call returned by the other overload is discarded.
     */
    public static void post(String url,
                            String body,
                            TimeoutConfig timeoutConfig,
                            String debugInfo,
                            ResultCallback resultCallback) {
        post(
                url,
                body,
                timeoutConfig,
                3,
                new TaggedResponseParser(debugInfo, 0),
                new TaggedCallback(resultCallback, debugInfo));
    }

    /**
     * GET with no body at priority 2; the parsed result reaches getCallback through Resolvable,
     * and the call object is not returned.
     */
    public static void getAsync(String url,
                                TimeoutConfig timeoutConfig,
                                GetCallback getCallback) {
        execute(
                url,
                "GET",
                null,
                timeoutConfig != null ? (int) timeoutConfig.connectTimeout : 0,
                timeoutConfig != null ? (int) timeoutConfig.readTimeout : 0,
                timeoutConfig != null ? (int) timeoutConfig.writeTimeout : 0,
                2,
                new db_2(19),
                new Resolvable(getCallback));
    }

    // Per-host event listener for calls made by the base client.
    public static EventListener resolveHost(Call call) {
        String host;
        EventListener listener;
        try {
            // The host is read from the call's request. A call that is not a RealCall, or any
            // exception along that chain or in the resolver, yields EventListener.NONE instead of
            // failing the call.
            host = ((RealCall) call).c.a.h;
            listener = HostResolver.getInstance().resolve(host);
        } catch (Exception unused) {
            listener = EventListener.NONE;
        }
        return listener;
    }

    /**
     * Settings are read only here, and execute caches the result, so later settings changes do not
     * reach the shared client.
     */
    public static OkHttpClient buildBaseClient() {
        com.vallania.sdk.okhttp3.y_2 builder = new com.vallania.sdk.okhttp3.y_2();

        builder.f = new db_2(18);

        SettingsHolder settingsHolder = SettingsManager.settingsHolder;
        // Only an http2Mode of exactly 1 keeps the builder's default protocol list; null settings
        // or any other mode restrict the client to HTTP/1.1.
        if (settingsHolder.settings == null || settingsHolder.settings.http2Mode != 1) {
            builder.a(Collections.singletonList(Protocol.HTTP_1_1));
        }

        try {
            int maxIdle = 5;
            // Out-of-range settings fall back to the defaults: maxIdleConnections 0 or 150 gives
            // 5, 20 stays 20; keepAliveSeconds 5 gives 300, 600 stays 600.
            if (settingsHolder.settings != null && settingsHolder.settings.maxIdleConnections >= 1
                    && settingsHolder.settings.maxIdleConnections <= 100) {
                maxIdle = settingsHolder.settings.maxIdleConnections;
            }
            int keepAliveSeconds = 300;
            if (settingsHolder.settings != null && settingsHolder.settings.keepAliveSeconds >= 10
                    && settingsHolder.settings.keepAliveSeconds <= 900) {
                keepAliveSeconds = settingsHolder.settings.keepAliveSeconds;
            }

            // If anything in this block throws, the builder's pool field is left as it was, and
            // the client is still built after the failure is logged.
            builder.p = new com.vallania.sdk.okhttp3.g_2(maxIdle, keepAliveSeconds);
            VallaniaLog.log(
                    VallaniaLog.AdLogEvent.CUSTOM,
                    "OkHttpDirectRequester ConnectionPool applied: maxIdle=" + maxIdle
                            + ", keepAlive=" + keepAliveSeconds + "s");
        } catch (Throwable th) {
            VallaniaLog.log(
                    VallaniaLog.AdLogEvent.CUSTOM_WITH_THROWABLE,
                    "OkHttpDirectRequester failed to apply ConnectionPool, fallback to default",
                    th);
        }

        return new OkHttpClient(builder);
    }

    /**
     * Codes 200 to 299 are returned as they are. Any other code goes to
     * ValueCheckAdapter.throwIoException with a message built from str and the code. The final
     * return is reached only if that call returns normally.
     */
    public static Integer checkResponseCode(String str, Response response) {
        int code = response.code;
        if (code >= 200 && code <= 299) {
            return Integer.valueOf(code);
        }
        ValueCheckAdapter.throwIoException(Utils.concatWithInt(code, str, " unexpected response code "));
        return null;
    }

    /**
     * Order of preference: the throwable's own non-empty message, then the cause's simple class
     * name (plus ": " and the cause's message when it has one), then prefix + " request failed".
     * Example: an IOException with no message wrapping SocketTimeoutException("timeout") gives
     * "SocketTimeoutException: timeout". A null prefix throws only in the last case.
     */
    public static String describeError(String prefix, Throwable th) {
        String localizedMessage = th.getMessage();
        if (localizedMessage != null && !localizedMessage.isEmpty()) {
            return localizedMessage;
        }
        Throwable cause = th.getCause();
        if (cause != null) {
            String causeMessage = cause.getMessage();
            if (causeMessage == null || causeMessage.isEmpty()) {
                return cause.getClass().getSimpleName();
            }
            return cause.getClass().getSimpleName() + ": " + causeMessage;
        }
        return prefix.concat(" request failed");
    }

    /**
     * Any throwable from fetching, parsing or closing goes to onError. ResponseException and
     * IOException are treated as expected and are not logged. Exceptions thrown by the callback
     * are caught and logged, so they never leave this method.
     */
    public static void deliverResponse(ResponseParser parser, Preferences callback, RealCall call) {
        Object result;

        try {
            // try-with-resources closes the Response as soon as parse returns or throws, and
            // before any callback runs, so parse must read everything it needs from the body.
            try (Response response = call.a()) {
                result = parser.parse(response);
            }
        } catch (Throwable error) {
            if (!(error instanceof ResponseException)
                    && !(error instanceof IOException)) {
                VallaniaLog.log(
                        VallaniaLog.AdLogEvent.CUSTOM_WITH_THROWABLE,
                        "OkHttpDirectRequester unexpected error during request/parse",
                        error);
            }
            // The same check on call.b gates both branches. When it returns true, neither onError
            // nor onSuccess is invoked; otherwise exactly one of them runs.
            if (!call.b.c()) {
                try {
                    callback.onError(error);
                } catch (Throwable callbackError) {
                    VallaniaLog.log(
                            VallaniaLog.AdLogEvent.CUSTOM_WITH_THROWABLE,
                            "OkHttpDirectRequester onError callback threw",
                            callbackError);
                }
            }
            return;
        }
        if (!call.b.c()) {
            try {
                callback.onSuccess(result);
            } catch (Throwable callbackError) {
                VallaniaLog.log(
                        VallaniaLog.AdLogEvent.CUSTOM_WITH_THROWABLE,
                        "OkHttpDirectRequester onSuccess callback threw",
                        callbackError);
            }
        }
    }

    /**
     * Timeouts are in milliseconds, and a value of zero or less keeps the base client's setting.
     * Returns null only after reporting a missing base client. Otherwise it returns the call, even
     * if submitting it failed.
     */
    public static RealCall execute(
            String url,
            String method,
            String body,
            int connectTimeoutMillis,
            int readTimeoutMillis,
            int writeTimeoutMillis,
            int priority,
            ResponseParser parser,
            Preferences callback) {
        // Double-checked lazy initialisation: the unlocked check skips the lock once the client
        // exists, and the locked check stops two threads from both building it.
        if (baseClient == null) {
            synchronized (AppContext.class) {
                if (baseClient == null) {
                    try {
                        baseClient = buildBaseClient();
                    } catch (Throwable throwable) {
                        VallaniaLog.log(
                                VallaniaLog.AdLogEvent.CUSTOM_WITH_THROWABLE,
                                "OkHttpDirectRequester getBaseClient failed",
                                throwable);
                    }
                }
            }
        }

        // A single read into a local keeps the rest of the method on one reference.
        OkHttpClient baseClient = AppContext.baseClient;
        if (baseClient == null) {
            VallaniaLog.log(
                    VallaniaLog.AdLogEvent.CUSTOM,
                    "OkHttpDirectRequester baseClient unavailable, fail fast");
            IOException notAvailable =
                    new IOException("OkHttp baseClient unavailable");
            try {
                callback.onError(notAvailable);
            } catch (Throwable callbackError) {
                VallaniaLog.log(
                        VallaniaLog.AdLogEvent.CUSTOM_WITH_THROWABLE,
                        "OkHttpDirectRequester onError callback threw",
                        callbackError);
            }
            return null;
        }

        // Each call gets its own client derived from the shared one, and only positive timeouts
        // replace inherited values. For example, connect 5000 with read 0 and write 0 overrides
        // only the connect timeout.
        com.vallania.sdk.okhttp3.y_2 builder = new com.vallania.sdk.okhttp3.y_2(baseClient);
        if (connectTimeoutMillis > 0) {
            builder.u = com.vallania.sdk.okhttp3.internal.d_2.a(connectTimeoutMillis);
        }
        if (readTimeoutMillis > 0) {
            builder.v = com.vallania.sdk.okhttp3.internal.d_2.a(readTimeoutMillis);
        }
        if (writeTimeoutMillis > 0) {
            builder.w = com.vallania.sdk.okhttp3.internal.d_2.a(writeTimeoutMillis);
        }
        OkHttpClient client = new OkHttpClient(builder);

        com.vallania.sdk.okhttp3.d0_2 requestBuilder =
                new com.vallania.sdk.okhttp3.d0_2().a(url);
        // Every request carries the device User-Agent from MetadataHolder.
        requestBuilder.a(
                "User-Agent",
                MetadataHolder.INSTANCE.deviceInfo.userAgent);

        // The method match ignores case, and any method other than POST is sent as a GET. A null
        // body is posted as an empty JSON body.
        if ("POST".equalsIgnoreCase(method)) {
            String safeBody = body != null ? body : "";
            requestBuilder.a(
                    "POST",
                    RequestBody.create(JSON_MEDIA_TYPE, safeBody));
        } else {
            requestBuilder.a("GET", (RequestBody) null);
        }

        RealCall okHttpCall = RealCall
                .a(client, requestBuilder.a());

        // This runnable is what the executor runs; it carries the parser and callback together
        // with the call.
        MeasurementDatabase runnable =
                new MeasurementDatabase(
                        parser,
                        callback,
                        okHttpCall);
        boolean submitted = false;
        try {
            // Executor types 0 and 1 count as submitted once the call returns without throwing.
            // Type 2 uses tryExecute, which reports whether it accepted the task. Any other type
            // leaves submitted false.
            int executorType = CampaignUtils.toExecutorType(priority);
            if (executorType == 0) {
                TaskExecutor.execute(runnable);
                submitted = true;
            } else if (executorType == 1) {
                TaskExecutor.executeBackground(runnable);
                submitted = true;
            } else if (executorType == 2) {
                submitted = TaskExecutor.tryExecute((Runnable) runnable);
            }
        } catch (Throwable th) {
            VallaniaLog.log(
                    VallaniaLog.AdLogEvent.CUSTOM_WITH_THROWABLE,
                    "OkHttpDirectRequester submit to MatExecutor failed",
                    th);
        }

        // In this case the callback is told the request will not run, yet the unstarted call is
        // still returned.
        if (!submitted) {
            IOException unavailable =
                    new IOException("threadPool not available");
            try {
                callback.onError(unavailable);
            } catch (Throwable callbackError) {
                VallaniaLog.log(
                        VallaniaLog.AdLogEvent.CUSTOM_WITH_THROWABLE,
                        "OkHttpDirectRequester onError callback threw",
                        callbackError);
            }
        }
        return okHttpCall;
    }

    public static Integer checkResponseCodeSafe(String str, Response response) {
        int code = response.code;
        if (code >= 200 && code <= 299) {
            return code;
        }
        ValueCheckAdapter.throwIoException(Utils.concatWithInt(code, str, " unexpected response code "));
        return null;
    }

}
